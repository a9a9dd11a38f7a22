/*
 * Lets the user choose a promotion position and duration for an ad and shows the cost text for
 * that pair. On start, GetData loads the ad's title, unit price, the user's balance and its image.
 * Position and duration are chosen in two popup windows. Their item listeners write the choice
 * into tuiguangweizhi and tuiguangtime1 and then call jiage. jiage reads those two TextViews back
 * and sets fxz_weibihuafei from the pair, so the visible text of the two views is the state shared
 * between the popups and the cost display.
 */
package com.alvobex.sjwz.myfabu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.pingmu.KGG_tuiguangweitimepop;
import com.alvobex.sjwz.pingmu.KGG_tuiguangweizhipop;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现者发布推广
 */
public class FXZ_tuiguang extends Activity implements View.OnClickListener{

	private Button fanhui;
	private TextView weibiyue;
	private RelativeLayout re_tuiguang;
	private TextView qian1;
	private TextView tuiguangweizhi;
	private ImageView jji;
	private TextView anxin;
	private RelativeLayout re_tuiguang_time;
	//推广位置 选择框
	private KGG_tuiguangweizhipop menuWindow; 
	//推广时间 选择框
	private KGG_tuiguangweitimepop menuWindow2;
	/**
	 * Holds this activity so the popup constructors get an Activity context.
	 */
	private Context mContext;
	private MyApplication app;
	private Button btn_tuikuang;
	private TextView tuiguangtime1;
	private TextView fxz_weibihuafei;
	private TextView quxiao;
	//推广说明
	private TextView tuiguangshuo;
	//广告主键id
	private String ad_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fxz_tuiguang);
		app = (MyApplication) getApplication();
		mContext = this;
		fanhui=(Button)findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		weibiyue=(TextView)findViewById(R.id.weibiyue);
		re_tuiguang=(RelativeLayout)findViewById(R.id.re_tuiguang);
		re_tuiguang.setOnClickListener(this);
		qian1=(TextView)findViewById(R.id.qian1);
		tuiguangweizhi=(TextView)findViewById(R.id.tuiguangweizhi);
		tuiguangweizhi.setOnClickListener(this);
		jji=(ImageView)findViewById(R.id.jji);
		anxin=(TextView)findViewById(R.id.anxin);
		// The field name differs from its id; onClick switches on R.id.tuiguang_time to open the
		// duration popup.
		re_tuiguang_time=(RelativeLayout)findViewById(R.id.tuiguang_time);
		re_tuiguang_time.setOnClickListener(this);
		tuiguangtime1=(TextView)findViewById(R.id.tuiguangtime1);
		tuiguangtime1.setOnClickListener(this);
		fxz_weibihuafei=(TextView)findViewById(R.id.fxz_weibihuafei);
		fxz_weibihuafei.setOnClickListener(this);
		tuiguangshuo=(TextView)findViewById(R.id.tuiguangshuo);
		tuiguangshuo.setOnClickListener(this);
		// setFlags replaces the paint's whole flag set with the underline flag alone, which is why
		// anti-aliasing is switched back on afterwards.
		tuiguangshuo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tuiguangshuo.getPaint().setAntiAlias(true);//抗锯齿
		Intent in=getIntent();
		Bundle b=in.getExtras();
		ad_id = b.getString("ad_id");
		// Called after ad_id is read because the request sends it.
		GetData();
	}
	@Override
	public void onClick(View v) {
		//每次点击先根据推广位置和时间刷新金额
		String tui= tuiguangweizhi.getText().toString();
		String time=tuiguangtime1.getText().toString();
		if(tui=="" || time==""){
			
		}else{
			// jiage leaves fxz_weibihuafei unchanged when either text matches none of its cases,
			// so a tap before both choices exist has no visible effect.
			jiage();
		}
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.re_tuiguang:
			// A new popup is built on every tap, and menuWindow keeps the latest one so
			// itemsOnClick can dismiss it.
			menuWindow = new KGG_tuiguangweizhipop(mContext, itemsOnClick);
			//显示窗口
			 menuWindow.showAtLocation((View) this.findViewById(R.id.mainLayout), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
			break;
		case R.id.tuiguang_time:
			// Same pattern as the position popup: menuWindow2 must reference the shown window for
			// itemsOnClick2 to close it.
			menuWindow2 = new KGG_tuiguangweitimepop(mContext, itemsOnClick2);
			//显示窗口
			 menuWindow2.showAtLocation((View) this.findViewById(R.id.mainLayout), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
			break;
		default:
			break;
		}
	}
	//推广位置
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// The popup closes on any tap inside it, including views that match no case below.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.shouyeliebiao:
				tuiguangweizhi.setText("首页列表");
				break;
			case R.id.shouyelunbo:
				tuiguangweizhi.setText("首页轮播");
				break;
			case R.id.pindaoliebiao:
				tuiguangweizhi.setText("频道列表");
				break;
			// Any other view leaves the previous position text in place.
			default:
				break;
			}			 
			// Recomputes the cost right after the text changes, so the shown amount matches the
			// new position.
			jiage();
		}

	};
	//时间段
	private View.OnClickListener itemsOnClick2 = new View.OnClickListener() {
		public void onClick(View v) {
			// Closes the duration popup before updating the chosen duration text.
			menuWindow2.dismiss();
			switch (v.getId()) {
			case R.id.onetian:
				tuiguangtime1.setText("1天");
				break;
			case R.id.twotian:
				tuiguangtime1.setText("2天");
				break;
			case R.id.sretian:
				tuiguangtime1.setText("3天");
				break;
			case R.id.sevtian:
				tuiguangtime1.setText("7天");
				break;
			default:
				break;
			}			 
			// Recomputes the cost for the new duration with whatever position is currently shown.
			jiage();
		}
	};
	/**
	 * Picks the cost text by exact string match, first on the position and then on the duration.
	 * For example, "首页轮播" with "3天" lands in the second block's third branch. Any unmatched pair
	 * keeps the previous text. The strings tested here must stay identical to those written by
	 * itemsOnClick and itemsOnClick2, or no branch will match.
	 */
	public void jiage(){
		String tui= tuiguangweizhi.getText().toString();
		String time=tuiguangtime1.getText().toString();
		if(tui.equals("首页列表")){
			if(time.equals("1天")){
				fxz_weibihuafei.setText("首页列表轮播1天的金额");
			}else if(time.equals("2天")){
				fxz_weibihuafei.setText("首页列表轮播2天的金额");
			}else if(time.equals("3天")){
				fxz_weibihuafei.setText("首页列表轮播3天的金额");
			}else if(time.equals("7天")){
				fxz_weibihuafei.setText("首页列表轮播7天的金额");
			}else if(time.equals("30天")){
				fxz_weibihuafei.setText("首页列表轮播30天的金额");
			}
		}else if(tui.equals("首页轮播")){
			if(time.equals("1天")){
				fxz_weibihuafei.setText("首页轮播轮播1天的金额");
			}else if(time.equals("2天")){
				fxz_weibihuafei.setText("首页轮播播2天的金额");
			}else if(time.equals("3天")){
				fxz_weibihuafei.setText("首页轮播轮播3天的金额");
			}else if(time.equals("7天")){
				fxz_weibihuafei.setText("首页轮播轮播7天的金额");
			}else if(time.equals("30天")){
				fxz_weibihuafei.setText("首页轮播轮播30天的金额");
			}
		}else if(tui.equals("频道列表")){
			if(time.equals("1天")){
				fxz_weibihuafei.setText("频道列表轮播1天的金额");
			}else if(time.equals("2天")){
				fxz_weibihuafei.setText("频道列表播2天的金额");
			}else if(time.equals("3天")){
				fxz_weibihuafei.setText("频道列表轮播3天的金额");
			}else if(time.equals("7天")){
				fxz_weibihuafei.setText("频道列表轮播7天的金额");
			}else if(time.equals("30天")){
				fxz_weibihuafei.setText("频道列表轮播30天的金额");
			}
		}
	}
	/**
	 * Posts the login name and ad_id to the promotion service and reads the data.extension array.
	 * Each entry sets the title, unit price, balance and image; with several entries the last one
	 * is what remains shown.
	 */
	public void GetData(){
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("loginName", app.getLoginName());
		params.put("ad_id", ad_id);
		String url = "https://api.ads-platform.example/Public/demo/?service=weizhuan.My_promotion";
		NetUtils.post(this, url, params, new JsonCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject objson=new JSONObject(response);
					JSONObject jsdata=objson.getJSONObject("data");
					JSONArray jsonarr=jsdata.getJSONArray("extension");
					for (int i = 0; i < jsonarr.length(); i++) {
						JSONObject js=jsonarr.getJSONObject(i);
						String ad_title=js.getString("ad_title");
						String ad_weibi=js.getString("ad_weibi");
						String weibi=js.getString("weibi");
						String img_path=js.getString("img_path");
						anxin.setText(ad_title);
						// ad_weibi is shown with the currency suffix, so "5" becomes "5威币";
						// weibiyue gets the balance the same way.
						qian1.setText(ad_weibi+"威币");
						weibiyue.setText(weibi+"威币");
						Picasso.with(FXZ_tuiguang.this).load(img_path).placeholder(R.drawable.head).into(jji);
					}
				} catch (JSONException e) {
					// A missing key aborts parsing, and the views keep whatever was set before the
					// failure.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(VolleyError error) {
				
			}
		});
	}
}
