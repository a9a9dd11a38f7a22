/*
 * Shows whether the logged-in user's phone number is verified and offers the matching next step.
 * Both action buttons start hidden and unclickable. UpdataUi posts the login name and, from
 * data.iop, shows either the verified state with btn_weiren or the unverified state with
 * btn_renzheng. UpdataUi runs in onCreate and again in onStart, so the state is fetched again when
 * the user returns from the phone screens. The two buttons open Updata_Phone and UpdatePhone
 * respectively.
 */
package com.alvobex.sjwz.fragmentzhu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.update.Updata_Phone;
import com.alvobex.sjwz.update.UpdatePhone;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 认证页面
 */
public class Renzheng extends Activity implements View.OnClickListener {
	private Button fanhui;// 返回键
	private TextView phone;// 绑定手机号
	private ImageView img_state;// 认证状态
	private TextView tx_renzheng;// 认证说明
	private Button btn_renzheng;// 我要认证按钮
	private Button btn_weiren;// 已认证后显示的按钮
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renzheng_activity);
		app = (MyApplication) getApplication();
		fanhui = (Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		phone = (TextView) findViewById(R.id.phone);
		phone.setOnClickListener(this);
		img_state = (ImageView) findViewById(R.id.img_state);
		img_state.setOnClickListener(this);
		tx_renzheng = (TextView) findViewById(R.id.tx_renzheng);
		tx_renzheng.setOnClickListener(this);
		btn_renzheng = (Button) findViewById(R.id.btn_renzheng);
		btn_renzheng.setOnClickListener(this);
		btn_weiren = (Button) findViewById(R.id.btn_weiren);
		btn_weiren.setOnClickListener(this);
		// Both buttons stay hidden until a server reply decides which applies; a failed request or
		// an unknown iop leaves them hidden.
		btn_renzheng.setClickable(false);
		btn_renzheng.setVisibility(View.GONE);
		btn_weiren.setClickable(false);
		btn_weiren.setVisibility(View.GONE);
		UpdataUi();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.btn_renzheng:
			Intent in = new Intent(Renzheng.this, Updata_Phone.class);
			startActivity(in);
			break;
		case R.id.btn_weiren:
			Intent in1 = new Intent(Renzheng.this, UpdatePhone.class);
			startActivity(in1);
			break;
		default:
			break;
		}
	}

	public void UpdataUi() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		NetUtils.post(this, "https://api.shareapp.example/Public/demo/?service=weizhuan.Rz_phone_numbe", params, new JsonCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// getJSONObject throws if "data" is missing, which the catch absorbs, leaving
					// the page unchanged; optString returns "" for a missing iop, which matches
					// neither branch.
					JSONObject data = json.getJSONObject("data");
					String iop = data.optString("iop");
					// The number shown is the local login name, not a value from the response.
					phone.setText("绑定手机号：" + app.getLoginName());
					if (iop.equals("1")) {
						img_state.setBackground(getResources().getDrawable(R.drawable.yiren_zheng));
						tx_renzheng.setText("已认证");
						btn_weiren.setClickable(true);
						btn_weiren.setVisibility(View.VISIBLE);
						btn_renzheng.setVisibility(View.GONE);
					} else if (iop.equals("0")) {
						img_state.setBackground(getResources().getDrawable(R.drawable.weiren_zheng));
						tx_renzheng.setText("未认证");
						btn_renzheng.setClickable(true);
						btn_renzheng.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {

			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		UpdataUi();
	}

}
