/*
 * Hosts a five-tab bottom bar that swaps fragments inside the R.id.fragment container, and exits
 * on a second back press within two seconds. onCreate takes up any tab fragments the fragment
 * manager already holds under tags "1" to "5", shows the first tab, and then binds the bar views
 * in init. On a tap, resimg sets every tab to its idle icon and white text, selectTag shows the
 * chosen fragment, and the tapped tab gets its active icon and line colour. The five fragment
 * fields are shared by onCreate and selectTag.
 */
package com.alvobex.sjwz.Freagment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvobex.sjwz.Main.BaseFragmentActiviy;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.fragmentzhu.ShowYe_Feagment;
import com.alvobex.sjwz.fragmentzhu.duihuan_Feargament;
import com.alvobex.sjwz.fragmentzhu.fabu_Frament;
import com.alvobex.sjwz.fragmentzhu.wode_frament;
import com.alvobex.sjwz.fragmentzhu.zhuanqian_Fragement;

public class Freagment_View extends BaseFragmentActiviy implements View.OnClickListener{

	Context mContext;
	private LinearLayout publish;
	private TextView tx_shouye, tx_zhuanqian, tx_fabu, tx_duihuan1,tx_wode;
	private LinearLayout exchange;
	private LinearLayout money;
	private LinearLayout main;
	private String temp;
	private LinearLayout me;
	private ImageView imgmain,imgme,imgmoney,imgpublish,imgexchange;
	ShowYe_Feagment showye;
	zhuanqian_Fragement zhuanqian;
	fabu_Frament fabu;
	duihuan_Feargament duihuan;
	wode_frament wode;
	FragmentManager manager;
	private MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.fragment_main1);
		mContext = this;
//		状态栏和导航栏透明，两个都要设置
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		manager = getSupportFragmentManager();
		// Tabs that the manager restored after a restart are taken up again, so selectTag hides them.
		showye = (ShowYe_Feagment) manager.findFragmentByTag("1");
		zhuanqian = (zhuanqian_Fragement) manager.findFragmentByTag("2");
		fabu = (fabu_Frament) manager.findFragmentByTag("3");
		duihuan = (duihuan_Feargament) manager.findFragmentByTag("4");
		wode = (wode_frament) manager.findFragmentByTag("5");
		// selectTag uses only the manager and the fragment fields, so it can run before init. The
		// bar views are not restyled at this point, so the first tab keeps whatever icon and
		// colour the layout gives it.
		selectTag(1);
		init();
	}

	public void init() {
		//底部控件的实例化
		main = (LinearLayout) findViewById(R.id.shouye);//首页按钮
		money = (LinearLayout) findViewById(R.id.zhuanqian1);//赚钱按钮
		publish = (LinearLayout) findViewById(R.id.fabu1);//发布按钮
		exchange = (LinearLayout) findViewById(R.id.duihuan1);//兑换按钮
		me = (LinearLayout) findViewById(R.id.us1);//我的按钮
		imgme = (ImageView) findViewById(R.id.wode2);
		imgmain = (ImageView) findViewById(R.id.shouye1);
		imgmoney = (ImageView) findViewById(R.id.zhuanqian2);
		imgpublish = (ImageView) findViewById(R.id.fabu2);
		imgexchange = (ImageView) findViewById(R.id.duihuan2);
		tx_shouye = (TextView) findViewById(R.id.shouye2);
		tx_zhuanqian = (TextView) findViewById(R.id.zhuanqian3);
		tx_fabu = (TextView) findViewById(R.id.fabu3);
		tx_duihuan1 = (TextView) findViewById(R.id.duihuan3);
		tx_wode = (TextView) findViewById(R.id.wode1);
		main.setOnClickListener(this);
		money.setOnClickListener(this);
		publish.setOnClickListener(this);
		exchange.setOnClickListener(this);
		me.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every tab is reset first so that only the tab handled below ends up highlighted. An id
		// outside the five cases leaves all tabs idle.
		resimg();
		switch (v.getId()) {
//		首页按钮的跳转
		case R.id.shouye://首页对应的按钮ID
			selectTag(1);//fragment页
			imgmain.setImageResource(R.drawable.index);
			tx_shouye.setTextColor(this.getResources().getColor(R.color.line));
			break;
//		赚钱按钮的跳转
		case R.id.zhuanqian1:
			selectTag(2);
			imgmoney.setImageResource(R.drawable.purses);
			tx_zhuanqian.setTextColor(this.getResources().getColor(R.color.line));
			break;
//		发布按钮的跳转
		case R.id.fabu1:
			selectTag(3);
			imgpublish.setImageResource(R.drawable.release);
			tx_fabu.setTextColor(this.getResources().getColor(R.color.line));
			break;
//		兑换按钮的跳转
		case R.id.duihuan1:
			selectTag(4);
			imgexchange.setImageResource(R.drawable.money);
			tx_duihuan1.setTextColor(this.getResources().getColor(R.color.line));
			break;
//		我的按钮的跳转
		case R.id.us1:
			selectTag(5);
			imgme.setImageResource(R.drawable.me);
			tx_wode.setTextColor(this.getResources().getColor(R.color.line));
			break;
		}
	}

	//初始化图片及文字
	public void resimg(){
		imgmain.setImageResource(R.drawable.indsex);
		imgmoney.setImageResource(R.drawable.purse);
		imgpublish.setImageResource(R.drawable.releases);
		imgexchange.setImageResource(R.drawable.moneys);
		imgme.setImageResource(R.drawable.mes);
		tx_shouye.setTextColor(this.getResources().getColor(R.color.white));
		tx_zhuanqian.setTextColor(this.getResources().getColor(R.color.white));
		tx_fabu.setTextColor(this.getResources().getColor(R.color.white));
		tx_duihuan1.setTextColor(this.getResources().getColor(R.color.white));
		tx_wode.setTextColor(this.getResources().getColor(R.color.white));
	}

	private long exitTime = 0;// 退出程序
	/**
	 * Every back key event, whether down or up and repeated or not, is consumed here, so the
	 * default back handling never closes the activity. Only the first down event of a press
	 * reaches exitApp.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean retValue;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN	&& event.getRepeatCount() == 0) {
				exitApp();
			}
			retValue = true;
		} else {
			retValue = super.dispatchKeyEvent(event);
		}
		return retValue;
	}

	private void exitApp() {
		// 判断2次点击事件时间
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}
	/**
	 * Hides every tab fragment that exists, then adds the chosen one to R.id.fragment under its
	 * tag, or shows it if it already exists, all in one transaction. Each fragment is created only
	 * while its field is null. The tags must match the lookups in onCreate for restored fragments
	 * to be reused. A position outside 1 to 5 leaves every fragment hidden.
	 */
	public void selectTag(int position) {
		FragmentTransaction transaction = manager.beginTransaction();
// 隐藏当前已添加的fragment
		if (showye!= null) {
			transaction.hide(showye);
		}
		if (zhuanqian!= null) {
			transaction.hide(zhuanqian);
		}
		if (fabu!= null) {
			transaction.hide(fabu);
		}
		if (duihuan!= null) {
			transaction.hide(duihuan);
		}
		if (wode!= null) {
			transaction.hide(wode);
		}
// 切换
		switch (position) {
		case 1:
			if (showye== null) {
				// Only this tab receives the activity through its constructor, while the other
				// four are built with no-argument constructors.
				showye = new ShowYe_Feagment(this);
				transaction.add(R.id.fragment, showye, "1");
			} else {
				transaction.show(showye);
			}
			break;
		case 2:
			if (zhuanqian== null) {
				zhuanqian = new zhuanqian_Fragement();
				transaction.add(R.id.fragment, zhuanqian, "2");
			} else {
				transaction.show(zhuanqian);
			}
			break;
		case 3:
			if (fabu== null) {
				fabu = new fabu_Frament();
				transaction.add(R.id.fragment, fabu, "3");
			} else {
				transaction.show(fabu);
			}
			break;
		case 4:
			if (duihuan== null) {
				duihuan = new duihuan_Feargament();
				transaction.add(R.id.fragment, duihuan, "4");
			} else {
				transaction.show(duihuan);
			}
			break;
			case 5:
			if (wode== null) {
				wode = new wode_frament();
				transaction.add(R.id.fragment, wode, "5");
			} else {
				transaction.show(wode);
			}
			break;
		}
		// commitAllowingStateLoss does not throw when it is called after the activity state has
		// been saved, but such a change can be lost if the activity is later restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Only delegates to super, which saves the fragment manager state that the tag lookups in
	 * onCreate rely on.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) { 
		super.onSaveInstanceState(outState);
	}
}
