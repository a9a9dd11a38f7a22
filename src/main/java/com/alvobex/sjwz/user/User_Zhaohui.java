/*
 * Changes the signed-in user's password. After local checks it posts the login name, the old
 * password and the new one. On a "success" reply it saves the new password with the login name and
 * closes.
 */
package com.alvobex.sjwz.user;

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
import com.alvobex.sjwz.wodezi.Wode_shezhi;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;
import com.midavik.util.UtilTF;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//修改密码
public class User_Zhaohui extends Activity implements OnClickListener {
	private EditText et_old, et_new, et_new2;
	private Button btn_save, fanhui;
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_zhaohui);
		app = (MyApplication) getApplication();
		et_old = (EditText) findViewById(R.id.et_old);
		et_new = (EditText) findViewById(R.id.et_new);
		et_new2 = (EditText) findViewById(R.id.et_new2);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		fanhui = (Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.btn_save:
			// The repeat field is compared to this exactly, so "abc" and "abc " count as
			// different.
			final String password = et_new.getText().toString();
			// The empty checks come first, so a blank old or new password shows only this toast,
			// even when the two new entries also differ.
			if (et_old.getText().toString().equals("") || password.equals("")) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (!password.equals(et_new2.getText().toString())) {
				Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				HashMap<String, String> params = new HashMap<String, String>();
				// The login name comes from the application, not from a field, so the request
				// names whichever account is signed in.
				params.put("loginName", app.getLoginName());
				params.put("password", et_old.getText().toString());
				params.put("newPassword", password);
				NetUtils.post(this, UtilTF.URL_POST_PASSWORD, params, new JsonCallback() {
					@Override
					public void onSuccess(String response) {
						try {
							JSONObject json = new JSONObject(response);
							if (json.getString("data").equals("success")) {
								// Saving here means later sign-ins from the saved info use the new
								// password rather than the old one.
								Wode_shezhi.saveLoginInfo(User_Zhaohui.this, app.getLoginName(), password);
								Toast.makeText(User_Zhaohui.this, "密码已修改", Toast.LENGTH_LONG).show();
								finish();
							} else {
								// A refusal, such as a wrong old password, shows the server's msg
								// and leaves the form filled in.
								Toast.makeText(User_Zhaohui.this, json.getString("msg"), Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
						Toast.makeText(User_Zhaohui.this, "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
					}
				});
			}
			break;
		}
	}
}
