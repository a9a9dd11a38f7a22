/*
 * Shows the signed-in user's personal center: nickname, avatar, account number and weibi balance,
 * fetched from the user-info service by login name. Buttons here open the detail, rename and
 * account-number screens. The fetch runs in onResume, not onCreate, so it repeats each time the
 * screen comes back to the front, and changes made in those screens show on return. Views are
 * looked up once in onCreate, which runs before the first onResume and so before any reply
 * arrives.
 */
package com.alvobex.sjwz.Zhanghu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;
import com.midavik.util.UtilTF;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//个人中心
public class Geren_gerenzhongxi extends Activity implements OnClickListener {
	private ImageView touxiang;
	private TextView nicheng, weizhuanhao, weibi;
	private Button fanhui, xiangxixinxi, xiugai_nicheng, xiugai_weizhuanhao;
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.geren_gerenzhongxin);
		app = (MyApplication) getApplication();
		touxiang = (ImageView) findViewById(R.id.touxiang);
		nicheng = (TextView) findViewById(R.id.nicheng);
		weizhuanhao = (TextView) findViewById(R.id.weizhuanhao);
		weibi = (TextView) findViewById(R.id.weibi);
		fanhui = (Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		xiangxixinxi = (Button) findViewById(R.id.xiangxixinxi);
		xiangxixinxi.setOnClickListener(this);
		xiugai_nicheng = (Button) findViewById(R.id.xiugai_nicheng);
		xiugai_nicheng.setOnClickListener(this);
		xiugai_weizhuanhao = (Button) findViewById(R.id.xiugai_weizhuanhao);
		xiugai_weizhuanhao.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GetData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.xiangxixinxi:
			startActivity(new Intent(this, Xiangxixinxi.class));
			break;
		case R.id.xiugai_nicheng:
			startActivity(new Intent(this, UpdateName.class));
			break;
		case R.id.xiugai_weizhuanhao:
			startActivity(new Intent(this, wode_weizhuanhao.class));
			break;
		}
	}

	//昵称、头像、威赚号、威币
	public void GetData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		NetUtils.post(this, UtilTF.URL_POST_USER_INFO, params, new JsonCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					// A reply without a data object throws JSONException, which is only printed,
					// so the fields keep their earlier text.
					JSONObject data = new JSONObject(response).getJSONObject("data");
					String nickName = data.optString("nickName");
					// optString gives the text "null" for a JSON null, so a user with no nickname
					// sees the login name instead; a missing key gives "" and an empty name.
					if (nickName.equals("null")) {
						nicheng.setText(app.getLoginName());
					} else {
						nicheng.setText(nickName);
					}
					weizhuanhao.setText("威赚号：" + data.optString("userName"));
					weibi.setText(data.optString("weibi") + "威币");
					// Picasso shows the head drawable until the photo at userPhoto has loaded.
					Picasso.with(Geren_gerenzhongxi.this).load(data.optString("userPhoto")).placeholder(R.drawable.head).into(touxiang);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
				// Every network failure is reported as a timeout, whatever its cause.
				Toast.makeText(Geren_gerenzhongxi.this, "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}
}
