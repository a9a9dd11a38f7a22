/*
 * Lets the user set their account number, sent to the server as userName, on a single form.
 * Clicking save first checks the text locally: it must be non-empty, match isValidUserName and be
 * 4 to 20 characters long. It then posts the text with the login name from a new thread. The
 * server's reply decides whether the screen shows success and closes, or reports that the number
 * is already taken.
 */
package com.alvobex.sjwz.Zhanghu;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class wode_weizhuanhao extends Activity implements View.OnClickListener {

	private Button fanhui,btn_save_num;
	private EditText etxtnum;
	private MyApplication app;
	private int resultCode=10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updataweizhuannum);
		app = (MyApplication) getApplication();
		fanhui = (Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		btn_save_num=(Button)findViewById(R.id.btn_save_num);
		btn_save_num.setOnClickListener(this);
		etxtnum = (EditText) findViewById(R.id.etxtnum);
		etxtnum.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;

		case R.id.btn_save_num:
			// The checks run in order: empty text first, then the pattern, then the length. For
			// example, "ab" passes the pattern but fails the 4-character minimum.
			if (etxtnum.getText().toString().equals("")) {
				Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT)
						.show();
			} else if (!isValidUserName(etxtnum.getText().toString())
					|| !(etxtnum.getText().toString().length() >= 4 && etxtnum
							.getText().toString().length() <= 20)) {
				Toast.makeText(this, "用户名格式有误！", Toast.LENGTH_SHORT).show();
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						HashMap<String, String> param = new HashMap<String, String>();
						param.put("loginName", app.getLoginName());
						param.put("userName", wode_weizhuanhao.this.etxtnum.getText()
								.toString());
						NetUtils.post(
								wode_weizhuanhao.this,
								"https://api.example/Public/demo/?service=weizhuan.Update_weizhuan_num",
								param, new JsonCallback() {

									@Override
									public void onSuccess(String response) {
										JSONObject json;
										try {
											json = new JSONObject(response);
											String shujv = json
													.getString("data");
											// contains is a substring test and runs before the
											// already-taken check, so any reply text holding the
											// digit 1 counts as success and closes the screen.
											if (shujv.contains("1")) {
												Toast.makeText(
														wode_weizhuanhao.this,
														"威赚设置成功!!",
														Toast.LENGTH_LONG).show();
												finish();
											} else if (shujv
													.contains("已存在")) {
												Toast.makeText(
														wode_weizhuanhao.this,
														"威赚号已存在！！！",
														Toast.LENGTH_LONG)
														.show();
											}

										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									@Override
									public void onError(VolleyError error) {
										Toast.makeText(
												wode_weizhuanhao.this,
												"网络连接超时,请检查网络",
												Toast.LENGTH_LONG).show();
									}

								});
					}
				}).start();
				break;
			}

		}
	}

	public boolean isValidUserName(String userName) {
		// The lookahead rejects strings made only of digits, and the rest allows only ASCII
		// letters and digits. "12345" fails, "ab123" and "abcd" pass, and "ab_1" fails on the
		// underscore.
		String format = "^(?!\\d+$)[\\da-zA-Z]*$";
		// isEmpty covers both null and "", so matches is never called on null.
		return TextUtils.isEmpty(userName) ? false : userName
				.matches(format);
	}

}
