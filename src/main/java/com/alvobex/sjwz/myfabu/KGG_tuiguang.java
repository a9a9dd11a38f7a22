/*
 * Shows the promotion screen for one ad named by the "ad_id" extra. It loads that ad's title,
 * per-unit cost, balance and image from the server, and lets the user pick a placement and a
 * duration from two bottom popups. Each popup's item listener writes the choice into a TextView,
 * dismisses the popup and calls jiage, which turns the placement and duration text into a price
 * label. The choices live only in the TextViews' text, so jiage reads them back from there.
 * onCreate binds every view before GetData, because the response callback writes into those views.
 */
package com.alvobex.sjwz.myfabu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.alvobex.sjwz.pingmu.TuiguangPopupWindow;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KGG_tuiguang extends Activity implements OnClickListener {
    private Context             mContext;
    private Button				fanhui;
    private Button				btn_tuikuang;
    /**
     * Built anew on each tap of the placement row and dismissed by itemsOnClick; it is null until
     * the first such tap.
     */
    private KGG_tuiguangweizhipop menuWindow;
    private KGG_tuiguangweitimepop menuWindow2;
    private RelativeLayout 		re_tuiguang,re_tuiguang_time;
	private TuiguangPopupWindow	tuipop;
    private TextView			tuiguangshuo,tuiguangweizhi,tuiguangtime1,kgg_weibihuafei;
    private TextView            anxin,qian1,weibiyue,shouyeliebiao,shouyelunbo,pindaoliebiao,
            onetian,twotian,sretian,sevtian;
    private TextView            yueshu,quxiao;
    private ImageView			jji;
    private MyApplication app;
    /**
     * Ad identifier taken from the launching Intent's extras and sent as a request parameter by
     * GetData.
     */
    String ad_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题栏,一定要在 setContentView()之前
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kgg_tuiguang);
            // getExtras returns null when the Intent has no extras, which makes the next getString
            // throw, so the caller must supply "ad_id".
            Bundle bundle = this.getIntent().getExtras();
            ad_id = bundle.getString("ad_id");
            app = (MyApplication) getApplication();
               //得到试图实例
            mContext = this;
             anxin=(TextView) findViewById(R.id.anxin);
            qian1=(TextView) findViewById(R.id.qian1);
            weibiyue=(TextView) findViewById(R.id.weibiyue);
    		fanhui = (Button) findViewById(R.id.fanhui);
    		fanhui.setOnClickListener(this);
    		
    		jji=(ImageView) findViewById(R.id.jji);
    		
    		re_tuiguang=(RelativeLayout) findViewById(R.id.re_tuiguang);
    		re_tuiguang.setOnClickListener(this);
    		//推广位置
    		tuiguangweizhi=(TextView) findViewById(R.id.tuiguangweizhi);
    		tuiguangweizhi.setOnClickListener(this);
    		//推广时间的下拉布局
    		re_tuiguang_time=(RelativeLayout) findViewById(R.id.tuiguang_time);
    		re_tuiguang_time.setOnClickListener(this);
    		//推广布局里的时间文字
    		tuiguangtime1=(TextView) findViewById(R.id.tuiguangtime1);
    		tuiguangtime1.setOnClickListener(this);
    		//微币和话费
    		kgg_weibihuafei=(TextView) findViewById(R.id.kgg_weibihuafei);
    		kgg_weibihuafei.setOnClickListener(this);
    		//费用介绍
    		tuiguangshuo=(TextView) findViewById(R.id.tuiguangshuo);
    		tuiguangshuo.setOnClickListener(this);
            // Underlines the fee-explanation label, which opens TuiguangPopupWindow when tapped.
            tuiguangshuo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tuiguangshuo.getPaint().setAntiAlias(true);

        // Runs last because its callback writes into anxin, qian1, weibiyue and jji, which must
        // already be bound.
        GetData();
    }

	@Override
	public void onClick(View v) {
	       // Every click first recomputes the price label from the current placement and duration
	       // text; jiage leaves the label unchanged when either value is not one it recognises.
	       String tui=tuiguangweizhi.getText().toString();
	        String	time=tuiguangtime1.getText().toString();
	        if (tui!=""&&time!=""){
	        jiage();};
		// Clicks on tuiguangweizhi, tuiguangtime1 and kgg_weibihuafei are registered but reach
		// default, so for them only the recompute above runs.
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		//--------------推广位置-----------------
		case R.id.re_tuiguang:
			// A fresh popup is built per tap, with itemsOnClick so its items can update
			// tuiguangweizhi, and is anchored at the bottom centre of mainLayout.
			menuWindow=new KGG_tuiguangweizhipop(mContext,itemsOnClick);
			
			menuWindow.showAtLocation((View) findViewById(R.id.mainLayout), Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		//--------------推广时间-----------------
		case R.id.tuiguang_time:
		
			menuWindow2=new KGG_tuiguangweitimepop(mContext,itemsOnClick2);
			menuWindow2.showAtLocation((View) findViewById(R.id.mainLayout), Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		//---------------推广微币说明------
		case R.id.tuiguangshuo:
			// Passes a null item listener, since this popup only shows the fee explanation.
			tuipop=new TuiguangPopupWindow(mContext, null);

			tuipop.showAtLocation((View) findViewById(R.id.mainLayout), Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);

			break;

		default:
			break;
		}
	}	
	/**
	 * Handles a placement choice: dismisses menuWindow, the popup just shown, then writes the
	 * chosen label and recomputes the price.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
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
			default:
				break;
			}
			// Also runs when the id matched no case, and then tuiguangweizhi keeps its previous
			// text.
			jiage();

			
		}

	};
	
	/**
	 * Handles a duration choice in the same order as itemsOnClick; only 1, 2, 3 or 7 days can be
	 * set here.
	 */
	private OnClickListener itemsOnClick2 = new OnClickListener() {
		@Override
		public void onClick(View v) {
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
			jiage();

			
		}

	};
	/**
	 * Picks the price label by exact text match, branching first on placement and then on
	 * duration. For example, "首页轮播" with "3天" sets "首页轮播轮播3天的金额". Any pair not listed leaves
	 * kgg_weibihuafei unchanged, and that includes "30天", which itemsOnClick2 never writes.
	 */
	public void jiage(){
		String tui=tuiguangweizhi.getText().toString();
		 String time=tuiguangtime1.getText().toString();
		 if(tui.equals("首页列表")){
			 if(time.equals("1天")){
				 kgg_weibihuafei.setText("首页列表轮播1天的金额");
			 }
			 else if(time.equals("2天")){
				 kgg_weibihuafei.setText("首页列表轮播2天的金额");
			 }
			 else if(time.equals("3天")){
				 kgg_weibihuafei.setText("首页列表轮播3天的金额");
			 }
			 else  if(time.equals("7天")){
				 kgg_weibihuafei.setText("首页列表轮播7天的金额");
			 }
			 else  if(time.equals("30天")){
				 kgg_weibihuafei.setText("首页列表轮播30天的金额");
			 }
		 }
		 else if(tui.equals("首页轮播")){
			 if(time.equals("1天")){
				 kgg_weibihuafei.setText("首页轮播轮播1天的金额");
			 }
			 else if(time.equals("2天")){
				 kgg_weibihuafei.setText("首页轮播播2天的金额");
			 }
			 else if(time.equals("3天")){
				 kgg_weibihuafei.setText("首页轮播轮播3天的金额");
			 }
			 else  if(time.equals("7天")){
				 kgg_weibihuafei.setText("首页轮播轮播7天的金额");
			 }
			 else  if(time.equals("30天")){
				 kgg_weibihuafei.setText("首页轮播轮播30天的金额");
			 }
			 
		 }
		 else if(tui.equals("频道列表")){
			 if(time.equals("1天")){
				 kgg_weibihuafei.setText("频道列表轮播1天的金额");
			 }
			 else if(time.equals("2天")){
				 kgg_weibihuafei.setText("频道列表播2天的金额");
			 }
			 else if(time.equals("3天")){
				 kgg_weibihuafei.setText("频道列表轮播3天的金额");
			 }
			 else  if(time.equals("7天")){
				 kgg_weibihuafei.setText("频道列表轮播7天的金额");
			 }
			 else  if(time.equals("30天")){
				 kgg_weibihuafei.setText("频道列表轮播30天的金额");
			 }
			 
		 }
		 
	}
    /**
     * Posts the login name and ad_id, then fills the header views from data.extension. Every entry
     * overwrites the same views, so after the loop they show the last entry's values; an empty
     * array leaves the layout's text.
     */
    public void GetData() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginName", app.getLoginName());
        params.put("ad_id",ad_id);
        NetUtils.post(this, "https://api.example/Public/demo/?service=weizhuan.My_promotion", params,
                new JsonCallback() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject jss = json.getJSONObject("data");
                    
                
                            JSONArray jsonarr = jss.getJSONArray("extension");
                            for (int i=0;i<jsonarr.length();i++){                         
                                JSONObject js = jsonarr.getJSONObject(i);
                             
                                String 	ad_title = js.getString("ad_title");
                                String  ad_weibi=js.getString("ad_weibi");
                                String  weibi=js.getString("weibi");
                                String  img_path = js.getString("img_path");
                                   anxin.setText(ad_title);
                                // Appends the currency unit to the raw amount strings from the
                                // server.
                                qian1.setText(ad_weibi+"威币");
                                weibiyue.setText(weibi+"威币");
                                // Picasso loads the image asynchronously and shows R.drawable.head
                                // until it arrives.
                                Picasso.with(KGG_tuiguang.this).load(img_path).placeholder(R.drawable.head).into(jji);
                               
                                
                            }
                            
                        } catch (JSONException e) {
                            // A missing key or a malformed body ends the loop, and the views keep
                            // whatever was set before the exception.
                            e.printStackTrace();
                        }

                    }

                    // A network failure causes no change to the UI.
                    @Override
                    public void onError(VolleyError error) {
                    }
                });

    }
}
