/*
 * Shows the details screen for one shareable ad. The ad id comes in the launching intent. GetData
 * fetches the ad, its shop, up to four images and up to four recommended ads from Share_ad_details
 * and fills the views, while AddPage reports a view. Clicks drive the rest: follow and favourite
 * post to Add_follow after a login check; share registers through addShare and then opens the
 * share sheet in showShare with the returned ids; the next and recommended entries open a fresh
 * copy of this activity with another ad id and finish this one. Fields filled by network replies
 * are read later by the click handlers, so those handlers see null or default values until a reply
 * has arrived.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.pingmu.JvbaoSelectPicPopupWindow;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;
import com.midavik.util.Utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class zhuanqian_fenxiangzhuan extends Activity implements View.OnClickListener {
	/**
	 * Starts as "10", which onClick treats as already followed, so the follow button only shows a
	 * toast until GetData replaces it with the server's "guanzhu" value.
	 */
	String  followState="10";//关注状态
	private String shopid;//店铺id
	private Button fanhui;//返回
	private Button fenxiang;//分享赚
	private Button fx_jvbao;
	private TextView xiayige;//分享转赚下一个
	private TextView textView1,textView3,title,textView5;
	private MyApplication app;
	private String guanzhu,shoucang;
	private ImageView img;
	private TextView  xiangqing;
	private TextView textView6,chen2,sc_pic;//公司介绍与公司内容部分

	private TextView dj_1,dj_2,dj_3,dj_4;//推荐商品
	private TextView moneyy,moneyy2,moneyy3,moneyy4;
	private ImageView imageView3,imageView4,imageView10;//头像，关注，收藏
	private String adId;//页面传过来的参数广告id
	private ImageView img_xianshi1,img_xianshi2,img_xianshi3,img_xianshi4;//广告内容中图片的展示
	private String tuijian1,tuijian2,tuijian3,tuijian4;//点击推荐商品传递的值
	/**
	 * ad_title, ad_content and img_path are filled by GetData and read by showShare; uid and
	 * sharId come from the Add_share reply in addShare; ad_id_fxz holds the next ad chosen by the
	 * xiayige click.
	 */
	String img_path,ad_content,ad_title,uid,sharId,shopId,ad_id_fxz,favouriteState,ad_id111;
	 String shopImg,shopIntroduce;
	 JvbaoSelectPicPopupWindow fx_pop;
	private String num1,num;
@Override
protected void onCreate(Bundle savedInstanceState) {
	// Must run before setContentView, because Android rejects window feature requests once content
	// has been added.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.zhuanqian_fenxiangzhuanxiangqing);

	fanhui=(Button) findViewById(R.id.fanhui);
	fanhui.setOnClickListener(this);//返回
	img_xianshi1=(ImageView) findViewById(R.id.img_xianshi1);
	img_xianshi1.setOnClickListener(this);
	sc_pic=(TextView) findViewById(R.id.sc_pic);
	sc_pic.setOnClickListener(this);//收藏
	img_xianshi2=(ImageView) findViewById(R.id.img_xianshi2);
	img_xianshi2.setOnClickListener(this);
	img_xianshi3=(ImageView) findViewById(R.id.img_xianshi3);
	img_xianshi3.setOnClickListener(this);
	img_xianshi4=(ImageView) findViewById(R.id.img_xianshi4);
	img_xianshi4.setOnClickListener(this);
	textView6=(TextView) findViewById(R.id.textView6);
	textView6.setOnClickListener(this);
	fenxiang=(Button) findViewById(R.id.fenxiang);
	fenxiang.setOnClickListener(this);//分享赚
	xiayige=(TextView) findViewById(R.id.xiayige);
	xiayige.setOnClickListener(this);//分享赚下一个
	dj_1=(TextView) findViewById(R.id.dj_1);
	dj_1.setOnClickListener(this);
	moneyy=(TextView) findViewById(R.id.moneyy);
	moneyy.setOnClickListener(this);
	dj_2=(TextView) findViewById(R.id.dj_2);
	dj_2.setOnClickListener(this);
	moneyy2=(TextView) findViewById(R.id.moneyy2);
	moneyy2.setOnClickListener(this);
	dj_3=(TextView) findViewById(R.id.dj_3);
	dj_3.setOnClickListener(this);
	moneyy3=(TextView) findViewById(R.id.moneyy3);
	moneyy3.setOnClickListener(this);
	dj_4=(TextView) findViewById(R.id.dj_4);
	dj_4.setOnClickListener(this);
	moneyy4=(TextView) findViewById(R.id.moneyy4);
	moneyy4.setOnClickListener(this);
	imageView3=(ImageView) findViewById(R.id.imageView3);
	imageView3.setOnClickListener(this);//头像
	imageView4=(ImageView) findViewById(R.id.imageView4);
	imageView4.setOnClickListener(this);//关注
	imageView10=(ImageView) findViewById(R.id.imageView10);
	imageView10.setOnClickListener(this);
	chen2=(TextView) findViewById(R.id.chen2);//广告内容
	chen2.setOnClickListener(this);
	textView1=(TextView) findViewById(R.id.textView1);//金钱
	textView1.setOnClickListener(this);

	title=(TextView) findViewById(R.id.title);//广告标题
	title.setOnClickListener(this);

	textView3=(TextView) findViewById(R.id.textView3);//浏览人数
	textView3.setOnClickListener(this);
	xiangqing=(TextView) findViewById(R.id.xiangqing);//跳转到店铺
	xiangqing.setOnClickListener(this);
	textView5=(TextView) findViewById(R.id.textView5);//店铺名称
	textView5.setOnClickListener(this);
	img=(ImageView) findViewById(R.id.img);
	img.setOnClickListener(this);//广告图片

	fx_jvbao=(Button) findViewById(R.id.fx_jvbao);
	fx_jvbao.setOnClickListener(this);
	// The launching intent must carry extras with an "ad_id" string, or getExtras() returns null
	// and this line throws; every relaunch in this class puts one.
	adId=this.getIntent().getExtras().getString("ad_id");
	app=(MyApplication) this.getApplication();
	// GetData runs here and again in onStart and onResume, so a first launch posts the details
	// request three times; each reply repaints the same views and fields.
	GetData();//加载广告详情
	AddPage();//添加浏览
}
/**
 * Reports one view of the current ad to Plus_one_view; the reply and any error are ignored, so the
 * count shown comes only from the server's details reply.
 */
private void AddPage() {
	HashMap<String,String>params=new HashMap<String,String>();
	params.put("ad_Id", adId);
	NetUtils.post(this, "https://a.shop.example/Public/demo/?service=weizhuan.Plus_one_view", params, new JsonCallback() {
		
		@Override
		public void onSuccess(String response) {
			
		}
		
		@Override
		public void onError(VolleyError error) {
			
		}
	});
}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.fanhui:
		finish();
		break;
	// No break here, so a tap on sc_pic runs the same favourite logic as imageView10.
	case R.id.sc_pic:
		
	case R.id.imageView10:
		// An empty login name means no user is signed in; the login screen opens and nothing is
		// posted.
		if (app.getLoginName().equals("")) {
			Intent intent = new Intent(this, UserLogin_Activity.class);
			startActivity(intent);
		} else {
			// favouriteState comes from the last details reply: "10" is treated as already
			// favourited, while "1" posts the favourite and switches to the pressed drawable.
			// Before any reply it is null, and the shoucang field is checked instead.
			if ("10".equals(favouriteState)) {
				Toast.makeText(getApplicationContext(), "对不起，商家已收藏", Toast.LENGTH_SHORT).show();;
			} else if ("1".equals(favouriteState)) {
				Toast.makeText(getApplicationContext(), "广告已收藏", Toast.LENGTH_SHORT).show();

				imageView10.setBackground(getResources().getDrawable(R.drawable.sc_press));
				Add_Ad_fc();
			} else {
				if ("10".equals(shoucang)) {
				Toast.makeText(getApplicationContext(), "对不起，商家已收藏", Toast.LENGTH_SHORT).show();;
			} else if ("1".equals(shoucang)) {
				Toast.makeText(getApplicationContext(), "广告已收藏", Toast.LENGTH_SHORT).show();
				imageView10.setBackground(getResources().getDrawable(R.drawable.sc_press));
				Add_Ad_fc();
			} 
			}
		}
		break;
	case R.id.imageView4:
		if (app.getLoginName().equals("")) {
			Intent intent = new Intent(this, UserLogin_Activity.class);
			startActivity(intent);
		} else {
			// Same scheme for following the shop: "10" only shows a toast, while "1" posts
			// Add_Ad_Follow and shows the pressed drawable; any other followState falls back to
			// the guanzhu field.
			if (followState.equals("10")) {
				Toast.makeText(getApplicationContext(), "对不起，商家已关注", Toast.LENGTH_SHORT).show();;
			} else if (followState.equals("1")) {
				Toast.makeText(getApplicationContext(), "广告已关注", Toast.LENGTH_SHORT).show();

				imageView4.setBackground(getResources().getDrawable(R.drawable.guanzhu_press));
				Add_Ad_Follow();
			} else {
				if ("10".equals(guanzhu)) {
				Toast.makeText(getApplicationContext(), "对不起，商家已关注", Toast.LENGTH_SHORT).show();;
			} else if ("1".equals(guanzhu)) {
				Toast.makeText(getApplicationContext(), "广告已关注", Toast.LENGTH_SHORT).show();
				imageView4.setBackground(getResources().getDrawable(R.drawable.guanzhu_press));
				Add_Ad_Follow();
			} 
			}
		}
		break;
	case R.id.fenxiang:
		if (app.getLoginName().equals("")) {
			Intent in = new Intent(this, UserLogin_Activity.class);
			startActivity(in);
		} else {
			// addShare is posted only when Utils.isFastDoubleClick returns false, so a quick
			// repeat tap does not register a second share.
			if (!Utils.isFastDoubleClick()) {
				addShare();
			}
		}
		break;
	case R.id.xiangqing:
		// Opens the shop page with the shopid from the last query1 row; before GetData has
		// replied, shopid is null.
		Intent in = new Intent(this,zhuanqian_qiyejianjie.class);
		Bundle b = new Bundle();
		b.putString("shopid", shopid);//传递shopid
		b.putString("data", adId);
		in.putExtras(b);
		startActivity(in);
		break;
		case R.id.fx_jvbao:
			// Builds a new popup on each tap and anchors it to the bottom of the R.id.main view.
			fx_pop=new JvbaoSelectPicPopupWindow(this,null);
    		fx_pop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
			break;
	case R.id.xiayige:
		// Counts a view for the current ad before moving on to the next one.
		AddPage();//添加浏览
		HashMap<String,String>hm=new HashMap<String,String>();
		hm.put("ad_Id",adId);//传用户选择的广告id
		hm.put("loginName", app.getLoginName());
		NetUtils.post(this, "https://a.shop.example/Public/demo/?service=weizhuan.Share_ad_details", hm, new JsonCallback() {

			@Override
			public void onSuccess(String response) {

				try {
					// Only the last entry's ad_id survives the loop; for example, rows with ad_id
					// 5, 8 and 9 leave 9. With an empty query5, ad_id_fxz keeps its earlier value,
					// which is null on a first pass, and the new activity still starts with it.
					JSONArray jss = new JSONObject(response).getJSONObject("data").getJSONArray("query5");
					for (int i = 0; i < jss.length(); i++) {
						JSONObject jj = (JSONObject) jss.get(i);
						ad_id_fxz=jj.getString("ad_id");
					}
					// Relaunches this activity for the next ad and finishes the current one, so
					// back does not return to it.
					Intent in = new Intent(zhuanqian_fenxiangzhuan.this,zhuanqian_fenxiangzhuan.class);
					Bundle b=new Bundle();
					b.putString("ad_id", ad_id_fxz);//打开下一个广告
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
	case R.id.dj_1:
		// Each recommended entry reopens this activity with the ad_id that GetData stored for that
		// slot; the slot is null until query2 has filled it.
		Intent tuijian_1 = new Intent(zhuanqian_fenxiangzhuan.this,zhuanqian_fenxiangzhuan.class);
		Bundle tuijian_1_b = new Bundle();
		tuijian_1_b.putString("ad_id", tuijian1);// 打开推荐的广告
		tuijian_1.putExtras(tuijian_1_b);
		startActivity(tuijian_1);
		finish();
		break;
	case R.id.dj_2:
		Intent tuijian_2 = new Intent(zhuanqian_fenxiangzhuan.this,zhuanqian_fenxiangzhuan.class);
		Bundle tuijian_2_b = new Bundle();
		tuijian_2_b.putString("ad_id", tuijian2);// 打开推荐的广告
		tuijian_2.putExtras(tuijian_2_b);
		startActivity(tuijian_2);
		finish();
		break;
	case R.id.dj_3:
		Intent tuijian_3 = new Intent(zhuanqian_fenxiangzhuan.this,zhuanqian_fenxiangzhuan.class);
		Bundle tuijian_3_b = new Bundle();
		tuijian_3_b.putString("ad_id", tuijian3);// 打开推荐的广告
		tuijian_3.putExtras(tuijian_3_b);
		startActivity(tuijian_3);
		finish();
		break;
	case R.id.dj_4:
		Intent tuijian_4 = new Intent(zhuanqian_fenxiangzhuan.this,zhuanqian_fenxiangzhuan.class);
		Bundle tuijian_4_b = new Bundle();
		tuijian_4_b.putString("ad_id", tuijian4);// 打开推荐的广告
		tuijian_4.putExtras(tuijian_4_b);
		startActivity(tuijian_4);
		finish();
		break;
	default:
		break;
	}
}
/**
 * Posts the ad id and login name to Share_ad_details and unpacks three arrays from data: query2
 * into the four recommendation slots, tpfile into the image views, and query1 into the main ad
 * fields plus the follow and favourite states.
 */
public void GetData() {
	HashMap<String,String>hm=new HashMap<String,String>();
	hm.put("ad_Id",adId);//传用户选择的广告id
	hm.put("loginName", app.getLoginName());
	NetUtils.post(this, "https://a.shop.example/Public/demo/?service=weizhuan.Share_ad_details", hm, new JsonCallback() {
		
		@Override
		public void onSuccess(String response) {
			try {
				JSONObject obj = new JSONObject(response);
				JSONObject js = obj.getJSONObject("data");

				JSONArray json = js.getJSONArray("query2");
				// Only indexes 0 to 3 are used; further recommendations are ignored, and a missing
				// one leaves its slot text and tuijian field untouched.
				for (int j = 0; j < json.length(); j++) {
					JSONObject qu1 = (JSONObject) json.get(j);
					if(j==0){
					String tg_title = qu1.getString("ad_title");
					String ad_weibi=qu1.getString("ad_weibi");
					tuijian1 = qu1.getString("ad_id");
					dj_1.setText(tg_title);
					// For example, an ad_weibi of "30" is shown as "30威币".
					moneyy.setText(ad_weibi+"威币");
					}else if(j==1){
						
						String tg_title = qu1.getString("ad_title");
						String ad_weibi=qu1.getString("ad_weibi");
						tuijian2 = qu1.getString("ad_id");
						dj_2.setText(tg_title);
						moneyy2.setText(ad_weibi+"威币");
					}else if(j==2){
						String tg_title = qu1.getString("ad_title");
						String ad_weibi=qu1.getString("ad_weibi");
						tuijian3 = qu1.getString("ad_id");
						dj_3.setText(tg_title);
						moneyy3.setText(ad_weibi+"威币");
					}else if(j==3){
						String tg_title = qu1.getString("ad_title");
						String ad_weibi=qu1.getString("ad_weibi");
						tuijian4 = qu1.getString("ad_id");
						dj_4.setText(tg_title);
						moneyy4.setText(ad_weibi+"威币");
					}
					
				}
				
				JSONArray arr=js.getJSONArray("tpfile");
					// get(0) throws JSONException on an empty tpfile array, and that skips the
					// rest of the block, including query1. A first img_path of "error" shows no
					// images.
					JSONObject sj = (JSONObject) arr.get(0);
					String str=sj.getString("img_path");
					if (str.equals("error")) {
					}else{
						// Lengths 1 to 4 make that many image views visible, in order; any other
						// count makes none visible here.
						if (arr.length() == 1) {
							JSONObject sj1=(JSONObject) arr.get(0);
							String str1=sj1.getString("img_path");
							img_xianshi1.setVisibility(View.VISIBLE);
							Picasso.with(zhuanqian_fenxiangzhuan.this).load(str1).into(img_xianshi1);
					       } else if (arr.length() == 2) {
								JSONObject sj_1=(JSONObject) arr.get(0);
								String str_1=sj_1.getString("img_path");
								img_xianshi1.setVisibility(View.VISIBLE);
								Picasso.with(zhuanqian_fenxiangzhuan.this).load(str_1).into(img_xianshi1);
						
								JSONObject sj1=(JSONObject) arr.get(1);
								String str1=sj1.getString("img_path");
								img_xianshi2.setVisibility(View.VISIBLE);
								Picasso.with(zhuanqian_fenxiangzhuan.this).load(str1).into(img_xianshi2);
					       } else if (arr.length() == 3) {
							
							JSONObject sj1=(JSONObject) arr.get(0);
							String str1=sj1.getString("img_path");
							img_xianshi1.setVisibility(View.VISIBLE);
							Picasso.with(zhuanqian_fenxiangzhuan.this).load(str1).into(img_xianshi1);
					       
							JSONObject sj_2=(JSONObject) arr.get(1);
							String str_1=sj_2.getString("img_path");
							img_xianshi2.setVisibility(View.VISIBLE);
							Picasso.with(zhuanqian_fenxiangzhuan.this).load(str_1).into(img_xianshi2);
					   
							JSONObject sj3=(JSONObject) arr.get(2);
							String str2=sj3.getString("img_path");
							img_xianshi3.setVisibility(View.VISIBLE);
							Picasso.with(zhuanqian_fenxiangzhuan.this).load(str2).into(img_xianshi3);
						} else if (arr.length() == 4) {
							JSONObject sj_1_1=(JSONObject) arr.get(0);
							String str_1_1=sj_1_1.getString("img_path");
							img_xianshi1.setVisibility(View.VISIBLE);
							Picasso.with(zhuanqian_fenxiangzhuan.this).load(str_1_1).into(img_xianshi1);
							
							JSONObject sj1=(JSONObject) arr.get(1);
							String str1=sj1.getString("img_path");
							img_xianshi2.setVisibility(View.VISIBLE);
							Picasso.with(zhuanqian_fenxiangzhuan.this).load(str1).into(img_xianshi2);
							
							JSONObject sj3=(JSONObject) arr.get(2);
							String str2=sj3.getString("img_path");
							img_xianshi3.setVisibility(View.VISIBLE);
							Picasso.with(zhuanqian_fenxiangzhuan.this).load(str2).into(img_xianshi3);
							
							JSONObject sj4=(JSONObject) arr.get(3);
							String str4=sj4.getString("img_path");
							img_xianshi4.setVisibility(View.VISIBLE);
							Picasso.with(zhuanqian_fenxiangzhuan.this).load(str4).into(img_xianshi4);
						}
					}
				// Each query1 row overwrites the same fields and views, so the last row wins.
				JSONArray jss = js.getJSONArray("query1");
				for (int i = 0; i < jss.length(); i++) {
					JSONObject jj = (JSONObject) jss.get(i);
					 ad_title=jj.getString("ad_title");
					// getInt needs numeric ad_weibi and pageView values; otherwise the catch below
					// skips the remaining updates.
					int ad_weibi=jj.getInt("ad_weibi");
					int pageView=jj.getInt("pageView");
					shopid=jj.getString("shopId");
					shopImg=jj.getString("shopImg");
					String shopCoName=jj.getString("shopName");
					String shopIntroduce=jj.getString("shopIntroduce");
					ad_content=jj.getString("ad_content");
					img_path=jj.getString("img_path");
					title.setText(ad_title);
					// The shop avatar is scaled to 51x49 and centre-cropped; the ad image is only
					// resized to 340x200.
					Picasso.with(zhuanqian_fenxiangzhuan.this).load(shopImg).resize(51, 49).centerCrop().into(imageView3);
					Picasso.with(zhuanqian_fenxiangzhuan.this).load(img_path).resize(340, 200).into(img);
					// The main price carries a ￥ prefix, while the recommendations use the 威币
					// suffix.
					textView1.setText("￥"+ad_weibi);//钱
					textView1.setTextColor(getResources().getColor(R.color.line));
					textView3.setText("浏览："+pageView+"人");
					textView5.setText("我的店铺:"+shopCoName);
					textView6.setText("店铺简介:"+shopIntroduce);
					// A leading space is added before HTML parsing, and the movement method makes
					// links in the content clickable.
					chen2.setText(Html.fromHtml(" "+ad_content));
					chen2.setMovementMethod(LinkMovementMethod.getInstance());
					 // The follow and favourite states are read from the data object, not from the
					 // row. They set the button drawables: "10" shows pressed, "1" shows
					 // unpressed, and any other value leaves the drawable as it was.
					 followState=js.getString("guanzhu");
					 favouriteState=js.getString("shoucang");
					 if (followState.equals("10")) {
						 imageView4.setBackground(getResources().getDrawable(R.drawable.guanzhu_press));
							
				         } else if(followState.equals("1")){
				        	 imageView4.setBackground(getResources().getDrawable(R.drawable.jiaguanzhuzhu));
				        	 
				         }
				if(favouriteState.equals("10")){
					imageView10.setBackground(getResources().getDrawable(R.drawable.sc_press));
	
				}else if (favouriteState.equals("1")) {
					
				imageView10.setBackground(getResources().getDrawable(R.drawable.sc));
				}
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

//收藏该广告
private void Add_Ad_fc() {
	// Favouriting goes to the same Add_follow service as following; it sends ad_type "1" with
	// ad_Id, whereas the shop follow sends shopId instead.
	HashMap<String, String> params = new HashMap<String, String>();
	params.put("loginName", app.getLoginName());
	params.put("ad_Id",adId);
	params.put("ad_type","1");
			
	NetUtils.post(this, "https://a.shop.example/Public/demo/?service=weizhuan.Add_follow", params, new JsonCallback() {
		@Override
		public void onSuccess(String response) {
			try {
				JSONObject js = new JSONObject(response);
				String msg=js.getString("msg");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onError(VolleyError error) {
		}
	});

	
}
//关注店铺
private void Add_Ad_Follow() {
	HashMap<String,String> pa=new HashMap<String, String>();
	pa.put("loginName", app.getLoginName());
	// shopid is null until GetData has parsed query1.
	pa.put("shopId", shopid);
	NetUtils.post(this, "https://a.shop.example/Public/demo/?service=weizhuan.Add_follow", pa, new JsonCallback() {
		
		@Override
		public void onSuccess(String response) {
		}
		
		@Override
		public void onError(VolleyError error) {
			
		}
	});
}

//分享接口的调用
 private void showShare() {
	 	// The share link joins these parts as the base path followed by uid, ad_id and share_id
	 	// segments; for example, uid 7, ad 42 and share 99 give ljMake/uid/7/ad_id/42/share_id/99.
	 	// The same link is used as the title URL, the content URL and the site URL.
	 	String http="http://shop.example/Home/MakeShare/ljMake/";
		String sr_uid="uid/";
		String sr_ad_id="ad_id/";
		String sr_share_id="share_id/";
		 // The SDK is initialised on every call, before the one-key share dialog is built.
		 ShareSDK.initSDK(this);
	        OnekeyShare oks = new OnekeyShare();
	        //关闭sso授权
	        oks.disableSSOWhenAuthorize();

	        // 标题
	        oks.setTitle(ad_title);
	        // 标题链接
	        oks.setTitleUrl(http+sr_uid+uid+"/"+sr_ad_id+adId+"/"+sr_share_id+sharId);

	        // 分享文本
	        String txtcontent;
	       //过滤HTML标签
	        txtcontent=ad_content.replaceAll("</?[^>]+>", "");
	        //去除<a>及其后空白、制表符、回车符和\n</a>
	        txtcontent=txtcontent.replaceAll("<a>\\s*|\t|\r|\n</a>","");
	 
	        // The text is ad_content with tag-shaped runs removed and then tabs and carriage
	        // returns dropped; the second pattern removes a newline only when it is followed by
	        // "</a>". For example, "<p>A\tB\r\nC</p>" becomes "AB\nC".
	        oks.setText(txtcontent);
	        // 图片地址
	        oks.setImageUrl(img_path);
	        // 链接
	        oks.setUrl(http+sr_uid+uid+"/"+sr_ad_id+adId+"/"+sr_share_id+sharId);
	        // 网站名称
	        oks.setSite(getString(R.string.app_name));
	        // 网站地址
	        
	        oks.setSiteUrl(http+sr_uid+uid+"/"+sr_ad_id+adId+"/"+sr_share_id+sharId);

	        // Logs the assembled share link under the tag TAG.
	        Log.i("TAG", http+sr_uid+uid+"/"+sr_ad_id+adId+"/"+sr_share_id+sharId);
	        // 启动分享GUI
	        oks.show(this);
	    }
/**
 * Registers the share with Add_share and opens the share sheet only after the reply supplies
 * data.sharId and data.uid, because showShare builds its link from them; a failed parse or a
 * network error opens nothing.
 */
public void addShare() {
	
	HashMap<String, String> params=new HashMap<String,String>();
	params.put("loginName", app.getLoginName());
	params.put("ad_id",adId);
	NetUtils.post(this, "https://a.shop.example/Public/demo/?service=weizhuan.Add_share", params, new JsonCallback(){
		@Override
		public void onSuccess(String response) {	
			try {
				JSONObject js=new JSONObject(response);
				JSONObject js1=js.getJSONObject("data");
				 sharId=js1.getString("sharId");
				 uid=js1.getString("uid");
				showShare();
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
protected void onResume() {
	// Refreshes the ad details each time the activity comes back to the foreground.
	super.onResume();
	GetData();//加载广告详情
	
}
@Override
protected void onStart() {
	// onStart and onResume both run on each return to the foreground, so each return posts the
	// details request twice.
	super.onStart();
	GetData();//加载广告详情
}
	 
}
