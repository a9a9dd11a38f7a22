/*
 * Shows one coupon's details and its audit_reason, read from data.content of the voucher-details
 * response. onCreate takes coupon_id from the intent extras, binds the back button and eleven text
 * views, then calls GetData, which posts loginName and coupon_id. Only the content array is
 * parsed. A JSONException stops parsing and keeps the views set so far, and request errors are
 * ignored.
 */
package com.alvobex.sjwz.myfabu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//未通过点券后面的详情页面
public class DJQ_weitongguodetail extends Activity implements View.OnClickListener
{

	private Button fanhui;
	private MyApplication app;
	/**
	 * Must hold the id before GetData, which sends it unchanged.
	 */
	String couponid;
	private TextView title,djq_date,youxiao_date,textView10,djqshengyujine,
	textView11,djqshengyuzhang,textView1,gz_jieshao1,textView3,djq_yuanyin;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Placed before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djq_weitongguodetail);
		fanhui=(Button) this.findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		app=(MyApplication) getApplication();
		// Throws a NullPointerException on the next line if the intent has no extras.
		Bundle extras = getIntent().getExtras();
		couponid=extras.getString("coupon_id");
		
		title=(TextView) this.findViewById(R.id.title);
		djq_date=(TextView) this.findViewById(R.id.djq_date);
		youxiao_date=(TextView) this.findViewById(R.id.youxiao_date);
		textView10=(TextView) this.findViewById(R.id.textView10);
		djqshengyujine=(TextView) this.findViewById(R.id.djqshengyujine);
		textView11=(TextView) this.findViewById(R.id.textView11);
		djqshengyuzhang=(TextView) this.findViewById(R.id.djqshengyuzhang);
		textView1 =(TextView) this.findViewById(R.id.textView1);
		gz_jieshao1=(TextView) this.findViewById(R.id.gz_jieshao1);
		textView3=(TextView) this.findViewById(R.id.textView3);
		djq_yuanyin=(TextView) this.findViewById(R.id.djq_yuanyin);
		// Called last, so every view the callback writes is already bound.
		GetData();
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.fanhui:
			finish();
			break;
		}
	
	}
public void GetData()
{
	HashMap<String, String> params = new HashMap();
	params.put("loginName", app.getLoginName());
	params.put("coupon_id", couponid);
	NetUtils.post(this, "https://a.example/Public/demo/?service=weizhuan.My_voucher_details", params, new JsonCallback() {
		@Override
		public void onSuccess(String response) {
			try {
				// The response must be an object holding data.content, and otherwise a
				// JSONException jumps to the catch.
				JSONObject bojson=new JSONObject(response);
				JSONObject json=bojson.getJSONObject("data");
				JSONArray jsonarr=json.getJSONArray("content");
					// All entries write the same views, so the last entry's values remain.
					for (int i = 0; i <jsonarr.length(); i++) {
					JSONObject js=jsonarr.getJSONObject(i);
					String coupon_title=js.getString("coupon_title");
					String add_time=js.getString("add_time");
					String start_time=js.getString("start_time");
					String end_time=js.getString("end_time");
					String nums=js.getString("nums");
					String coupon_value=js.getString("coupon_value");
					String sendNums=js.getString("sendNums");
					String coupon_content=js.getString("coupon_content");
					String coupon_rule=js.getString("coupon_rule");
					String dh=js.getString("dh");
					// Read from each content entry. If the key is absent, getString throws here
					// and none of this entry's views are set.
					String audit_reason=js.getString("audit_reason");
					
					title.setText(coupon_title);
					djq_date.setText(add_time);
					// Start A and end B display as A至B. The counts get 张 and coupon_value gets 元.
					youxiao_date.setText(start_time+"至"+end_time);
					textView10.setText(nums+"张");
					djqshengyujine.setText(coupon_value+"元");
					textView11.setText(sendNums+"张");
					djqshengyuzhang.setText(dh+"张");
					textView1.setText(coupon_content);
					gz_jieshao1.setText(coupon_rule);
					djq_yuanyin.setText(audit_reason);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Empty, so a failed request leaves the layout text in place.
		@Override
		public void onError(VolleyError error) {
			
		}
		
	});
}
}
