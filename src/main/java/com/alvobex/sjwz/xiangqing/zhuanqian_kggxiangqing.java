/*
 * Shows one ad's detail page, a four-answer quiz and up to four recommended ads, and pays a reward
 * when the user picks a correct answer. onStart calls GetData, which posts the ad_id from the
 * launching intent. The response fills the views and stores, in fields, the shop id, the
 * recommended ad ids, the follow and collect flags and a correctness flag in each answer button's
 * tag. Clicks all arrive in onClick, which reads those fields. A correct answer leads to Weibi,
 * which claims the reward and opens a ShareSDK share sheet built with the userid that getUid
 * stored. Recommended-ad clicks and xiayige start a fresh instance of this activity with another
 * ad_id and finish the current one. Fields filled by asynchronous callbacks hold their defaults or
 * null until the matching response arrives.
 */
package com.alvobex.sjwz.xiangqing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.Imglist;
import com.alvobex.sjwz.pingmu.JvbaoSelectPicPopupWindow;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing View.OnClickListener lets onCreate register this activity as the one click handler
 * for every clickable view, and onClick tells the views apart by id.
 */
public class zhuanqian_kggxiangqing extends Activity implements
		View.OnClickListener {
	private RadioButton jihuatingxing;
	private RadioButton jiarendingwei;
	private RadioButton chenchepaizhao;
	private RadioButton qiandaozhengqina;
	private TextView textView1;
	private TextView textView3;
	private TextView textView5;
	private TextView textView6;
	private TextView tv_youxiaoqi;
	/**
	 * Copied from each detailHome entry in GetData. The value "error" only switches btn_zhengqian
	 * to the grey background.
	 */
	private String zhuanqu;
	/**
	 * Ad id read from the launching intent's "ad_id" extra. It is sent with the detail,
	 * view-count, collect and reward requests.
	 */
	private String adId;
	private ImageView img4;
	private ImageView imageView10;
	private TextView chen2;
	private ImageView imageView3;
	private ImageView img;
	private MyApplication app;
	private Button fanhui;
	private Button jvbao;
	private String shoucang1;
	private Button btn_zhengqian;
	private String guanzhu1;
	private TextView moneyy;
	private TextView moneyy2;
	private TextView moneyy3;
	private TextView moneyy4;
	/**
	 * Ad ids of the recommended ads at positions 0 to 3 of the "tuijian" array. Each stays null
	 * until GetData's response fills that position.
	 */
	private String tuijian1;
	private String tuijian2;
	private String tuijian3;
	private String tuijian4;
	private TextView dj_1;
	private TextView dj_2;
	private TextView dj_3;
	private TextView dj_4;
	private TextView xiayige;
	private String app_null;
	private TextView sc_pic;
	private TextView title;
	private TextView xiangqing;
	/**
	 * Set only by getUid's response. Weibi puts it into the share links, so it holds whatever the
	 * last getUid reply stored.
	 */
	String userid;
	private JvbaoSelectPicPopupWindow jvpop;
	private ImageView img_xianshi1;
	private ImageView img_xianshi2;
	private ImageView img_xianshi3;
	private ImageView img_xianshi4;
	private ArrayList<Imglist> ii = new ArrayList<Imglist>();
	/**
	 * "1" means the shop can still be followed: onClick then calls guanzhu. "0" means already
	 * followed. GetData overwrites the default with the server value.
	 */
	private String guanzhu = "1";//是否关注商家
	/**
	 * Same convention as guanzhu, but for collecting this ad: "1" lets onClick call shoucang, "0"
	 * means already collected.
	 */
	private String shoucang = "1";//是否收藏商家
	private String uid;
	/**
	 * Filled from detailHome's shopId in GetData. It stays null until that response arrives, so
	 * guanzhu and the shop page receive null if clicked earlier.
	 */
	private String shopid;//商家ID
	/**
	 * Holds the ad_id of the last element of next_ad from the xiayige request. It keeps its
	 * previous value if that array is empty.
	 */
	String nextAdId;
	private ListView add_view_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuanqian_kggxiangqing);
		// getExtras() gives null when the intent carries no extras, so every launcher must attach
		// a Bundle with "ad_id". The intents built in onClick do this.
		adId = getIntent().getExtras().getString("ad_id");
		app = (MyApplication) getApplication();
		title = (TextView) findViewById(R.id.title);
		title.setOnClickListener(this);
		dj_1 = (TextView) findViewById(R.id.dj_1);
		dj_1.setOnClickListener(this);
		btn_zhengqian = (Button) findViewById(R.id.btn_zhengqian);
		btn_zhengqian.setOnClickListener(this);
		sc_pic = (TextView) findViewById(R.id.sc_pic);
		sc_pic.setOnClickListener(this);
		moneyy = (TextView) findViewById(R.id.moneyy);
		moneyy.setOnClickListener(this);
		dj_2 = (TextView) findViewById(R.id.dj_2);
		dj_2.setOnClickListener(this);
		img_xianshi1 = (ImageView) findViewById(R.id.img_xianshi1);
		img_xianshi1.setOnClickListener(this);
		img_xianshi2 = (ImageView) findViewById(R.id.img_xianshi2);
		img_xianshi2.setOnClickListener(this);
		img_xianshi3 = (ImageView) findViewById(R.id.img_xianshi3);
		img_xianshi3.setOnClickListener(this);
		img_xianshi4 = (ImageView) findViewById(R.id.img_xianshi4);
		img_xianshi4.setOnClickListener(this);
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
		// The four answer buttons get no click listener here. Their selection is handled by rbQing
		// and read by the btn_zhengqian branch of onClick.
		jiarendingwei = (RadioButton) findViewById(R.id.jiarendingwei);
		chenchepaizhao = (RadioButton) findViewById(R.id.chenchepaizhao);
		jihuatingxing = (RadioButton) findViewById(R.id.jihuatingxing);
		qiandaozhengqina = (RadioButton) findViewById(R.id.qiandaozhengqina);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setOnClickListener(this);
		tv_youxiaoqi = (TextView) findViewById(R.id.tv_youxiaoqi);
		tv_youxiaoqi.setOnClickListener(this);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView3.setOnClickListener(this);
		img4 = (ImageView) findViewById(R.id.img4);
		img4.setOnClickListener(this);
		imageView10 = (ImageView) findViewById(R.id.imageView10);
		imageView10.setOnClickListener(this);
		chen2 = (TextView) findViewById(R.id.chen2);
		chen2.setOnClickListener(this);
		textView5 = (TextView) findViewById(R.id.textView5);
		textView5.setOnClickListener(this);
		textView6 = (TextView) findViewById(R.id.textView6);
		textView6.setOnClickListener(this);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView3.setOnClickListener(this);
		img = (ImageView) findViewById(R.id.img);
		img.setOnClickListener(this);
		fanhui = (Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		xiangqing = (TextView) findViewById(R.id.xiangqing);
		xiangqing.setOnClickListener(this);
		jvbao = (Button) findViewById(R.id.jvbao);
		jvbao.setOnClickListener(this);
		xiayige = (TextView) findViewById(R.id.xiayige);
		xiayige.setOnClickListener(this);
	}

	/**
	 * Keeps only one answer selected. If the tapped button is now checked, all four are cleared
	 * and only the tapped one is checked again. Example: jihuatingxing is checked and the user
	 * taps jiarendingwei; uncheckAnswers clears both, and the switch re-checks jiarendingwei.
	 */
	public void rbQing(View v) {
		boolean is = ((RadioButton) v).isChecked();
		if (is) {
			uncheckAnswers();
			switch (v.getId()) {
			case R.id.jihuatingxing:
				jihuatingxing.setChecked(true);
				break;
			case R.id.jiarendingwei:
				jiarendingwei.setChecked(true);
				break;
			case R.id.chenchepaizhao:
				chenchepaizhao.setChecked(true);
				break;
			case R.id.qiandaozhengqina:
				qiandaozhengqina.setChecked(true);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Only the ids listed below do anything. Other views registered in onCreate, such as
		// textView1, moneyy or the img_xianshi images, fall through the switch with no action.
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		// Collecting needs a login. An empty login name opens UserLogin_Activity instead, and
		// onStart reloads the page when the user comes back.
		case R.id.sc_pic:// 收藏事件
		case R.id.imageView10:// 收藏事件
			if (app.getLoginName().equals("")) {
				Intent intent = new Intent(zhuanqian_kggxiangqing.this,
						UserLogin_Activity.class);
				startActivity(intent);
			} else {
				// The toast and the pressed icon appear before the request is sent. shoucang()
				// ignores the server reply, so the screen does not reflect a failure.
				if (shoucang.equals("1")) {
					Toast.makeText(zhuanqian_kggxiangqing.this, "收藏成功", Toast.LENGTH_LONG)
							.show();
					imageView10.setBackground(getResources().getDrawable(
							R.drawable.sc_press));
					shoucang();
				} else if (shoucang.equals("0")) {
					Toast.makeText(zhuanqian_kggxiangqing.this, "对不起，商家已收藏",
							Toast.LENGTH_LONG).show();
				} else if ("1".equals(shoucang1)) {
					Toast.makeText(zhuanqian_kggxiangqing.this, "收藏成功", Toast.LENGTH_LONG)
							.show();
					imageView10.setBackground(getResources().getDrawable(
							R.drawable.sc_press));
					shoucang();
				} else if (!"1".equals(shoucang1)) {
					Toast.makeText(zhuanqian_kggxiangqing.this, "对不起，商家已收藏",
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		// Opens the shop page with shopid and this ad's id under the key "data".
		case R.id.xiangqing:// 进入店铺页面
			Intent in = new Intent(zhuanqian_kggxiangqing.this,
					zhuanqian_qiyejianjie.class);
			Bundle b = new Bundle();
			b.putString("shopid", shopid);
			b.putString("data", adId);
			in.putExtras(b);
			startActivity(in);
			break;
		// Asks the details service again, for its next_ad list only. When the reply arrives, this
		// activity is replaced by a new instance showing that ad. Request errors and JSON errors
		// leave the user on the current page.
		case R.id.xiayige:
			uncheckAnswers();
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("ad_id", adId);
			hm.put("loginName", app.getLoginName());
			NetUtils.post(zhuanqian_kggxiangqing.this,
					"https://api.adreward.example/Public/demo/?service=weizhuan.Home_ad_details",
					hm, new JsonCallback() {
						@Override
						public void onSuccess(String response) {
							try {
								JSONObject obj = new JSONObject(response);
								JSONObject js = obj.getJSONObject("data");
								JSONArray jss = js.getJSONArray("next_ad");
								// If next_ad has several entries, each pass overwrites nextAdId,
								// so the last entry wins.
								for (int i = 0; i < jss.length(); i++) {
									JSONObject jj = (JSONObject) jss.get(i);
									nextAdId = jj.getString("ad_id");
								}
								Intent in = new Intent(zhuanqian_kggxiangqing.this,zhuanqian_kggxiangqing.class);
								Bundle b = new Bundle();
								b.putString("ad_id", nextAdId);
								in.putExtras(b);
								zhuanqian_kggxiangqing.this.startActivity(in);
								zhuanqian_kggxiangqing.this.finish();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(VolleyError error) {

						}
					});
			break;
		// Replaces this page with recommended ad 1. If the tuijian list had no first entry, or the
		// reply hasn't arrived, tuijian1 is null and the new instance is started with a null
		// ad_id. dj_2 to dj_4 below follow the same pattern.
		case R.id.dj_1:
			Intent tuijian_1 = new Intent(zhuanqian_kggxiangqing.this,
					zhuanqian_kggxiangqing.class);
			Bundle tuijian_1_b = new Bundle();
			tuijian_1_b.putString("ad_id", tuijian1);
			tuijian_1.putExtras(tuijian_1_b);
			startActivity(tuijian_1);
			finish();
			break;
		case R.id.dj_2:
			Intent tuijian_2 = new Intent(zhuanqian_kggxiangqing.this,
					zhuanqian_kggxiangqing.class);
			Bundle tuijian_2_b = new Bundle();
			tuijian_2_b.putString("ad_id", tuijian2);
			tuijian_2.putExtras(tuijian_2_b);
			startActivity(tuijian_2);
			finish();
			break;
		case R.id.dj_3:
			Intent tuijian_3 = new Intent(zhuanqian_kggxiangqing.this,
					zhuanqian_kggxiangqing.class);
			Bundle tuijian_3_b = new Bundle();
			tuijian_3_b.putString("ad_id", tuijian3);
			tuijian_3.putExtras(tuijian_3_b);
			startActivity(tuijian_3);
			finish();
			break;
		case R.id.dj_4:
			Intent tuijian_4 = new Intent(zhuanqian_kggxiangqing.this,
					zhuanqian_kggxiangqing.class);
			Bundle tuijian_4_b = new Bundle();
			tuijian_4_b.putString("ad_id", tuijian4);
			tuijian_4.putExtras(tuijian_4_b);
			startActivity(tuijian_4);
			finish();
			break;
		// Follow follows the same pattern as collect. With guanzhu "1", the pressed icon and a
		// toast are shown at once and guanzhu() is posted without checking its reply.
		case R.id.img4:// 关注事件
			if (app.getLoginName().equals("")) {
				Intent intent = new Intent(zhuanqian_kggxiangqing.this,
						UserLogin_Activity.class);
				startActivity(intent);
			} else {
				if (guanzhu.equals("1")) {
					Toast.makeText(zhuanqian_kggxiangqing.this, "已关注", Toast.LENGTH_LONG)
							.show();
					img4.setBackground(getResources().getDrawable(
							R.drawable.guanzhu_press));
					guanzhu();
				} else if (guanzhu.equals("0")) {
					Toast.makeText(zhuanqian_kggxiangqing.this, "对不起，商家已关注",
							Toast.LENGTH_LONG).show();
				} else if ("1".equals(guanzhu1)) {
					Toast.makeText(zhuanqian_kggxiangqing.this, "收藏成功", Toast.LENGTH_LONG)
							.show();
					imageView10.setBackground(getResources().getDrawable(
							R.drawable.sc_press));
				} else if (!"1".equals(guanzhu1)) {
					Toast.makeText(zhuanqian_kggxiangqing.this, "对不起，商家已收藏",
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		// Claims the reward for a correct answer. getUid is called first to refresh userid, but
		// its reply arrives asynchronously and may come after Weibi's reply.
		case R.id.btn_zhengqian:// 判断是否能正常赚钱
			if (app.getLoginName().equals("")) {
				Intent intent = new Intent(zhuanqian_kggxiangqing.this,UserLogin_Activity.class);
				startActivity(intent);
			} else {
				getUid();
				// The tag of each answer button is the is_correct string GetData stored: "1" is
				// correct, "0" is wrong. The first matching branch wins. Example: only
				// chenchepaizhao is checked and its tag is "1". The none-checked test fails, both
				// jihuatingxing branches and both jiarendingwei branches fail, and the
				// chenchepaizhao "1" branch calls Weibi.
				if (!jihuatingxing.isChecked() && !jiarendingwei.isChecked()
						&& !chenchepaizhao.isChecked()
						&& !qiandaozhengqina.isChecked()) {
					Toast.makeText(zhuanqian_kggxiangqing.this,
							"请根据问题回答，选择正确答案！！！", Toast.LENGTH_SHORT).show();
				} else if (jihuatingxing.isChecked()
						&& jihuatingxing.getTag().equals("0")) {
					Toast.makeText(zhuanqian_kggxiangqing.this, "答案错误，请重新回答！",
							Toast.LENGTH_SHORT).show();
				} else if (jihuatingxing.isChecked()
						&& jihuatingxing.getTag().equals("1")) {
					Weibi();
				} else if (jiarendingwei.isChecked()
						&& jiarendingwei.getTag().equals("0")) {
					Toast.makeText(zhuanqian_kggxiangqing.this, "答案错误，请重新回答！",
							Toast.LENGTH_SHORT).show();
				} else if (jiarendingwei.isChecked()
						&& jiarendingwei.getTag().equals("1")) {
					Weibi();
				} else if (chenchepaizhao.isChecked()
						&& chenchepaizhao.getTag().equals("0")) {
					Toast.makeText(zhuanqian_kggxiangqing.this, "答案错误，请重新回答！",
							Toast.LENGTH_SHORT).show();
				} else if (chenchepaizhao.isChecked()
						&& chenchepaizhao.getTag().equals("1")) {
					Weibi();
				} else if (qiandaozhengqina.isClickable()
						&& qiandaozhengqina.getTag().equals("0")) {
					Toast.makeText(zhuanqian_kggxiangqing.this, "答案错误，请重新回答！",
							Toast.LENGTH_SHORT).show();
				} else if (qiandaozhengqina.isClickable()
						&& qiandaozhengqina.getTag().equals("1")) {
					Weibi();
				}
			}
			break;
		case R.id.jvbao:
			// Shows the report popup anchored to the bottom of the view with id main. No click
			// listener is passed.
			jvpop = new JvbaoSelectPicPopupWindow(this, null);
			jvpop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
			break;
		}
	}

	/*
	 * 全部取消选择，避免重复选择
	 */
	public void uncheckAnswers() {
		// Called before each new selection in rbQing and before loading the next ad, so that no
		// earlier answer stays checked.
		jiarendingwei.setChecked(false);
		qiandaozhengqina.setChecked(false);
		jihuatingxing.setChecked(false);
		chenchepaizhao.setChecked(false);
	}

	/*
	 * 广告接口区域
	 */
	public void GetData() {
		// A stored login name equal to "Hello" is cleared to empty before the request. It is then
		// sent as an empty loginName, and the login checks in onClick treat the user as logged
		// out.
		if(app.getLoginName().equals("Hello")){
			app.setLoginName("");
		}
		// The view count is posted without waiting for a reply. GetData runs from onStart, so each
		// return to this page posts another view.
		AddPage();// 添加浏览次数
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("ad_id", adId);
		hm.put("loginName", app.getLoginName());
		NetUtils.post(this,
				"https://api.adreward.example/Public/demo/?service=weizhuan.Home_ad_details",
				hm, new JsonCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							JSONObject js = obj.getJSONObject("data");
							// 这个是详情接口
							JSONArray jss = js
									.getJSONArray("detailHome");
							// Every entry in detailHome rewrites the same views and fields, so
							// when there are several, the last entry's values remain.
							for (int i = 0; i < jss.length(); i++) {
								JSONObject jj = (JSONObject) jss.get(i);
								String ad_title = jj.getString("ad_title");
								int ad_weibi = jj.getInt("ad_weibi");
								int pageView = jj.getInt("pageView");
								String shopImg = jj.getString("shopImg");
								shopid = jj.getString("shopId");
								zhuanqu = jj.getString("zhuanqu");
								String shopCoName = jj.getString("shopName");
								String shopIntroduce = jj
										.getString("shopIntroduce");
								String ad_content = jj
										.getString("ad_content");
								String img_path = jj.getString("img_path");
								title.setText(ad_title);
								Picasso.with(zhuanqian_kggxiangqing.this)
										.load(shopImg).into(imageView3);
								Picasso.with(zhuanqian_kggxiangqing.this)
										.load(img_path).into(img);
								textView1.setText("￥" + ad_weibi);
								textView1.setTextColor(getResources().getColor(
										R.color.line));
								textView3.setText("浏览：" + pageView + "人");
								textView5.setText("我的店铺:" + shopCoName);
								textView6.setText("店铺简介:" + shopIntroduce);
								// Html.fromHtml renders the ad content as styled text.
								// LinkMovementMethod makes the links in it clickable.
								chen2.setText(Html.fromHtml(" " + ad_content));
								chen2.setMovementMethod(LinkMovementMethod
										.getInstance());
								if (zhuanqu.equals("error")) {
									btn_zhengqian
											.setBackground(getResources()
													.getDrawable(
															R.drawable.btn_huise));
								}
							}

							JSONArray jsss = js.getJSONArray("wenti");
							// Only the last question in "wenti" stays in tv_youxiaoqi, because
							// each pass replaces the text.
							for (int i = 0; i < jsss.length(); i++) {
								JSONObject jsonobj = (JSONObject) jsss.get(i);
								String q_content = jsonobj
										.getString("q_content");
								tv_youxiaoqi.setText(q_content);
							}

							JSONArray daan = js.getJSONArray("daan");
							// Answers are mapped by index: 0 to jiarendingwei, 1 to jihuatingxing,
							// 2 to qiandaozhengqina and 3 to chenchepaizhao. This is not the order
							// of the field declarations. Entries after the fourth are ignored, and
							// buttons with no entry keep a null tag.
							for (int i = 0; i < daan.length(); i++) {
								JSONObject jsonobj = (JSONObject) daan.get(i);
								if (i == 0) {
									String is_correct = jsonobj
											.getString("is_correct");
									String q_content = jsonobj
											.getString("q_content");
									jiarendingwei.setText(q_content);
									jiarendingwei.setTag(is_correct);
								} else if (i == 1) {
									String is_correct = jsonobj
											.getString("is_correct");
									String q_content = jsonobj
											.getString("q_content");
									jihuatingxing.setText(q_content);
									jihuatingxing.setTag(is_correct);
								} else if (i == 2) {
									String is_correct = jsonobj
											.getString("is_correct");
									String q_content = jsonobj
											.getString("q_content");
									qiandaozhengqina.setText(q_content);
									qiandaozhengqina.setTag(is_correct);
								} else if (i == 3) {
									String is_correct = jsonobj
											.getString("is_correct");
									String q_content = jsonobj
											.getString("q_content");
									chenchepaizhao.setText(q_content);
									chenchepaizhao.setTag(is_correct);
								}
							}

							JSONArray json = js.getJSONArray("tuijian");
							// Up to four recommended ads. Each one sets a title view, a price view
							// suffixed with 威币, and the matching tuijian field used by the dj_
							// click cases.
							for (int i = 0; i < json.length(); i++) {
								JSONObject qu1 = (JSONObject) json.get(i);
								if (i == 0) {
									String tg_title = qu1
											.getString("ad_title");
									String ad_weibi = qu1.getString("ad_weibi");
									tuijian1 = qu1.getString("ad_id");
									dj_1.setText(tg_title);
									moneyy.setText(ad_weibi + "威币");
								} else if (i == 1) {
									String tg_title = qu1
											.getString("ad_title");
									String ad_weibi = qu1.getString("ad_weibi");
									dj_2.setText(tg_title);
									tuijian2 = qu1.getString("ad_id");
									moneyy2.setText(ad_weibi + "威币");
								} else if (i == 2) {
									String tg_title = qu1
											.getString("ad_title");
									String ad_weibi = qu1.getString("ad_weibi");
									dj_3.setText(tg_title);
									tuijian3 = qu1.getString("ad_id");
									moneyy3.setText(ad_weibi + "威币");
								} else if (i == 3) {
									String tg_title = qu1
											.getString("ad_title");
									String ad_weibi = qu1.getString("ad_weibi");
									dj_4.setText(tg_title);
									tuijian4 = qu1.getString("ad_id");
									moneyy4.setText(ad_weibi + "威币");
								}
							}

							// An empty tpfile makes arr.get(0) throw JSONException. The catch
							// below then skips the follow and collect updates as well.
							JSONArray arr = js.getJSONArray("tpfile");
							/**
							 * 无图片接口
							 */

							JSONObject sj = (JSONObject) arr.get(0);
							String str = sj.getString("img_path");
							// A first img_path of "error" means there are no images, and all four
							// image views keep their layout visibility. Lengths 1 to 4 reveal and
							// load that many views in order. A length of 5 or more matches no
							// branch, so no image is shown.
							if (str.equals("error")) {
							} else if (arr.length() == 1) {
								JSONObject sj1 = (JSONObject) arr.get(0);
								String str1 = sj1.getString("img_path");
								img_xianshi1.setVisibility(View.VISIBLE);
								Picasso.with(zhuanqian_kggxiangqing.this)
										.load(str1).into(img_xianshi1);
							} else if (arr.length() == 2) {
								JSONObject sj_1 = (JSONObject) arr.get(0);
								String str_1 = sj_1.getString("img_path");
								img_xianshi1.setVisibility(View.VISIBLE);
								Picasso.with(zhuanqian_kggxiangqing.this)
										.load(str_1).into(img_xianshi1);

								JSONObject sj1 = (JSONObject) arr.get(1);
								String str1 = sj1.getString("img_path");
								img_xianshi2.setVisibility(View.VISIBLE);
								Picasso.with(zhuanqian_kggxiangqing.this)
										.load(str1).into(img_xianshi2);
							} else if (arr.length() == 3) {
								JSONObject sj1 = (JSONObject) arr.get(0);
								String str1 = sj1.getString("img_path");
								img_xianshi1.setVisibility(View.VISIBLE);
								Picasso.with(zhuanqian_kggxiangqing.this)
										.load(str1).into(img_xianshi1);

								JSONObject sj_1 = (JSONObject) arr.get(1);
								String str_1 = sj_1.getString("img_path");
								img_xianshi2.setVisibility(View.VISIBLE);
								Picasso.with(zhuanqian_kggxiangqing.this)
										.load(str_1).into(img_xianshi2);

								JSONObject sj1_1 = (JSONObject) arr.get(2);
								String str_1_1 = sj1_1.getString("img_path");
								img_xianshi3.setVisibility(View.VISIBLE);
								Picasso.with(zhuanqian_kggxiangqing.this)
										.load(str_1_1).into(img_xianshi3);
							} else if (arr.length() == 4) {
								JSONObject sj_1 = (JSONObject) arr.get(0);
								String str_1 = sj_1.getString("img_path");
								img_xianshi1.setVisibility(View.VISIBLE);
								Picasso.with(zhuanqian_kggxiangqing.this)
										.load(str_1).into(img_xianshi1);

								JSONObject sj1 = (JSONObject) arr.get(1);
								String str1 = sj1.getString("img_path");
								img_xianshi2.setVisibility(View.VISIBLE);
								Picasso.with(zhuanqian_kggxiangqing.this)
										.load(str1).into(img_xianshi2);

								JSONObject sj3 = (JSONObject) arr.get(2);
								String str2 = sj3.getString("img_path");
								img_xianshi3.setVisibility(View.VISIBLE);
								Picasso.with(zhuanqian_kggxiangqing.this)
										.load(str2).into(img_xianshi3);

								JSONObject sj4 = (JSONObject) arr.get(3);
								String str4 = sj4.getString("img_path");
								img_xianshi4.setVisibility(View.VISIBLE);
								Picasso.with(zhuanqian_kggxiangqing.this)
										.load(str4).into(img_xianshi4);
							}
							
							// Server flags replace the defaults. "1" shows the unpressed follow or
							// collect icon, and "0" shows the pressed one. Any other value leaves
							// the icon unchanged.
							guanzhu = js.getString("guanzhu");
							shoucang = js.getString("shoucang");
							if (guanzhu.equals("1")) {
								img4.setBackground(getResources().getDrawable(
										R.drawable.jiaguanzhuzhu));
							} else if (guanzhu.equals("0")) {
								img4.setBackground(getResources().getDrawable(
										R.drawable.guanzhu_press));
							}
							if (shoucang.equals("1")) {
								imageView10.setBackground(getResources()
										.getDrawable(R.drawable.sc));
							} else if (shoucang.equals("0")) {
								imageView10.setBackground(getResources()
										.getDrawable(R.drawable.sc_press));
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

	/**
	 * 
	 * 关注商家的接口
	 */
	public void guanzhu() {
		// Posts the user and the shop id to the follow service. The reply is only logged, and
		// errors are dropped.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("loginName", app.getLoginName());
		hm.put("shopId", shopid);
		NetUtils.post(this,
				"https://api.adreward.example/Public/demo/?service=weizhuan.Add_follow",
				hm, new JsonCallback() {
					@Override
					public void onSuccess(String response) {
						Log.i("TAG", response);
					}
					
					@Override
					public void onError(VolleyError error) {
						
					}
				});
	}

	/**
	 * 收藏广告
	 */
	public void shoucang() {
		// Collects this ad through the same follow service, sending ad_Id with ad_type "0" instead
		// of a shopId. The reply is not read.
		HashMap<String, String> hmm = new HashMap<String, String>();
		hmm.put("loginName", app.getLoginName());
		hmm.put("ad_Id", adId);
		hmm.put("ad_type", "0");
		NetUtils.post(this,
				"https://api.adreward.example/Public/demo/?service=weizhuan.Add_follow",
				hmm, new JsonCallback() {

					@Override
					public void onSuccess(String response) {

					}

					@Override
					public void onError(VolleyError error) {

					}
				});
	}

	/*
	 * 添加浏览次数
	 */
	private void AddPage() {
		// Increments the ad's view count on the server. Success and failure are both ignored.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ad_Id", adId);// 广告ID
		NetUtils.post(this,
				"https://api.adreward.example/Public/demo/?service=weizhuan.Plus_one_view",
				params, new JsonCallback() {
					@Override
					public void onSuccess(String result) {
					}

					@Override
					public void onError(VolleyError error) {
					}
				});
	}

	/**
	 * 添加广告威币
	 */
	public void Weibi() {
		// Sends the login name, the ad id and the application's token to the reward service. The
		// reply's data.weibi is either a marker string or the amount earned.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		params.put("ad_id", adId);// 广告ID
		params.put("tokens", app.getToken());// token
		NetUtils.post(this,
				"https://api.adreward.example/Public/demo/?service=weizhuan.Ad_reward",
				params, new JsonCallback() {
					@Override
					public void onSuccess(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							JSONObject js = obj.getJSONObject("data");
							String weibi = js.getString("weibi");
							// Three marker values each produce a toast and nothing else. These are
							// the text compared here, "error" and "300". Any other value is
							// treated as the amount earned.
							if (weibi.equals("余额不足")) {
								Toast.makeText(
										zhuanqian_kggxiangqing.this,
										"您手慢了被别人赚了最后一桶金，再选其他广告吧！！",
										Toast.LENGTH_SHORT).show();
							} else if (weibi.equals("error")) {
								Toast.makeText(
										zhuanqian_kggxiangqing.this,
										"您的账号存在风险，请尝试重新登录！！",
										Toast.LENGTH_SHORT).show();
							} else if (weibi.equals("300")) {
								Toast.makeText(
										zhuanqian_kggxiangqing.this,
										"今日已经赚取了，请看别的广告吧",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast toast = Toast.makeText(
										zhuanqian_kggxiangqing.this, "您成功赚取"
												+ weibi + "威币分享收徒弟，可赚取更多",
										Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								// Greys the button after a payout. The button stays clickable, so
								// a later tap posts the reward request again and lets the server
								// answer with a marker value.
								btn_zhengqian.setBackground(getResources()
										.getDrawable(R.drawable.btn_huise));
								// ShareSDK is initialised just before use. The share title and
								// links combine userid and the amount earned.
								ShareSDK.initSDK(zhuanqian_kggxiangqing.this);
								OnekeyShare oks = new OnekeyShare();
								// 关闭sso授权
								oks.disableSSOWhenAuthorize();

								// 分享标题
								oks.setTitle("我在威赚又赚了" + weibi + "威币，跟我来一起赚钱吧！");
								// 标题链接
								oks.setTitleUrl("http://www.adreward.example/Home/share/zshare/uid/"+ userid + "/wb/" + weibi);
								// 分享文本
								oks.setText("看广告赚钱、分享赚钱、每天签到、参与活动都能赚钱。");
								// 分享图片地址
								oks.setImageUrl("http://m.adreward.example/images/logo.jpg");
								oks.setUrl("http://www.adreward.example/Home/share/zshare/uid/"
										+ userid);
								// 网站名称
								oks.setSite(getString(R.string.app_name));
								// 网站地址
								oks.setSiteUrl("http://www.adreward.example/Home/share/zshare/uid/"+ userid);
								// The share sheet is shown with the application context rather
								// than this activity.
								oks.show(getApplicationContext());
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

	@Override
	protected void onStart() {
		super.onStart();
		GetData();
		if (!app.getLoginName().equals("")) {
			getUid();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 获取当前用户id
	public void getUid() {
		// Asks the server for the numeric user id that belongs to the login name. optString stores
		// an empty string rather than throwing when userId is missing from data.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());// 用户名
		NetUtils.post(this,
				"https://api.adreward.example/Public/demo/?service=Weizhuan.Getuid",
				params, new JsonCallback() {
					@Override
					public void onSuccess(String response) {
						try {
							JSONObject js = new JSONObject(response);
							JSONObject jj = js.getJSONObject("data");
							userid = jj.optString("userId");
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
