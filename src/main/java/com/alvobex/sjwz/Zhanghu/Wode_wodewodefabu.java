/*
 * Shows the user's own postings as three swipeable pages in a ViewPager, with three tab buttons
 * above and a bottom indicator image that slides under the selected tab. onCreate builds the
 * fragment list and sizes the indicator to one third of the screen width. Tab clicks only move the
 * pager; the adapter's finishUpdate detects the new page, animates the indicator through imageMove
 * and recolours the tabs. currenttab is the state shared by finishUpdate and imageMove. The image
 * button opens a dropdown PopMenu filled from str.
 */
package com.alvobex.sjwz.Zhanghu;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvobex.sjwz.R;
import com.alvobex.sjwz.myfabu.DJQactivity;
import com.alvobex.sjwz.myfabu.FXZactivity;
import com.alvobex.sjwz.myfabu.KGG_activity;
import com.alvobex.sjwz.pop.PopMenu;

import java.util.ArrayList;
import java.util.List;

/*我的我的发布*/
public class Wode_wodewodefabu extends FragmentActivity  implements View.OnClickListener{
	private Button fanhui;
	private ImageView dianji;
	ViewPager pPager;
	List<Fragment> fragmentList;
	Resources resources;
	int screenWidth;
	DJQactivity djq;
	KGG_activity kgg;
	FXZactivity fxz;
	ImageView iv_bottom_line;
	Button tv_tab_gg,tv_tab_yhj,tv_tab_sj;
	/**
	 * -1 matches no page index, so the first finishUpdate always counts as a change and runs the
	 * animation and colouring.
	 */
	int currenttab=-1;
	//弹出框菜单项
	public static String[] str = {"全部", "已上线", "未通过", "审核中","已下线"};
	/** 弹出菜单 */
	private PopMenu popMenu;
	private ImageView iv_bottom_line1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because a window feature requested after content is set
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wode_wodefabu);
		//初始化更多弹出框
		popMenu = new PopMenu(this);
		popMenu.addItems(str);
		tv_tab_gg=(Button) findViewById(R.id.tv_tab_gg);
		tv_tab_gg.setOnClickListener(this);
		tv_tab_yhj=(Button) findViewById(R.id.tv_tab_yhj);
		tv_tab_yhj.setOnClickListener(this);
		tv_tab_sj=(Button) findViewById(R.id.tv_tab_sj);
		tv_tab_sj.setOnClickListener(this);
		fanhui=(Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		dianji=(ImageView) findViewById(R.id.dianji);
		dianji.setOnClickListener(this);
		pPager=(ViewPager) findViewById(R.id.pPager);
		fragmentList=new ArrayList<Fragment>();
		djq=new DJQactivity();
		kgg=new KGG_activity();
		fxz=new FXZactivity();
		// Insertion order fixes the page indices: 0 is kgg, 1 is fxz and 2 is djq. These match the
		// indices that onClick passes to changeView for tv_tab_gg, tv_tab_yhj and tv_tab_sj.
		fragmentList.add(kgg);
		fragmentList.add(fxz);
		fragmentList.add(djq);	
		screenWidth = getResources().getDisplayMetrics().widthPixels;
	    iv_bottom_line1 = (ImageView) findViewById(R.id.iv_bottom_line);
	    // measure(0, 0) passes unspecified size specs, so the button reports its natural height
	    // before layout. That height becomes the indicator's height, and its width is a third of
	    // the screen, e.g. 360 px on a 1080 px screen.
	    tv_tab_gg.measure(0, 0);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				screenWidth / 3, tv_tab_gg.getMeasuredHeight());
		iv_bottom_line1.setLayoutParams(imageParams);
		pPager.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.tv_tab_gg:
			changeView(0);
			break;
		case R.id.tv_tab_yhj:
			changeView(1);
			break;
		case R.id.tv_tab_sj:
			changeView(2);
			break;
		case R.id.dianji:
			popMenu.showAsDropDown(v);
			break;

		default:
			break;
		}
	}
	
	class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter{
        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
        @Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			int currentItem = pPager.getCurrentItem();
			if (currentItem != currenttab) {
				// Must come before currenttab is reassigned, because imageMove reads currenttab as
				// the tab it starts from.
				imageMove(pPager.getCurrentItem());
				currenttab = pPager.getCurrentItem();
				
				if (currentItem==0) {
					tv_tab_gg.setTextColor(getResources().getColor(R.color.line));
					tv_tab_yhj.setTextColor(getResources().getColor(R.color.black));
					tv_tab_sj.setTextColor(getResources().getColor(R.color.black));
				}
				if (currentItem==1) {
					tv_tab_gg.setTextColor(getResources().getColor(R.color.black));
					tv_tab_yhj.setTextColor(getResources().getColor(R.color.line));
					tv_tab_sj.setTextColor(getResources().getColor(R.color.black));
				}

				if (currentItem==2) {
					tv_tab_gg.setTextColor(getResources().getColor(R.color.black));
					tv_tab_yhj.setTextColor(getResources().getColor(R.color.black));
					tv_tab_sj.setTextColor(getResources().getColor(R.color.line));
				}
			}
		}
       
      
    }
	
	public  void res() {
		tv_tab_gg.setTextColor(resources.getColor(R.color.black));
		tv_tab_yhj.setTextColor(resources.getColor(R.color.black));
		tv_tab_sj.setTextColor(resources.getColor(R.color.black));
	}
	private void imageMove(int moveToTab) { 
		   // Each position is the tab index times a third of the width: moving from tab 0 to tab 2
		   // on a 1080 px screen animates x from 0 to 720. On the first call currenttab is -1, so
		   // the indicator slides in from -360.
		   int startPosition = currenttab * (screenWidth / 3);
		   int movetoPosition = moveToTab * (screenWidth / 3);
		   TranslateAnimation translateAnimation = new TranslateAnimation(startPosition, movetoPosition, 0, 0);
		   // Keeps the indicator at its end position after the 100 ms animation instead of
		   // snapping back to where it started.
		   translateAnimation.setFillAfter(true);
		   translateAnimation.setDuration(100);
		   iv_bottom_line1.startAnimation(translateAnimation);
	}
	private void changeView(int desTab) {
		
		// Only requests a smooth scroll; the indicator and tab colours change later, when
		// finishUpdate sees the new current item.
		pPager.setCurrentItem(desTab, true);
		
	}
}
