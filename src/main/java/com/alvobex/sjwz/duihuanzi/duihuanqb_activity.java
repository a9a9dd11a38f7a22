/*
 * Shows the exchange page for one face value, asks the server whether the user is verified and
 * what they hold, and passes a confirmed account number on to duihuan_jieguo. onCreate reads the
 * face value from the "mianzhi_num" extra, wires the views and calls GetIniData. The reply
 * callback either sends an unverified user to Renzheng or fills money, yue and the two labels.
 * lijiduihuan then checks the two entry fields and money before it starts duihuan_jieguo with
 * state "QB".
 */
package com.alvobex.sjwz.duihuanzi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.Freagment.Freagment_View;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.fragmentzhu.Renzheng;
import com.alvobex.sjwz.fragmentzhu.ShouTuActivity;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*兑换q币页面*/
@SuppressLint("ShowToast")
public class duihuanqb_activity extends Activity implements OnClickListener {
	private Button fanhui, haoyou, button1;
	private TextView yue_num, textView2;
	private EditText qb_qq, chongfu;
	private MyApplication app;
	/**
	 * The face value from the "mianzhi_num" extra. It is sent as "tix", multiplied by 100 for the
	 * cost label, and forwarded as "num".
	 */
	private String num;
	private String uid,username;
	/**
	 * yue holds the reply's "txsx" field, or an empty string when that key is missing (optString),
	 * and is forwarded unchanged. state is the exchange kind given to the result screen.
	 */
	private String yue,state;
	/**
	 * This stays null until a verified reply arrives, so a submit before then shows the balance
	 * toast.
	 */
	String money;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before setContentView, because Android rejects window feature requests
		// once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duihuanqb_activity);	
		app = (MyApplication)getApplication();	
		fanhui = (Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);		
		yue_num = (TextView) findViewById(R.id.yue_num);
		yue_num.setOnClickListener(this);	
		textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setOnClickListener(this);	
		button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(this);	
		haoyou = (Button) findViewById(R.id.haoyou);
		haoyou.setOnClickListener(this);	
		qb_qq = (EditText) findViewById(R.id.qb_qq);
		qb_qq.setOnClickListener(this);	
		chongfu = (EditText) findViewById(R.id.chongfu);
		chongfu.setOnClickListener(this);	
		Bundle extras = getIntent().getExtras();
		num = extras.getString("mianzhi_num");
		// num must be read first, because GetIniData sends it as "tix".
		GetIniData();
				state="QB";
	}


	public void lijiduihuan(View v){
		// This check only fires when both fields are empty. If just one is empty, the next check
		// reports a mismatch instead.
		if(qb_qq.getText().toString().equals("") && chongfu.getText().toString().equals("")){
			Toast.makeText(getApplicationContext(), "请输入相应的兑换号", Toast.LENGTH_SHORT).show();
		} else if(!qb_qq.getText().toString().equals(chongfu.getText().toString())){
			Toast.makeText(getApplicationContext(), "两次输入的兑换号不一样哦", Toast.LENGTH_SHORT).show();
		}else if(money == null || money.equals("error")){
			// Reached when money is null or the server returned "error".
			Toast.makeText(getApplicationContext(), "您的当前余额不够兑换哦，努力挣钱吧", Toast.LENGTH_SHORT).show();		
		}else{
			// Both entries match here, so "zhanghao" and "mingcheng" carry the same text.
			Intent in = new Intent(duihuanqb_activity.this,duihuan_jieguo.class);
			in.putExtra("state", state);
			in.putExtra("num", num);
			in.putExtra("zhanghao", qb_qq.getText().toString() );
			in.putExtra("mingcheng", chongfu.getText().toString() );
			in.putExtra("yue", yue);
			startActivity(in);
			finish();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.button1:
			// button1 and haoyou each open another screen and close this one. Clicks on the other
			// registered views fall to default and do nothing.
			Intent in = new Intent(duihuanqb_activity.this,Freagment_View.class);
			startActivity(in);
			finish();
			break;
		case R.id.haoyou:
			Intent int_ = new Intent(duihuanqb_activity.this,ShouTuActivity.class);
			startActivity(int_);
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Posts the login name and the face value. onError is empty, so a failed request leaves money
	 * null and the labels unchanged.
	 */
	public void GetIniData(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		params.put("tix", num);
		NetUtils.post(this, "https://api.example/Public/demo/?service=weizhuan.Exchange_one", params, new JsonCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject js = new JSONObject(response).getJSONObject("data");
					String renzheng = js.getString("loginName");		
					// Only the exact values "未认证" and "以认证" are acted on; any other value leaves
					// the screen as it is.
					if (renzheng.equals("未认证")) {
						Intent in = new Intent(duihuanqb_activity.this, Renzheng.class);
						startActivity(in);
						finish();
					}else if(renzheng.equals("以认证")){
						money = js.getString("money");
						yue = js.optString("txsx");
						String yuee = js.getString("wdye");
						// The cost label is the face value times 100, so num "10" shows "1000威币".
						// The reply's "wdye" fills the balance label.
						yue_num.setText(String.valueOf(Integer.parseInt(num)*100)+"威币");
						textView2.setText(yuee + "威币");
					}

				} catch (JSONException e) {
					// A missing key stops parsing at that point. For example, without "wdye",
					// money and yue are already set but neither label changes.
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {

			}});
	}


}
