/*
 * Hosts two swipeable pages, a statistics page and a member list, in a ViewPager driven by two tab
 * labels and a back button. A tab click only asks the pager to move. The adapter's finishUpdate
 * hook then notices the new page, slides an underline bar half the screen wide under the chosen
 * tab and recolours both labels. Swipes take the same path. currenttab is the state shared by
 * these steps and starts at -1, so the first update always counts as a change.
 */
package com.alvobex.sjwz.menpai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvobex.sjwz.R;

import java.util.ArrayList;
import java.util.List;

public class Wode_menpai extends FragmentActivity implements View.OnClickListener {

	TextView tv_tab_tj, tv_tab_td;
	Button tv_fanhui;
	ViewPager pPager;
	// ViewPager数据源
	List<Fragment> fragmentList;
	ImageView iv_bottom_line;
	/**
	 * -1 means no tab is underlined yet. imageMove then starts the bar one half-width left of the
	 * screen, e.g. at -540 on a 1080 px screen, so it slides in to tab 0.
	 */
	int currenttab = -1;
	int screenWidth;
	wode_tongjifragment wode_tj1;
	menpai_tudifragment wode_td1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wode_menpai_activity);
		tv_tab_tj = (TextView) findViewById(R.id.tv_tab_tj);
		tv_tab_td = (TextView) findViewById(R.id.tv_tab_td);
		tv_fanhui=(Button) findViewById(R.id.fanhui);
		tv_tab_tj.setOnClickListener(this);
		tv_tab_td.setOnClickListener(this);
		tv_fanhui.setOnClickListener(this);
		pPager = (ViewPager) findViewById(R.id.pPager);
		fragmentList = new ArrayList<Fragment>();
		wode_tj1 = new wode_tongjifragment();
		wode_td1 = new menpai_tudifragment();
		fragmentList.add(wode_tj1);
		fragmentList.add(wode_td1);
		DisplayMetrics dpMetrics = getResources().getDisplayMetrics();
		screenWidth = dpMetrics.widthPixels;
		iv_bottom_line = (ImageView) findViewById(R.id.iv_bottom_line);
		// Measuring with unspecified specs gives the label a height before layout has run, and the
		// underline takes that height as its own.
		tv_tab_tj.measure(0, 0);
		// Half the screen width because there are exactly two tabs, so the bar spans one tab.
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(screenWidth / 2,
				tv_tab_tj.getMeasuredHeight());
		iv_bottom_line.setLayoutParams(imageParams);
		pPager.setAdapter(new MyFrageStatePagerAdapter(
				getSupportFragmentManager()));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_tab_tj:
			changeView(0);
			break;
		case R.id.tv_tab_td:
			changeView(1);
			break;
		case R.id.fanhui:
			finish();
			break;
		default:
			break;

		}

	}

	private void imageMove(int moveToTab) {
		// Positions are the tab index times the half-width: on a 1080 px screen, moving from tab 0
		// to tab 1 animates x from 0 to 540.
		int startPosition = currenttab * (screenWidth / 2);
		int movetoPosition = moveToTab * (screenWidth / 2);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				startPosition, movetoPosition, 0, 0);
		// Keeps the bar at its end position after the animation; without it the view would snap
		// back to its layout position.
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(50);
		iv_bottom_line.startAnimation(translateAnimation);
	}

	private void changeView(int desTab) {
		// Only scrolls the pager; the underline and text colours follow in finishUpdate.
		pPager.setCurrentItem(desTab, true);
	}

	class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

		public MyFrageStatePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Hands back the same two fragment instances built in onCreate each time.
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			// finishUpdate runs after every pager update, not only on page changes. The comparison
			// with currenttab stops the bar and colours from being redone when the page has not
			// changed.
			int currentItem = pPager.getCurrentItem();
			if (currentItem != currenttab) {
				imageMove(pPager.getCurrentItem());
				currenttab = pPager.getCurrentItem();
				if(currentItem==0){
					tv_tab_tj.setTextColor(getResources().getColor(R.color.line));
					tv_tab_td.setTextColor(getResources().getColor(R.color.black));
				}
				if(currentItem==1){
					tv_tab_tj.setTextColor(getResources().getColor(R.color.black));
					tv_tab_td.setTextColor(getResources().getColor(R.color.line));
				}
			}

		}

	}

}
