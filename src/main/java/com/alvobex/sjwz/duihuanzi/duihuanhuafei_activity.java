/*
 * Collects a phone number for a credit exchange and forwards it to duihuan_jieguo. onCreate reads
 * the "mianzhi_num" face value into num and calls GetIniData, which posts loginName and num. An
 * unverified account is sent to Renzheng and this screen closes. A verified account has money and
 * yue stored, with the cost and the balance shown. The submit button checks the two inputs and
 * money before passing everything on with state "手机话费".
 */
package com.alvobex.sjwz.duihuanzi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class duihuanhuafei_activity extends Activity implements
		View.OnClickListener {
	private Button fanhuile, duihuan_jieguo,button1,haoyou;
	private MyApplication app;
	private EditText qb_qq;
	private EditText chongfu;
	private String username;
	/**
	 * Stays null until a verified response arrives, so submitting before that, or after a failed
	 * request, is refused with the low-balance toast.
	 */
	String money;
	private TextView yue_num,huafei,textView2; 
	private String uid, num;
	private String yue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duihuan_yemen);
		huafei=(TextView) findViewById(R.id.base_title_tv);
		huafei.setOnClickListener(this);
		button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(this);
		haoyou = (Button) findViewById(R.id.haoyou);
		haoyou.setOnClickListener(this);
		huafei.setText("兑换话费");
		app=(MyApplication) getApplication();
		yue_num = (TextView) findViewById(R.id.yue_num);
		textView2 = (TextView) findViewById(R.id.textView2);
		duihuan_jieguo = (Button) findViewById(R.id.duihuan_jieguo);
		duihuan_jieguo.setOnClickListener(this);
		fanhuile = (Button) findViewById(R.id.fanhui);
		fanhuile.setOnClickListener(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras returns null when the intent has no extras, in which case this line throws.
		num = bundle.getString("mianzhi_num");
		qb_qq = (EditText) findViewById(R.id.qb_qq);
		chongfu = (EditText) findViewById(R.id.chongfu);
		GetIniData();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.button1:
			Intent in=new Intent(duihuanhuafei_activity.this, Freagment_View.class);
			startActivity(in);
			finish();
			break;
		case R.id.duihuan_jieguo:
			// Both fields empty gives the first toast; one empty and one filled gives the mismatch
			// toast instead.
			if(qb_qq.getText().toString().equals("")&&chongfu.getText().toString().equals(""))
			{
				Toast.makeText(getApplicationContext(),"请输入相应的兑换号", Toast.LENGTH_SHORT).show();
				return;
			}else if(!qb_qq.getText().toString().equals(chongfu.getText().toString())) {
				Toast.makeText(getApplicationContext(),"两次输入的兑换号不一样哦", Toast.LENGTH_SHORT).show();
				return;
			} else if(money == null || money.equals("error")) {				
				Toast.makeText(getApplicationContext(), "您的当前余额不够兑换哦，努力挣钱吧", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent in1 = new Intent(duihuanhuafei_activity.this,
					duihuan_jieguo.class);
			// zhanghao and mingcheng both carry the same number at this point; duihuan_jieguo
			// sends them as account_number and account_name.
			in1.putExtra("state", "手机话费");
			in1.putExtra("num", num);
			in1.putExtra("zhanghao", qb_qq.getText().toString());
			in1.putExtra("mingcheng", chongfu.getText().toString());
			// duihuan_jieguo's onCreate reads only state, num, zhanghao and mingcheng, so this
			// extra is not used there.
			in1.putExtra("yue", yue);
			startActivity(in1);
			finish();
			break;
		case R.id.haoyou:
			Intent in22=new Intent(duihuanhuafei_activity.this, ShouTuActivity.class);
			startActivity(in22);
			finish();
			break;
		default:
			break;
		}
	}
	public void GetIniData(){
		   HashMap<String,String> para = new HashMap<String,String>();
		   para.put("loginName",app.getLoginName());
		   para.put("tix", num);
		   NetUtils.post(this,"https://api.example/Public/demo/?service=weizhuan.Exchange_one",
		   para, new JsonCallback() {
			
			@Override
			public void onSuccess(String response) {
				JSONObject js;
				try {
					js = new JSONObject(response).getJSONObject("data");
					String renzheng = js.getString("loginName");
                    // Any loginName other than the two checked values leaves the screen unchanged,
                    // with money still null.
                    if (renzheng.equals("未认证")) {
                    	Intent ina = new Intent(duihuanhuafei_activity.this, Renzheng.class);
						startActivity(ina);
						finish();
					} else if (renzheng.equals("以认证")){
                    	money = js.getString("money");
                    	yue = js.optString("txsx");
						String yuee=js.getString("wdye");
						// The cost shown is num × 100, so "10" displays "1000威币"; text in num that
						// is not an integer throws NumberFormatException, which the JSONException
						// catch does not cover.
						yue_num.setText(Integer.parseInt(num)*100+"威币");
						textView2.setText(yuee+"威币");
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
