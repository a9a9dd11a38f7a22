/*
 * Collects a shop's name, company name, phone and address and submits them with the login name to
 * the shop-application service, always as shopType 1. Nothing is sent until all four fields are
 * non-empty. When the reply's data is "success" the screen confirms and closes. Otherwise it stays
 * open showing the server's msg, so the user can correct the form and send again.
 */
package com.alvobex.sjwz.Zhanghu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;
import com.midavik.util.UtilTF;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//填写商家资料(还不是商家)
public class Wode_Shangjiaziliao extends Activity implements OnClickListener {
	private EditText shopName, shopCoName, shopTel, shopAddress;
	private Button btn_tijiao, fanhui;
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wode_shangjiaziliao);
		app = (MyApplication) getApplication();
		shopName = (EditText) findViewById(R.id.shopName);
		shopCoName = (EditText) findViewById(R.id.shopCoName);
		shopTel = (EditText) findViewById(R.id.shopTel);
		shopAddress = (EditText) findViewById(R.id.shopAddress);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		btn_tijiao.setOnClickListener(this);
		fanhui = (Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.btn_tijiao:
			// Only length is tested, so one character in each field passes; break leaves the
			// switch before any request is built.
			if (shopName.length() == 0 || shopCoName.length() == 0 || shopTel.length() == 0 || shopAddress.length() == 0) {
				Toast.makeText(this, "请填写完整的商家资料", Toast.LENGTH_SHORT).show();
				break;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			// The login name comes from the shared application state and is "" when nobody is
			// signed in.
			params.put("loginName", app.getLoginName());
			params.put("shopType", "1");
			params.put("shopName", shopName.getText().toString());
			params.put("shopCoName", shopCoName.getText().toString());
			params.put("shopTel", shopTel.getText().toString());
			params.put("shopAddress", shopAddress.getText().toString());
			NetUtils.post(this, UtilTF.URL_POST_SHIBUSHI_SHOP, params, new JsonCallback() {
				@Override
				public void onSuccess(String response) {
					try {
						JSONObject json = new JSONObject(response);
						// getString throws when data or msg is absent; the exception is only
						// printed, so the user then sees no message.
						if (json.getString("data").equals("success")) {
							Toast.makeText(Wode_Shangjiaziliao.this, "商家资料已提交", Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(Wode_Shangjiaziliao.this, json.getString("msg"), Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(VolleyError error) {
					// Any Volley error shows the same timeout message and keeps the filled form.
					Toast.makeText(Wode_Shangjiaziliao.this, "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
				}
			});
			break;
		}
	}
}
