/*
 * Lets the signed-in user submit a phone number to the backend. A tap on the confirm button posts
 * the account's login name and the typed number to the url field. A reply whose data is "success"
 * runs done and then closes the screen. Subclasses change the screen by reassigning layout and url
 * before onCreate reads them, and by overriding done, as UpdatePhone does.
 */
package com.alvobex.sjwz.update;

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

//手机认证: 输入绑定的手机号. UpdatePhone is the same screen for changing the number.
public class Updata_Phone extends Activity implements OnClickListener {
	/**
	 * This and url are read only in onCreate, so a subclass reassigns them in an instance
	 * initializer, which runs before onCreate.
	 */
	protected int layout = R.layout.updata_phone;
	protected String url = UtilTF.URL_POST_PHONE_UPDATA;
	protected MyApplication app;
	private EditText et_phone;
	private Button btn_renzheng, fanhui;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		app = (MyApplication) getApplication();
		et_phone = (EditText) findViewById(R.id.et_phone);
		btn_renzheng = (Button) findViewById(R.id.btn_renzheng);
		btn_renzheng.setOnClickListener(this);
		fanhui = (Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.btn_renzheng:
			// The text is sent as typed, without trimming, so a number with spaces passes the
			// empty check and reaches the server.
			final String phone = et_phone.getText().toString();
			if (phone.equals("")) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("loginName", app.getLoginName());
			params.put("phone", phone);
			NetUtils.post(this, url, params, new JsonCallback() {
				@Override
				public void onSuccess(String response) {
					try {
						JSONObject json = new JSONObject(response);
						// Any other data value shows the server's msg and leaves the screen open;
						// a reply that is not JSON, or lacks these keys, is only logged.
						if (json.getString("data").equals("success")) {
							// done runs before finish, so an override still acts while the
							// activity is alive.
							done(phone);
							finish();
						} else {
							Toast.makeText(Updata_Phone.this, json.getString("msg"), Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(VolleyError error) {
					Toast.makeText(Updata_Phone.this, "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
				}
			});
			break;
		}
	}

	/** What the server's yes does: here the number is verified. */
	protected void done(String phone) {
		Toast.makeText(this, "手机认证成功", Toast.LENGTH_LONG).show();
	}
}
