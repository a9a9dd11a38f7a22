/*
 * Hosts three collection pages in a ViewPager with three tab labels and an underline one third of
 * the screen wide. A tap on a tab only moves the pager. The pager adapter's finishUpdate then sees
 * that the current item differs from currenttab, slides the underline from the old slot to the new
 * one and recolors the labels. Swipes take the same path. currenttab is the state shared by
 * finishUpdate and imageMove; it starts at -1 so the first update always counts as a change.
 */
package com.alvobex.sjwz.wodeshoucang;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.TextView;

import com.alvobex.sjwz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏的主类
 */
public class Wode_shoucang extends FragmentActivity implements View.OnClickListener{
    private Button tx_fanhui;
    TextView tv_tab_gg;
    TextView tv_tab_yhj;
    TextView tv_tab_sj;
    ImageView iv_bottom_line;
    ViewPager pPager;
    //存放Fragment的集合
    List<Fragment> fragmentList;
    //当前的tab
    int currenttab = -1;
    //屏幕的宽度
    int screenWidth;
    //收藏的gg的fragment
    Shoucang_gg gg;
    //收藏的sj的fragment
    Shoucang_sj sj;
    //收藏的yhq的fragment
    Shoucang_yhq yhq;
    Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, which is why this
        // comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wode_shoucang_activity);
        // tv_tab_gg is later measured with unspecified specs, and its measured height becomes the
        // underline's height. The underline's width is screenWidth/3, for example 360 px on a 1080
        // px screen.
        tv_tab_gg = (TextView)findViewById(R.id.tv_tab_gg);
        tv_tab_gg.setOnClickListener(this);
        tv_tab_yhj = (TextView)findViewById(R.id.tv_tab_yhj);
        tv_tab_yhj.setOnClickListener(this);
        tv_tab_sj = (TextView)findViewById(R.id.tv_tab_sj);
        tv_tab_sj.setOnClickListener(this);
        tx_fanhui=(Button) this.findViewById(R.id.fanhui);
        tx_fanhui.setOnClickListener(this);
        pPager= (ViewPager)findViewById(R.id.pPager);
        //添加一些fragment
        fragmentList = new ArrayList<Fragment>();
        gg = new Shoucang_gg();
        sj= new Shoucang_sj();
        yhq = new Shoucang_yhq();
        // The order of the list fixes the page indexes: 0 is gg, 1 is yhq, 2 is sj. onClick uses
        // the same mapping, so tv_tab_yhj goes to 1.
        fragmentList.add(gg);
        fragmentList.add(yhq);
        fragmentList.add(sj);
        //获得屏幕的宽度
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        //初始化一个底部的图片ImageView
        iv_bottom_line = (ImageView) findViewById(R.id.iv_bottom_line);
        //测量tv_tab_gg的宽高
        tv_tab_gg.measure(0, 0);
        //声明一个直线布局 设置布局的参数
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(screenWidth/3, tv_tab_gg.getMeasuredHeight());
        //为传进来的ImageView设置布局的参数
        iv_bottom_line.setLayoutParams(imageParams);
        //为ViewPager设置适配器 参数时FragmentStatePagerAdapter的实现类 传进去的是FragmnetManager的实例
        pPager.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));
    }
    //自带的点击事件 根据传递进来的Id 获得当前的控件
    @Override
    public void onClick(View v) {
        // Tab clicks only change the pager item; the colors and the underline are updated by
        // finishUpdate.
        switch(v.getId()){
            case R.id.fanhui:
                this.finish();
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
        }
    }
    /**
     * Builds a yes/no confirmation. Both handlers only let the dialog close; the positive one
     * contains no statements.
     */
    public void dialog() {
        AlertDialog.Builder buidler = new AlertDialog.Builder(this);
        buidler.setMessage("确定取消收藏么？");
        buidler.setTitle("提示");
        buidler.setPositiveButton("是", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        buidler.setNegativeButton("否",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        buidler.create().show();
    }

    //FragmentStatePagerAdapter的实现类
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter{
        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        //获得集合中当前位置的Fragment
        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in onCreate for that index instead of creating one.
            return fragmentList.get(position);
        }
        //获得Fragment集合中Fragment的个数
        @Override
        public int getCount() {
            // Three pages, matching the three tabs and the one-third underline width.
            return fragmentList.size();
        }
        /*
         *	finishUpdate 在pPager更换Fragment的时候被调用
         *	finishUpdate(ViewGroup arg0) 完成更改fragment
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            // finishUpdate also runs when the page has not changed, so it compares with currenttab
            // before doing anything.
            super.finishUpdate(container);
            //获得当前的pager 的位置
            int movePosition = pPager.getCurrentItem();
            //与保存的当前tab比较，如果相同就什么都不做，不同就更新
            if(movePosition != currenttab){
                //imageMove()方法实现底部线条的滑动 传递进去的值为移动到的Fragment的位置
                imageMove(pPager.getCurrentItem() );
                //记录改变后的当前tab
                currenttab = pPager.getCurrentItem();
                //选中的tab字体设为line颜色，其他的设为黑色
                if (movePosition == 0){
                    //当movePosition == 0 的时候 当前要移动的布局和字体有变化   其他的不变化
                    tv_tab_gg.setTextColor(getResources().getColor(R.color.line));
                    tv_tab_yhj.setTextColor(getResources().getColor(R.color.black));
                    tv_tab_sj.setTextColor(getResources().getColor(R.color.black));
                }
                if (movePosition == 1) {
                    //当movePosition == 1 的时候 当前要移动的布局和字体有变化   其他的不变化
                    tv_tab_gg.setTextColor(getResources().getColor(R.color.black));
                    tv_tab_yhj.setTextColor(getResources().getColor(R.color.line));
                    tv_tab_sj.setTextColor(getResources().getColor(R.color.black));
                }
                if (movePosition  == 2) {
                    //当movePosition == 2 的时候 当前要移动的布局和字体有变化   其他的不变化
                    tv_tab_gg.setTextColor(getResources().getColor(R.color.black));
                    tv_tab_yhj.setTextColor(getResources().getColor(R.color.black));
                    tv_tab_sj.setTextColor(getResources().getColor(R.color.line));
                }
            }
        }
    }
    //底部线条动画实现   接受移动到的Fragment的position值
    private void imageMove(int moveToTab) {
        //开始位置在当前的位置    当前的位置乘以屏幕上的三分之一  因为是三个Fragment
        int startPosition =  currenttab * (screenWidth / 3);
        //移动的位置等于当前的位置   当前的位置乘以屏幕上的三分之一
        int movetoPosition = moveToTab *  (screenWidth / 3);
        //通过TranslateAnimation对象实现移动动画
        TranslateAnimation translateAnimation = new TranslateAnimation(startPosition,
                movetoPosition,
                0,
                0);
        //保持动画移动后状态
        translateAnimation.setFillAfter(true);
        //动画时间
        translateAnimation.setDuration(100);
        //ImageView开始动画效果
        iv_bottom_line.startAnimation(translateAnimation);
    }
    //更换Fragment
    private void changeView(int desTab) {
        /*
         *	setCurrentItem	设置当前在哪个fragment条目
         *	第二个参数:是否有动画效果
         */
        pPager.setCurrentItem(desTab,true);
    }
}
