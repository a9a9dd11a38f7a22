/*
 * Invitation screen: fetches the user's id from the server and shows it as the invite code. The
 * share button opens the ShareSDK one-key share panel, with title, link and site URLs built from
 * that id. When the stored login name is empty, the button opens the login screen instead.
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

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouTuActivity extends Activity {

	private TextView tv_uid;// 自己的邀请码
	/**
	 * Set only when the getUid response arrives; if sharing happens before that, the links end in
	 * "null".
	 */
	String userid;
	private MyApplication app;
	private ImageView tx_fanhui;// 返回
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoutu_activity);
		app = (MyApplication) getApplication();
		tv_uid = (TextView) findViewById(R.id.tv_uid);
		getUid();
		tx_fanhui = (ImageView) findViewById(R.id.fanhui);
		tx_fanhui.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		Button tuijian = (Button) findViewById(R.id.tuijian);
		tuijian.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// An empty login name is treated as not logged in.
				if (!app.getLoginName().equals("")) {
					// ShareSDK is initialised on every tap, just before the share panel is built
					// and shown.
					ShareSDK.initSDK(ShouTuActivity.this);
					OnekeyShare oks = new OnekeyShare();
					oks.disableSSOWhenAuthorize();
					oks.setTitle("我在“威赚”成立了门派，邀请你加入，一起赚钱吧！");
					// The title link, content link and site link all use the same invite URL
					// ending in userid.
					oks.setTitleUrl("http://www.shareapp.example/Home/share/mpshare/uid/" + userid);
					oks.setText("赶快加入门派，一起来“威赚”赚钱吧");
					oks.setImageUrl("http://m.shareapp.example/images/logo.jpg");
					oks.setUrl("http://www.shareapp.example/Home/share/mpshare/uid/" + userid);
					oks.setSite(getString(R.string.app_name));
					oks.setSiteUrl("http://www.shareapp.example/Home/share/mpshare/uid/" + userid);
					oks.show(ShouTuActivity.this);
				} else {
					Intent in = new Intent(ShouTuActivity.this, UserLogin_Activity.class);
					startActivity(in);
				}
			}
		});
	}

	public void getUid() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		NetUtils.post(this, "https://api.shareapp.example/Public/demo/?service=Weizhuan.Getuid", params, new JsonCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					JSONObject data = json.getJSONObject("data");
					// optString yields "" if userId is absent; a missing "data" object throws and
					// is caught, leaving tv_uid unchanged.
					userid = data.optString("userId");
					tv_uid.setText(userid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
			}
		});
	}
}
