/*
 * Signs a user in, or registers a new account, from one phone-and-password form. onCreate
 * pre-fills both fields from the config preferences. A tap on either button first checks that
 * neither field is empty. The login button then posts the pair to the login service; the register
 * button posts it to the register service and, on success, calls login with the same pair. A
 * successful login stores the name in the application, saves the credentials and closes the
 * screen.
 */
package com.alvobex.sjwz.user;

import android.app.Activity;
import android.content.SharedPreferences;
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

//登录; 没有账号的手机号在此注册
public class UserLogin_Activity extends Activity implements OnClickListener {
	private EditText et_phone, et_password;
	private Button btn_login, btn_zhuce;
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_login);
		app = (MyApplication) getApplication();
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		btn_zhuce = (Button) findViewById(R.id.btn_zhuce);
		btn_zhuce.setOnClickListener(this);
		//读取保存的用户名和密码
		SharedPreferences sharedPre = getSharedPreferences("config", MODE_PRIVATE);
		// Missing keys give empty fields, so a first start shows a blank form.
		et_phone.setText(sharedPre.getString("username", ""));
		et_password.setText(sharedPre.getString("password", ""));
	}

	@Override
	public void onClick(View v) {
		// Only the phone is trimmed; the password is kept exactly as typed, spaces included.
		final String loginName = et_phone.getText().toString().trim();
		final String password = et_password.getText().toString();
		// This check runs for both buttons before the id test, so an empty field never reaches the
		// network.
		if (loginName.equals("") || password.equals("")) {
			Toast.makeText(this, "手机号和密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// Any other clicked view falls through to registration; only btn_login and btn_zhuce are
		// given this listener.
		if (v.getId() == R.id.btn_login) {
			login(loginName, password);
			return;
		}
		//注册
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", loginName);
		params.put("password", password);
		NetUtils.post(this, UtilTF.URL_POST_REGISTER, params, new JsonCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					if (json.getString("data").equals("success")) {
						Toast.makeText(UserLogin_Activity.this, "注册成功", Toast.LENGTH_SHORT).show();
						// Registration alone does not set the login name; the chained login does,
						// so a failed login leaves the number registered but signed out.
						login(loginName, password);
					} else {
						Toast.makeText(UserLogin_Activity.this, json.getString("msg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
				Toast.makeText(UserLogin_Activity.this, "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}

	public void login(final String loginName, final String password) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", loginName);
		params.put("password", password);
		NetUtils.post(this, UtilTF.URL_POST_LOGIN, params, new JsonCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					if (json.getString("data").equals("success")) {
						// Set only after the server answers "success"; any other data value shows
						// msg and keeps the form open.
						app.setLoginName(loginName);
						Wode_shezhi.saveLoginInfo(UserLogin_Activity.this, loginName, password);
						Toast.makeText(UserLogin_Activity.this, "登录成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(UserLogin_Activity.this, json.getString("msg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
				Toast.makeText(UserLogin_Activity.this, "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}
}
