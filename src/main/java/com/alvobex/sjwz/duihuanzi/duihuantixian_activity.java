/*
 * Withdrawal page that lets the user pick the weixin or zhifubao payout row and loads verification
 * state and balance with the same service call as duihuanqb_activity. onCreate wires the views,
 * reads the face value, calls GetIniData and preselects zhifubao. onClick switches the payout
 * method by swapping the two images, the input hints and state. lijiduihuan checks the fields and
 * then compares the cost with yue before forwarding to duihuan_jieguo.
 */
package com.alvobex.sjwz.duihuanzi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class duihuantixian_activity extends Activity implements
		OnClickListener {
	private Button fanhui, haoyou, button1;
	private RelativeLayout weixin, zhifubao;
	private ImageView rb_ans1, rb_ans2;
	private MyApplication app;
	/**
	 * state is "支付宝" or "微信", set by the method rows. num comes from the "mianzhi_num" extra.
	 */
	private String state, num;
	private EditText qb_qq, chongfu;
	private TextView base_title_tv;
	private TextView yue_num, textView2;
	private String yue;
	private String uid,username;
	/**
	 * Null until a verified reply fills it from "money". lijiduihuan treats null or "error" as not
	 * enough balance.
	 */
	private String money;
	private LinearLayout ll_fangshi;
	
	@Override
		protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duihuan_yemen);	
		app = (MyApplication)getApplication();	
		// The container for the payout choices is forced visible on this screen.
		ll_fangshi = (LinearLayout) findViewById(R.id.tixian);
		ll_fangshi.setOnClickListener(this);
		haoyou = (Button) findViewById(R.id.haoyou);
		haoyou.setOnClickListener(this);
		ll_fangshi.setVisibility(View.VISIBLE);
		
		yue_num = (TextView) findViewById(R.id.yue_num);	
		textView2 = (TextView) findViewById(R.id.textView2);
		base_title_tv = (TextView) findViewById(R.id.base_title_tv);
		base_title_tv.setOnClickListener(this);
		// The title text is set in code to "提现".
		base_title_tv.setText("提现");	
		weixin = (RelativeLayout) findViewById(R.id.weixin);
		weixin.setOnClickListener(this);
		zhifubao = (RelativeLayout) findViewById(R.id.zhifubao);
		zhifubao.setOnClickListener(this);
		
		qb_qq = (EditText) findViewById(R.id.qb_qq);
		chongfu = (EditText) findViewById(R.id.chongfu);
		
		button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(this);
		rb_ans1 = (ImageView) findViewById(R.id.rb_ans1);
		rb_ans1.setOnClickListener(this);
		rb_ans2 = (ImageView) findViewById(R.id.rb_ans2);
		rb_ans2.setOnClickListener(this);
		
		fanhui = (Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
	
		Bundle extras = getIntent().getExtras();
		num = extras.getString("mianzhi_num");
		// GetIniData needs num, so num is read just before it.
		GetIniData();
		
		// Starts on zhifubao, using the same images and state as the zhifubao branch of onClick.
		rb_ans1.setImageResource(R.drawable.wentilvse);
		rb_ans2.setImageResource(R.drawable.wentifao);
		qb_qq.setHint("请输入支付宝号");
		chongfu.setHint("请输入用户名");
		state = "支付宝";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.button1:
		Intent in = new Intent(duihuantixian_activity.this,Freagment_View.class);
			startActivity(in);
			finish();
			break;
		// Selecting weixin swaps the two images, asks for the account twice through the hints, and
		// sets state "微信".
		case R.id.weixin:
			rb_ans2.setImageResource(R.drawable.wentilvse);
			rb_ans1.setImageResource(R.drawable.wentifao);
			qb_qq.setHint("请输入微信号");
			chongfu.setHint("再次输入微信号");
			state = "微信";
			break;
		// rb_ans1 shares the zhifubao branch. rb_ans2 has no case, so tapping it does nothing.
		case R.id.rb_ans1:
		case R.id.zhifubao:
			rb_ans1.setImageResource(R.drawable.wentilvse);
			rb_ans2.setImageResource(R.drawable.wentifao);
			qb_qq.setHint("再次输入支付宝号");
			chongfu.setHint("请输入用户名");
			state = "支付宝";
			break;
		case R.id.haoyou:
			Intent int_ = new Intent(duihuantixian_activity.this,ShouTuActivity.class);
			startActivity(int_);
			finish();
			break;
		default:
			break;
		}
	}


	/**
	 * Each field is checked for emptiness on its own, and the two entries are not compared,
	 * because for zhifubao the second field takes a user name.
	 */
	public void lijiduihuan(View v) {
		if (qb_qq.getText().toString().equals("")) {
			Toast.makeText(getApplicationContext(), "请输入相应的兑换号", Toast.LENGTH_SHORT).show();
		} else if (chongfu.getText().toString().equals("")) {
			Toast.makeText(getApplicationContext(), "请输入相应的兑换号", Toast.LENGTH_SHORT)
					.show();
		}else if(money == null || money.equals("error")){
			Toast.makeText(getApplicationContext(), "余额不足", Toast.LENGTH_SHORT).show();
		}else if(Integer.valueOf(num)*100 <= Double.valueOf(yue)){
			Intent in = new Intent(duihuantixian_activity.this,
					duihuan_jieguo.class);
			in.putExtra("state", state);
			in.putExtra("num", num);
			in.putExtra("zhanghao", qb_qq.getText().toString() );
			in.putExtra("mingcheng", chongfu.getText().toString() );
			in.putExtra("yue", yue);
			in.putExtra("zhanghao", qb_qq.getText().toString() );
			startActivity(in);
			finish();
		}else{
			Toast.makeText(getApplicationContext(), "您的当前余额不够兑换哦，努力挣钱吧", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * This sends the same request and parameters as the Q-coin page, so both screens read the same
	 * reply fields.
	 */
	public void GetIniData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		params.put("tix", num);
		NetUtils.post(this, "https://api.example/Public/demo/?service=weizhuan.Exchange_one", params, new JsonCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject js = new JSONObject(response).getJSONObject("data");
					String renzheng = js.getString("loginName");		
					if (renzheng.equals("未认证")) {
						Intent in = new Intent(duihuantixian_activity.this, Renzheng.class);
						startActivity(in);
						finish();
					}else if(renzheng.equals("以认证")){
						// Only the "以认证" branch sets money and yue, which lijiduihuan needs before
						// it will forward.
						money = js.getString("money");
						yue = js.optString("txsx");
						String yuee = js.getString("wdye");
						// The cost label shows the face value times 100, for example "500威币" for
						// num "5".
						yue_num.setText(String.valueOf(Integer.parseInt(num)*100)+"威币");
						textView2.setText(yuee + "威币");
					}
				} catch (JSONException e) {
					// A parse failure leaves any fields set before the failing key as they are.
					e.printStackTrace();
				}
			}

			// Nothing happens on error, so money stays null and a submit shows "余额不足".
			@Override
			public void onError(VolleyError error) {

			}});
	}
	
	
	

}
