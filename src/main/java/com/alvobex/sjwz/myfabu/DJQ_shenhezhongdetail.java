/*
 * Loads one coupon's details and up to three redemption rows into fixed text views. onCreate reads
 * coupon_id from the intent, finds every view, then calls GetData, which posts loginName and
 * coupon_id to the voucher-details service. The callback reads data.content for the coupon fields,
 * data.lqs for the claimed count and data.duihuan for rows one to three. Parsing stops at the
 * first JSONException and keeps any text already set, while request errors are ignored.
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

//再审核中点券详情
public class DJQ_shenhezhongdetail extends Activity implements View.OnClickListener
{
	/**
	 * Bound to R.id.fanhui, and clicking it finishes the activity.
	 */
	private Button fanhui1;
	private MyApplication app;
	/**
	 * Package-private, and filled from the extras before GetData sends it.
	 */
	String couponid;
	private TextView title;
	private TextView djq_date,youxiao_date,textView10,djqshengyujine,textView11,djqshengyuzhang;
	private TextView textView1,gz_jieshao1,textView3,username1,youhuima1,zhuangtai1,userriqi1,
	username2,youhuima2,zhuangtai2,userriqi2,username3,youhuima3,zhuangtai3,userriqi3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must precede setContentView, and calling it even before super.onCreate also satisfies
		// that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djq_shenhezhongdetail);
		fanhui1=(Button) this.findViewById(R.id.fanhui);
		fanhui1.setOnClickListener(this);
		app=(MyApplication) getApplication();
		
		// An intent without extras makes this null, and the next call then throws.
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
		username1=(TextView) this.findViewById(R.id.username1);
		youhuima1=(TextView) this.findViewById(R.id.youhuima1);
		zhuangtai1=(TextView) this.findViewById(R.id.zhuangtai1);
		userriqi1=(TextView) this.findViewById(R.id.userriqi1);
		username2=(TextView) this.findViewById(R.id.username2);
		youhuima2=(TextView) this.findViewById(R.id.youhuima2);
		zhuangtai2=(TextView) this.findViewById(R.id.zhuangtai2);
		userriqi2=(TextView) this.findViewById(R.id.userriqi2);
		username3=(TextView) this.findViewById(R.id.username3);
		youhuima3=(TextView) this.findViewById(R.id.youhuima3);
		zhuangtai3=(TextView) this.findViewById(R.id.zhuangtai3);
		userriqi3=(TextView) this.findViewById(R.id.userriqi3);
		// Runs after all the findViewById calls, since the callback writes into these fields.
		GetData();
	}

	@Override
	public void onClick(View v)
	{
		// Only the back button is handled, and other ids fall through with no effect.
		switch (v.getId())
		{
		case R.id.fanhui:
			finish();
			break;
		}
	}
	/**
	 * Sends the login name from app together with couponid, and the response is parsed only in
	 * onSuccess.
	 */
	public void GetData()
	{
		HashMap<String, String> params = new HashMap();
		params.put("loginName", app.getLoginName());
		params.put("coupon_id", couponid);
		NetUtils.post(this, "https://a.example/Public/demo/?service=weizhuan.My_voucher_details", params, new JsonCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					// A missing key among data, content, lqs and duihuan raises a JSONException,
					// which is caught at the end.
					JSONObject bojson=new JSONObject(response);
					JSONObject json=bojson.getJSONObject("data");
					JSONArray jsonarr=json.getJSONArray("content");
					// Each entry overwrites the same views, so only the last one remains visible.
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
						
						title.setText(coupon_title);
						djq_date.setText(add_time);
						youxiao_date.setText(start_time+"至"+end_time);
						textView10.setText(nums+"张");
						// A coupon_value of 10 shows as 10元, while the counts around it get the 张
						// suffix.
						djqshengyujine.setText(coupon_value+"元");
						textView11.setText(sendNums+"张");
						djqshengyuzhang.setText(dh+"张");
						textView1.setText(coupon_content);
						gz_jieshao1.setText(coupon_rule);
					}
					JSONArray objarr=json.getJSONArray("lqs");
					// The last lqs entry decides the text, so an lqs of 3 gives 已领取  3 张.
					for (int i = 0; i <objarr.length(); i++) {
						JSONObject jss=(JSONObject) objarr.get(i);
						String lqs=jss.getString("lqs");
						textView3.setText("已领取  "+lqs+" 张");
					}
					
					JSONArray objarr1=json.getJSONArray("duihuan");
					// Rows are chosen by index, and entries at index 3 or above are fetched but
					// not displayed.
					for (int j = 0; j <objarr1.length(); j++) {
						
						JSONObject jss=objarr1.getJSONObject(j);
						if(j==0)
						{
							// The result is unused, but the call still requires the key to exist.
							jss.getString("loginName");
							String userName=jss.getString("userName");
							String discount_time=jss.getString("discount_time");
							String discount_code=jss.getString("discount_code");
							String is_use=jss.getString("is_use");
							// The status text changes only for "0", and otherwise the row keeps
							// the layout's status.
							if(is_use.equals("0"))
							{
								zhuangtai1.setText("已兑换");
							}
							username1.setText(userName);
							userriqi1.setText(discount_time);
							youhuima1.setText(discount_code);
						}
						if(j==1)
						{
							jss.getString("loginName");
							String userName=jss.getString("userName");
							String discount_time=jss.getString("discount_time");
							String discount_code=jss.getString("discount_code");
							String is_use=jss.getString("is_use");
							if(is_use.equals("0"))
							{
								zhuangtai2.setText("已兑换");
							}
							username2.setText(userName);
							userriqi2.setText(discount_time);
							youhuima2.setText(discount_code);
						}
						if(j==2)
						{
							jss.getString("loginName");
							String userName=jss.getString("userName");
							String discount_time=jss.getString("discount_time");
							String discount_code=jss.getString("discount_code");
							String is_use=jss.getString("is_use");
							if(is_use.equals("0"))
							{
								zhuangtai3.setText("已兑换");
							}
							username3.setText(userName);
							userriqi3.setText(discount_time);
							youhuima3.setText(discount_code);
						}
					}
					
				} catch (JSONException e) {
					// Only prints the stack trace, so nothing tells the user that parsing stopped.
					e.printStackTrace();
				}
			}
			// Empty handler, so on request failure the views keep their layout text.
			@Override
			public void onError(VolleyError error) {
				
			}
			
		});
	}

}
