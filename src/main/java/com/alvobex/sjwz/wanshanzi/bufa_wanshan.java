/*
 * Collects five merchant details and posts them with the login name and a fixed shopType of "1";
 * the back button only closes the screen.
 */
package com.alvobex.sjwz.wanshanzi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;
import com.midavik.util.UtilTF;

import java.util.HashMap;

/**
 * 完善商家信息: the publish forms open it so that the publisher fills in the merchant details shown
 * with the ads (name, contact, phone, address, introduction) and saves them.
 */
public class bufa_wanshan extends Activity implements View.OnClickListener {
	/**
	 * ZIDUAN[i] is the form key for the field whose id is IDS[i], so both arrays must keep the
	 * same order and length.
	 */
	private static final String[] ZIDUAN = { "shopName", "shopPeople", "shopTel", "shopAddress", "shopIntroduce" };
	private static final int[] IDS = { R.id.shopName, R.id.shopPeople, R.id.shopTel, R.id.shopAddress, R.id.shopIntroduce };
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bufa_wanshan);
		app = (MyApplication) getApplication();
		findViewById(R.id.fanhui).setOnClickListener(this);
		findViewById(R.id.tijiao).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every other click, from tijiao, submits the form.
		if (v.getId() == R.id.fanhui) {
			finish();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		params.put("shopType", "1");
		for (int i = 0; i < IDS.length; i++) {
			String text = ((EditText) findViewById(IDS[i])).getText().toString();
			// The first empty field stops the submit before any request is made; fields are not
			// trimmed, so a lone space counts as filled.
			if (text.equals("")) {
				Toast.makeText(this, "请填写完整的商家信息", Toast.LENGTH_SHORT).show();
				return;
			}
			params.put(ZIDUAN[i], text);
		}
		NetUtils.post(this, UtilTF.URL_POST_SHIBUSHI_SHOP, params, new JsonCallback() {

			@Override
			public void onSuccess(String response) {
				// The reply body is not read, so any response from the server shows this toast and
				// closes the screen.
				Toast.makeText(bufa_wanshan.this, "商家信息已保存", Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onError(VolleyError error) {
				Toast.makeText(bufa_wanshan.this, "请求超时,请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}
}
