/*
 * Shows the outcome of an exchange and submits it to the server. onCreate reads the zhanghao,
 * mingcheng, num and state extras and builds a coloured message that depends on state. For each of
 * the four recognised states it then calls postExchange, which maps state to a numeric type and
 * posts the request. The response callbacks can replace the message with failure text. The three
 * buttons close the screen or open the record and home screens.
 */
package com.alvobex.sjwz.duihuanzi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.Freagment.Freagment_View;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.Zhanghu.Duihuanjilu;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class duihuan_jieguo extends Activity implements View.OnClickListener {

	private Button fanhui, shouye, duhuanjilu;
	private MyApplication app;
	private String zhanghao, mingcheng, num, username, state, yue;
	private String leixing = "您选择是微信钱包，请先添加微信号:";
	String gongzhong = "demo_wx_account";
	String lei;
	private TextView panduanweizhi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duihuan_jieguo);
		fanhui = (Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		app = (MyApplication) getApplication();
		duhuanjilu = (Button) findViewById(R.id.duhuanjilu);
		duhuanjilu.setOnClickListener(this);
		shouye = (Button) findViewById(R.id.shouye);
		shouye.setOnClickListener(this);

		Intent intent = getIntent();
		zhanghao = intent.getStringExtra("zhanghao");
		mingcheng = intent.getStringExtra("mingcheng");
		num = intent.getStringExtra("num");
		state = intent.getStringExtra("state");
		panduanweizhi = (TextView) findViewById(R.id.panduanweizhi);
		SpannableStringBuilder multiWord = new SpannableStringBuilder();
		// state must be present in the intent, or equals throws NullPointerException; any
		// unrecognised value leaves the text empty and sends no request.
		if (state.equals("微信")) {
			multiWord.append(leixing);
			// Html.fromHtml renders the font tag, so the inserted value appears in the accent
			// colour inside the plain text.
			multiWord.append(Html.fromHtml("<font color='#ff6320'> “ " + gongzhong + " ” "));
			multiWord.append("添加成功后，将会在1-3工作日内将");
			multiWord.append(Html.fromHtml("<font color='#ff6320'>  “ " + num + "元 ”  "));
			multiWord.append("以转账或红包的形式发放给您.请及时领取！");
			postExchange();
		} else if (state.equals("支付宝")) {
			multiWord.append("您选择的是支付宝");
			multiWord.append("，将会在1-3工作日内将");
			multiWord.append(Html.fromHtml("<font color='#ff6320'>  “ " + num + "元 ”  "));
			multiWord.append("发放到您的账户.请注意查收！");
			postExchange();
		} else if (state.equals("手机话费")) {
			multiWord.append("您兑换的");
			multiWord.append(Html.fromHtml("<font color='#ff6320'>  “ " + num + "元 ”  "));
			multiWord.append("充值卡,将会在1-3工作日内充值到您的手机号");
			multiWord.append("请注意查收！");
			postExchange();
		} else if (state.equals("QB")) {
			multiWord.append("您兑换的");
			multiWord.append(Html.fromHtml("<font color='#ff6320'>  “ " + num + "Q币 ”  "));
			multiWord.append("充值卡,将会在1-3工作日内充值到您的QQ号");
			multiWord.append("请注意查收！");
			postExchange();
		}
		panduanweizhi.setText(multiWord);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.duhuanjilu:
			Intent in = new Intent(duihuan_jieguo.this, Duihuanjilu.class);
			startActivity(in);

			break;
		case R.id.shouye:
			Intent in1 = new Intent(duihuan_jieguo.this,
					Freagment_View.class);
			startActivity(in1);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps state to a type code, for example "支付宝" to "1" and "QB" to "4", and sends it along with
	 * the amount, the token and the two account strings.
	 */
	public void postExchange() {
		HashMap<String, String> para = new HashMap<String, String>();
		para.put("loginName", app.getLoginName());
		if (state.equals("微信")) {
			para.put("type", "2");
		} else if (state.equals("支付宝")) {
			para.put("type", "1");
		} else if (state.equals("手机话费")) {
			para.put("type", "3");
		} else if (state.equals("QB")) {
			para.put("type", "4");
		}
		para.put("money", num);
		para.put("tokens", app.getToken());
		para.put("account_number", zhanghao);
		para.put("account_name", mingcheng);
		// The message built in onCreate is already on screen; this callback replaces it only on
		// failure.
		NetUtils.post(this, "https://api.example/Public/demo/?service=weizhuan.Exchange_two", para, new JsonCallback() {
			
			@Override
			public void onSuccess(String response) {
            Log.i("TAG", response);		
            try {
				JSONObject json = new JSONObject(response);
				// Only a data value other than "success" changes the text; a body that fails to
				// parse is just printed, so the original message stays.
				if (!json.getString("data").equals("success")) {
					panduanweizhi.setText("兑换失败：" + json.optString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
			
			@Override
			public void onError(VolleyError error) {
				// A network error replaces the whole message with the failure notice.
				panduanweizhi.setText("兑换失败，请检查网络");
			}
		});
			
		
		
	}

}
