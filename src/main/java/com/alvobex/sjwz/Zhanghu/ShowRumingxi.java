/*
 * Shows the signed-in user's income breakdown and lets them share it. onCreate binds the views and
 * the back button, then GetInitData posts the login name to the personal-income service and fills
 * each label from the returned data object. The uid that the response sets is the only state
 * showShare reads, and it uses it to build the share links. The share button sends users with an
 * empty login name to the login screen instead of sharing.
 */
package com.alvobex.sjwz.Zhanghu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowRumingxi extends Activity implements OnClickListener {
	private Button fenxiang;
	private Button tx_fanhui;
	/**
	 * Each of these labels is written only inside GetInitData's success callback.
	 */
	private TextView textView2, name, iqan, iqan1, renshu, iqan3, tudijiangli_jiangli;

	/**
	 * Set from data.uid in the income response. It stays null until that response arrives, and it
	 * is appended to every share URL.
	 */
	String uid;
   private MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wode_shourumingxi);
		app = (MyApplication)getApplication();
		tx_fanhui = (Button) findViewById(R.id.fanhui);
		fenxiang = (Button) findViewById(R.id.fenxiang);
		textView2 = (TextView) findViewById(R.id.textView2);
		name = (TextView) findViewById(R.id.name);
		iqan = (TextView) findViewById(R.id.iqan);
		iqan1 = (TextView) findViewById(R.id.iqan1);
		renshu = (TextView) findViewById(R.id.renshu);
		iqan3 = (TextView) findViewById(R.id.iqan3);
		tudijiangli_jiangli = (TextView) findViewById(R.id.tudijiangli_jiangli);
		fenxiang.setOnClickListener(this);

		tx_fanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				ShowRumingxi.this.finish();
			}

		});

		GetInitData();
	}

	private void showShare() {
		// ShareSDK is initialised before the one-key share panel is built. The title link, the
		// main link and the site link all point to the same income page for uid.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 在自动授权时可以禁用SSO方式
		oks.disableSSOWhenAuthorize();
		// 标题
		oks.setTitle("给你炫一下，看看我在“威赚”赚了这么多！");
		// 标题的网址
		oks.setTitleUrl("http://share.example/Home/Share/myincome/uid/"+uid);
		// 首行文字
		oks.setText("看看我在威赚赚得钱，你也来赚钱吧！");
		// 图片
		oks.setImageUrl("http://share.example/Apps/Home/View/default/images/vzvb.jpg");
		// 链接网址
		oks.setUrl("http://share.example/Home/Share/myincome/uid/"+uid);
		// 尾部字
		oks.setSite( getString(R.string.app_name));
		// 尾部标题网址
		oks.setSiteUrl("http://share.example/Home/Share/myincome/uid/"+uid);

		// 启动分享GUI
		oks.show(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fenxiang:
			//判断是否登录
      		if(app.getLoginName().equals("")){
              	// An empty login name counts as not signed in, so the login screen opens and no
              	// share panel is shown.
              	Intent in = new Intent(ShowRumingxi.this,UserLogin_Activity.class);
              	startActivity(in);
      		}else{
      			showShare();
      		}
			
			break;

		default:
			break;
		}

	}

	// 根据条件调取接口数据
	public void GetInitData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		NetUtils.post(ShowRumingxi.this,
				"https://api.example/Public/demo/?service=weizhuan.Get_geren_shouru",
				params, new JsonCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							JSONObject jsonobj = new JSONObject(response);
							// If data is missing or not an object, a JSONException is thrown and
							// caught below, and every label stays unchanged. A failure on a later
							// key keeps the labels already set.
							JSONObject js = jsonobj.getJSONObject("data");
							uid = js.getString("uid");
							String wdsr = js.getString("wdsr");
							textView2.setText(wdsr);// 我的收入
							
							
							
							String data = js.getString("syts");
							SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							// Now is formatted and parsed back with the same pattern, so both
							// dates lose their milliseconds and compare in whole seconds.
							String nowtime =  d.format(new java.util.Date());
							
							  try {  
				                    //把时间转换成时间戳  
				                    Date d1 = d.parse(nowtime);  
				                    Date d2 = d.parse(data);  
				                    //相差的秒数  
				                    long datetime = (d1.getTime() - d2.getTime()) / 1000;  
				                    // Integer division truncates to whole days. A syts 36 hours
				                    // ago gives 129600 s / 86400 = 1, shown as 1天.
				                    int day = (int) (datetime / (24*60*60));  
				                       
				                    tudijiangli_jiangli.setText(day+"天");//徒弟奖励
				                } catch (ParseException e) {  
				                    // A syts that does not match the pattern skips only this
				                    // label, and the remaining fields are still filled.
				                    e.printStackTrace();  
				                }  
							String rwsr = js.getString("rwsr");
							name.setText(rwsr + "威币");//任务收入
							
							String ytx = js.getString("ytx");
							iqan.setText(ytx + "元");//已提现
							
							String stjl =js.getString("stjl");
							iqan1.setText(stjl+"威币");//视频奖励
							
							String tdrs = js.getString("tdrs");
							renshu.setText(tdrs+"人");//徒弟人数
							String tdgx = js.getString("tdgx");
							// A tdgx that reads as the text "null" is shown as 0威币.
							if(tdgx.equals("null")){
								iqan3.setText("0威币");
							}else{
							iqan3.setText(tdgx+"威币");//徒弟贡献
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Network errors are ignored, and the labels keep whatever they showed before.
					@Override
					public void onError(VolleyError error) {

					}
				});
	}

}
