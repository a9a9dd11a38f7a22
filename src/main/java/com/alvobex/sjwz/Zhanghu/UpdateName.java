/*
 * Lets the user view and change their nickname. onCreate binds the views and calls GetData, which
 * posts the login name and shows the current nickname in xianshi, or hides that label when the
 * service answers error. Save posts the login name with the typed nickname. A data value of 1
 * closes the screen with a confirmation, and any other value keeps it open with a message that the
 * name cannot be set twice.
 */
package com.alvobex.sjwz.Zhanghu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//更改昵称
public class UpdateName extends Activity implements OnClickListener {
	private Button btn_save,fanhui;
	private EditText etxtEmail;
	private TextView save_name,xianshi;
    private int resultCode = 5;
    private MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_name);
		app = (MyApplication)getApplication();
			// 初始化控件
			etxtEmail = (EditText)findViewById(R.id.etxtEmail);
			// The input field and the xianshi label are registered as well, but onClick has no
			// case for their ids, so clicking them does nothing.
			etxtEmail.setOnClickListener(this);
			btn_save = (Button) findViewById(R.id.btn_save);
			btn_save.setOnClickListener(this);
			xianshi = (TextView) findViewById(R.id.xianshi);
			xianshi.setOnClickListener(this);
			fanhui = (Button) findViewById(R.id.fanhui);
			fanhui.setOnClickListener(this);
			GetData();
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fanhui:
			UpdateName.this.finish();
			break;
		//保存昵称
		case R.id.btn_save:
			new Thread(new Runnable() {
				@Override
				public void run() {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("loginName", app.getLoginName());
						
						// The text is read when the background thread runs and is sent as typed,
						// so an empty field posts an empty nickName.
						params.put("nickName",etxtEmail.getText().toString());
						
						//保存昵称
						NetUtils.post(UpdateName.this,"https://api.example/Public/demo/?service=weizhuan.Update_nickName",params, new JsonCallback() {
							@Override
							public void onSuccess(String response) {
								JSONObject jsonobj;
								try {
									jsonobj = new JSONObject(response);
									String data = jsonobj.getString("data");
									// Only the exact string 1 counts as success. A missing data
									// key throws a JSONException that is only logged, with no
									// toast.
									if(data.equals("1")){
										Toast.makeText(UpdateName.this, "昵称已更改", Toast.LENGTH_LONG).show();
										UpdateName.this.finish();
									}else{
										Toast.makeText(UpdateName.this, "对不起，名字不能重复设置", Toast.LENGTH_LONG).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							@Override
							public void onError(VolleyError error) {
								Toast.makeText(UpdateName.this, "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
							}
						});

				}
				
				
			}).start();
			break;
		}
	}

	
	public void GetData(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName",app.getLoginName());
		NetUtils.post(UpdateName.this,"https://api.example/Public/demo/?service=Weizhuan.Save_nick",params, new JsonCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonobj = new JSONObject(response);
					JSONObject js = jsonobj.getJSONObject("data");
					String data = js.getString("loginName");
					// A data.loginName of "error" hides the label instead of showing a nickname.
					if(data.equals("error")){
						xianshi.setVisibility(View.GONE);
					}else{
						xianshi.setText("您当前的昵称： "+data);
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
	
}
