/*
 * Lets the user pick a city and hands the pick back to the calling screen. Tapping the ll_st row
 * opens provicelist for a result. The city name it returns is shown and sets the static cityChoice
 * to 2. Save then returns either that city or the text of myLocationText, with result code 11
 * under the key "result1". Back presses go through a two-press timer before the screen closes.
 */
package com.alvobex.sjwz.selectcity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvobex.sjwz.R;

public class Myareacity extends Activity implements OnClickListener {
	private Button fanhui;
	TextView city, yixuan;
	private Button save;
	private RelativeLayout ll_st;
	/**
	 * Static, so it is shared by every instance. The value 1 means no city has come back from the
	 * list and 2 means one has. updateView puts it back to 1 on each onCreate.
	 */
	static int cityChoice = 1;
	Context mcontext;
	private TextView myLocationText;
	/**
	 * Time of the last first back press. Starting at 0 puts the first press outside the 2000 ms
	 * window.
	 */
	private long exitTime = 0;
	String result1 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gerenxinxi_area);
		save = (Button) findViewById(R.id.save); // 保存按钮
		save.setOnClickListener(this);

		myLocationText = (TextView) findViewById(R.id.myLocationText); // 获取我的所在地
		myLocationText.setOnClickListener(this);
		city = (TextView) findViewById(R.id.city); // 获取城市名称
		city.setOnClickListener(this);

		yixuan = (TextView) findViewById(R.id.yixuan); // 已选城市
		yixuan.setOnClickListener(this);

		fanhui = (Button) findViewById(R.id.fanhui); // 返回按钮
		
		fanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		ll_st = (RelativeLayout) findViewById(R.id.ll_st);

		mcontext = this;
		ll_st.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Request code 1, though onActivityResult does not check it.
				Intent i = new Intent(mcontext, provicelist.class);
				startActivityForResult(i, 1);
				// Build.VERSION.SDK is a string, so it is parsed first; the zoom transition is
				// used only on ECLAIR or later.
				if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
			}
		});
		
		updateView();
	}

	// 更新界面
	private void updateView() {
		cityChoice = 1;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent;
		switch (arg0.getId()) {

		case R.id.save:
			// Save returns the city picked from the list when cityChoice is above 1, otherwise the
			// location text. Both paths use result code 11 and close the screen.
			if (cityChoice > 1) {
				intent = new Intent();
				result1 = city.getText().toString().trim();
				if (result1 == null) {
					result1 = "无法保存数据";
				} else {
					intent.putExtra("result1", result1);
					setResult(11, intent);
					finish();
				}
			} else {
				if (cityChoice == 1) {
					intent = new Intent();
					result1 = myLocationText.getText().toString().trim();
					intent.putExtra("result1", result1);
					setResult(11, intent);
					finish();
				}
			}
			break;

		default:
			break;
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-null reply counts as a pick, whatever its request or result code, so Save
		// switches to the city view.
		if (data != null) {
			String cityname = data.getStringExtra("cityname");

			city.setText(cityname);
			yixuan.setVisibility(View.VISIBLE);

			cityChoice = 2;
		}
	}
	

	private void exitApp() {
		// 判断2次点击事件时间
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
		
	} 

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;
		// Every back event is consumed here. A first key down goes to exitApp, and other back
		// events return true without calling super, so default back handling never runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				
				exitApp();
				return ret;
			}
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}
}
