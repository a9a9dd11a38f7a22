/*
 * Voucher detail screen for the id passed in the "ad_id" extra. Each time it starts or resumes,
 * GetIniData posts that id and the login name to the details service, fills the text and image
 * views from the "voucher_content" array, and stores three status strings that set button
 * backgrounds and steer clicks. The collect, follow and receive clicks first send users with an
 * empty login name to the login screen. Collect and follow post to the Add_follow service only
 * while their status is "error", and receive sends the fields saved by the last detail load. The
 * related-voucher links relaunch this same activity with another id and finish the current one.
 */
package com.alvobex.sjwz.xiangqing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class zhuanqian_daijinquanxiangqing extends Activity implements
		OnClickListener {

	private TextView end_data;
	private TextView textView1;
	private TextView textView3;
	private TextView textView5;
	private TextView textView6;
	private TextView textView13;
	private TextView textView14;
	private TextView title;
	private TextView sc_pic;
	private TextView djq_jj;
	private TextView shop_name;
	private TextView mianzhi;
	private TextView start_data;
	private TextView gz_jieshao1;
	private TextView xiangqing;
	private Button lq_jiudiandaijinquan;
	private TextView next_djq;
	private Button lingququ;
	private Button fanhui;
	private ImageView daijinquan;
	private TextView dj_1;
	private TextView moneyy1;
	private TextView dj_2;
	private TextView moneyy2;
	private TextView dj_3;
	private TextView moneyy3;
	private TextView dj_4;
	private TextView moneyy4;
	private ImageView imageView3;
	private ImageView imageView10;
	private ImageView img4;
	/**
	 * Id from the launching intent; it is sent as coupon_id in the detail requests and as ad_Id
	 * when collecting, and is forwarded to the intro screen.
	 */
	private String voucherId;
	/**
	 * Status strings from the last detail response, either "success" or "error". They stay null
	 * until the first response arrives, and during that time the collect and follow taps do
	 * nothing, because "error".equals(null) is false.
	 */
	private String guanzhu;
	private String shoucang;
	private String Islingqu;
	private MyApplication app;
	/**
	 * Voucher fields copied from the last voucher_content entry; receiveVoucher sends these values
	 * back to the server.
	 */
	String coupon_value;
	String start_time;
	String end_time;
	/**
	 * Shop id from the last detail load, used by the follow request and passed to the intro
	 * screen; it is null before the first response.
	 */
	private String shopid;
	private String coupon_id1;
	private String coupon_id2;
	private String coupon_id3;
	private String coupon_id4;
	private String next_shoucang;
	private String next_guanzhu;
	/**
	 * Written both by GetIniData and by the related-voucher response, so receiveVoucher sends
	 * whichever value was written last.
	 */
	String couponid;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		setContentView(R.layout.zhuanqianzi_daijinquanxiangqing);
		title = (TextView) findViewById(R.id.title);
		mianzhi = (TextView) findViewById(R.id.mianzhi);
		end_data = (TextView) findViewById(R.id.end_data);
		start_data = (TextView) findViewById(R.id.start_data);
		shop_name = (TextView) findViewById(R.id.shop_name);
		textView1 = (TextView) findViewById(R.id.textView1);

		textView3 = (TextView) findViewById(R.id.textView3);
		textView5 = (TextView) findViewById(R.id.textView5);
		textView6 = (TextView) findViewById(R.id.textView6);
		djq_jj = (TextView) findViewById(R.id.djq_jj);
		textView13 = (TextView) findViewById(R.id.textView13);
		textView14 = (TextView) findViewById(R.id.textView14);
		xiangqing = (TextView) findViewById(R.id.xiangqing);
		xiangqing.setOnClickListener(this);
		lingququ = (Button) findViewById(R.id.lingququ);
		lingququ.setOnClickListener(this);
		imageView10 = (ImageView) findViewById(R.id.imageView10);
		imageView10.setOnClickListener(this);
		daijinquan = (ImageView) findViewById(R.id.daijinquan);
		daijinquan.setOnClickListener(this);
		next_djq = (TextView) findViewById(R.id.next_djq);
		next_djq.setOnClickListener(this);
		gz_jieshao1 = (TextView) findViewById(R.id.gz_jieshao1);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView10 = (ImageView) findViewById(R.id.imageView10);
		img4 = (ImageView) findViewById(R.id.img4);
		img4.setOnClickListener(this);
		sc_pic = (TextView) findViewById(R.id.sc_pic);
		lq_jiudiandaijinquan = (Button) findViewById(R.id.lq_jiudiandaijinquan);
		fanhui = (Button) findViewById(R.id.fanhui);
		imageView10.setOnClickListener(this);
		sc_pic.setOnClickListener(this);
		lq_jiudiandaijinquan.setOnClickListener(this);
		fanhui.setOnClickListener(this);
		dj_1 = (TextView) findViewById(R.id.dj_1);
		next_djq.setOnClickListener(this);
		moneyy1 = (TextView) findViewById(R.id.moneyy1);
		moneyy1.setOnClickListener(this);
		dj_2 = (TextView) findViewById(R.id.dj_2);
		dj_2.setOnClickListener(this);
		moneyy2 = (TextView) findViewById(R.id.moneyy2);
		moneyy2.setOnClickListener(this);
		dj_3 = (TextView) findViewById(R.id.dj_3);
		dj_3.setOnClickListener(this);
		moneyy3 = (TextView) findViewById(R.id.moneyy3);
		moneyy3.setOnClickListener(this);
		dj_4 = (TextView) findViewById(R.id.dj_4);
		dj_4.setOnClickListener(this);
		moneyy4 = (TextView) findViewById(R.id.moneyy4);
		moneyy4.setOnClickListener(this);
		// 接收传递过来的id值
		voucherId = this.getIntent().getExtras().getString("ad_id");
		app = (MyApplication) getApplication();
	}

	@Override
	protected void onStart() {
		super.onStart();
		GetIniData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onStart and onResume both run whenever the screen becomes visible, so two identical
		// detail requests go out. Returning from login or the intro screen therefore refreshes the
		// status flags and button backgrounds.
		GetIniData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.sc_pic:
		case R.id.imageView10:
			// The break inside the if leaves the switch, so nothing is collected for a user who is
			// not logged in.
			if (app.getLoginName().equals("")) {
				Intent intent = new Intent(
						zhuanqian_daijinquanxiangqing.this,
						UserLogin_Activity.class);
				startActivity(intent);
				break;
			}

			// "error" means not yet collected; the icon and toast change at once, the request's
			// reply is ignored, and the next GetIniData reloads the real status.
			if ("error".equals(shoucang)) {
				Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
				imageView10.setBackground(getResources().getDrawable(
						R.drawable.sc_press));
				// 收藏方法
				shoucang();
			} else if ("success".equals(shoucang)) {
				Toast.makeText(getApplicationContext(), "对不起，您已经收藏过了1",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.xiangqing:
			// shopid and voucherId travel as "shopid" and "data" extras.
			Intent in = new Intent(this, zhuanqian_qiyejianjie.class);
			Bundle b = new Bundle();
			b.putString("shopid", shopid);
			b.putString("data", voucherId);
			in.putExtras(b);
			startActivity(in);
			break;
		case R.id.dj_1:
			// Launching a fresh copy and finishing this one keeps a single detail screen on the
			// back stack.
			Intent in1 = new Intent(this,
					zhuanqian_daijinquanxiangqing.class);
			Bundle b1 = new Bundle();
			b1.putString("ad_id", coupon_id1);
			in1.putExtras(b1);
			startActivity(in1);
			finish();
			break;
		case R.id.dj_2:
			Intent in2 = new Intent(this,
					zhuanqian_daijinquanxiangqing.class);
			Bundle b2 = new Bundle();
			b2.putString("ad_id", coupon_id2);
			in2.putExtras(b2);
			startActivity(in2);
			finish();
			break;
		case R.id.dj_3:
			Intent in3 = new Intent(this,
					zhuanqian_daijinquanxiangqing.class);
			Bundle b3 = new Bundle();
			b3.putString("ad_id", coupon_id3);
			in3.putExtras(b3);
			startActivity(in3);
			finish();
			break;
		case R.id.dj_4:
			Intent in4 = new Intent(this,
					zhuanqian_daijinquanxiangqing.class);
			Bundle b4 = new Bundle();
			b4.putString("ad_id", coupon_id4);
			in4.putExtras(b4);
			startActivity(in4);
			finish();
			break;
		case R.id.img4:
			if (app.getLoginName().equals("")) {
				Intent intent = new Intent(
						zhuanqian_daijinquanxiangqing.this,
						UserLogin_Activity.class);
				startActivity(intent);
				break;
			}

			// Follow uses the same pattern as collect, keyed on the guanzhu status and the shop
			// id.
			if ("error".equals(guanzhu)) {

				Toast.makeText(getApplicationContext(), "关注成功", Toast.LENGTH_SHORT).show();

				img4.setBackground(getResources().getDrawable(
						R.drawable.guanzhu_press));
				// 关注方法
				guanzhu();
			} else if ("success".equals(guanzhu)) {

				Toast.makeText(getApplicationContext(), "对不起，您已经关注过了", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case R.id.lq_jiudiandaijinquan:
		case R.id.lingququ:
			if (app.getLoginName().equals("")) {
				Intent intent = new Intent(
						zhuanqian_daijinquanxiangqing.this,
						UserLogin_Activity.class);
				startActivity(intent);
				break;
			}
			// 领取代金券
			receiveVoucher();
			break;
		case R.id.next_djq:
			// 相关代金券
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("coupon_id", voucherId);
			hm.put("loginName", app.getLoginName());

			NetUtils.post(this, "https://api.example/Public/demo/?service=weizhuan.Voucher_details", hm, new JsonCallback() {

				@Override
				public void onSuccess(String response) {
					try {
						JSONArray jss;
						JSONObject temp = new JSONObject(response);
						jss = temp.getJSONObject("data").getJSONArray(
								"nextDjq");
						int length = jss.length();
						for (int i = 0; i < length; i++) {
							JSONObject st = (JSONObject) jss.get(i);
							String coupon_title = st
									.getString("coupon_title");
							couponid = st.getString("coupon_id");
						}

						Intent in = new Intent(
								zhuanqian_daijinquanxiangqing.this,
								zhuanqian_daijinquanxiangqing.class);
						Bundle b = new Bundle();
						b.putString("ad_id", couponid);
						in.putExtras(b);
						startActivity(in);
						finish();

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(VolleyError error) {

				}
			});

			break;
		}
	}

	/**
	 * Loads voucher details and status for voucherId, fills the views and stores the fields that
	 * later clicks depend on; the reply arrives asynchronously through the callback.
	 */
	public void GetIniData() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("coupon_id", voucherId);
		hm.put("loginName", app.getLoginName());
		NetUtils.post(this, "https://api.example/Public/demo/?service=weizhuan.Voucher_details", hm, new JsonCallback() {

			@Override
			public void onSuccess(String response) {

				// Shown on every successful reply, even when parsing below fails.
				daijinquan.setVisibility(View.VISIBLE);
				try {

					JSONObject js = new JSONObject(response);
					js = js.getJSONObject("data");
					JSONArray jss;

					String coupon_title;
					String shopimg;
					String shopName;
					String shopIntroduce;

					String coupon_content;
					String coupon_rule;
					String sys;

					jss = js.getJSONArray("voucher_content");
					int length = jss.length();
					// Each entry overwrites every view and field, so with several entries the last
					// one is shown; an empty array leaves them unchanged while the status flags
					// are still read.
					for (int i = 0; i < length; i++) {
						JSONObject st = (JSONObject) jss.get(i);
						coupon_title = st.getString("coupon_title");
						couponid = st.getString("coupon_id");
						coupon_value = st.getString("coupon_value");
						start_time = st.getString("start_time");
						end_time = st.getString("end_time");
						sys = st.getString("sys");
						shopimg = st.getString("shopImg");
						shopName = st.getString("shopName");
						shopIntroduce = st.getString("shopIntroduce");
						coupon_content = st.getString("coupon_content");
						coupon_rule = st.getString("coupon_rule");
						shopid = st.getString("shopid");

						title.setText(coupon_title);
						mianzhi.setText(coupon_value);
						start_data.setText(start_time);
						end_data.setText(end_time);
						shop_name.setText(shopName);

						textView1.setText("￥" + coupon_value);
						textView1.setTextColor(getResources()
								.getColor(R.color.line));
						textView3.setText("剩余：" + sys + "张");
						textView5.setText("我的店铺:" + shopName);
						textView6.setText("店铺简介:" + shopIntroduce);
						djq_jj.setText(coupon_content);
						textView13.setText(start_time);
						textView14.setText(end_time);
						gz_jieshao1.setText(coupon_rule);
						// Picasso loads the shop image asynchronously, scaled to 80 by 80 pixels.
						Picasso.with(zhuanqian_daijinquanxiangqing.this)
								.load(shopimg).resize(80, 80).into(imageView3);

					}
					// getString throws JSONException when a key is missing, and the catch then
					// skips the rest. Because lqDjq is read before GzSj, a reply without GzSj
					// still greys the receive buttons.
					shoucang = js.getString("ysnoDjq");
					Islingqu = js.getString("lqDjq");

					// Only the background changes: the receive buttons keep their listener, so a
					// tap still calls receiveVoucher and the server's reply decides.
					if (Islingqu.equals("success")) {
						lq_jiudiandaijinquan
								.setBackground(getResources().getDrawable(
										R.drawable.btn_huise));
						lingququ.setBackground(getResources().getDrawable(
								R.drawable.btn_huise));
					}

					guanzhu = js.getString("GzSj");

					// Any value other than "error" or "success" leaves the follow icon as it was.
					if (guanzhu.equals("error")) {
						img4.setBackground(getResources().getDrawable(
								R.drawable.jiaguanzhuzhu));
					} else if (guanzhu.equals("success")) {
						img4.setBackground(getResources().getDrawable(
								R.drawable.guanzhu_press));
					}
					if (shoucang.equals("error")) {
						imageView10.setBackground(getResources().getDrawable(
								R.drawable.sc));

					} else if (shoucang.equals("success")) {
						imageView10.setBackground(getResources().getDrawable(
								R.drawable.sc_press));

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

	// 收藏代金券
	public void shoucang() {
		// Sends the login name, voucherId as ad_Id and a fixed ad_type to the follow service; the
		// reply is not read.
		HashMap<String, String> hmm = new HashMap<String, String>();
		hmm.put("loginName", app.getLoginName());
		hmm.put("ad_Id", voucherId);
		hmm.put("ad_type", "2");
		NetUtils.post(this, "https://api.example/Public/demo/?service=Weizhuan.Add_follow", hmm, new JsonCallback() {

			@Override
			public void onSuccess(String response) {
			}

			@Override
			public void onError(VolleyError error) {

			}
		});

	}

	/**
	 * Posts the login name and the shopid from the last detail load to the same follow service;
	 * the reply is not read.
	 */
	public void guanzhu() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("loginName", app.getLoginName());
		hm.put("shopId", shopid);

		NetUtils.post(this, "https://api.example/Public/demo/?service=Weizhuan.Add_follow", hm, new JsonCallback() {

			@Override
			public void onSuccess(String response) {
			}

			@Override
			public void onError(VolleyError error) {

			}
		});
	}

	// 领取代金券
	public void receiveVoucher() {
		// All values come from the last detail load, so a tap before any response sends null
		// fields.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		params.put("coupon_id", couponid);
		params.put("coupon_value", coupon_value);
		params.put("start_time", start_time);
		params.put("end_time", end_time);
		String path = "https://api.example/Public/demo/?service=Weizhuan.Receive_Vouchers";
		NetUtils.post(this, path, params, new JsonCallback() {

			@Override
			public void onSuccess(String response) {
				JSONObject jobb;
				try {
					jobb = new JSONObject(response);
					String data = jobb.getString("data");
					// Only these two exact reply texts produce feedback; any other data value
					// shows nothing.
					if (data.equals("添加成功")) {
						Toast.makeText(zhuanqian_daijinquanxiangqing.this,
								"领取成功", Toast.LENGTH_SHORT).show();
						lq_jiudiandaijinquan
								.setBackground(getResources().getDrawable(
										R.drawable.btn_huise));
						lingququ.setBackground(getResources().getDrawable(
								R.drawable.btn_huise));
					} else if (data.equals("代金券已存在")) {
						Toast.makeText(zhuanqian_daijinquanxiangqing.this,
								"对不起，不能重复领取", Toast.LENGTH_SHORT).show();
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
