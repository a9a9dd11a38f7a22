/*
 * Shows the logged-in user's detailed profile and lets them start editing it. onCreate wires the
 * views and calls GetIniData, which posts the login name and maps the numeric codes in the
 * returned data object to display text for age bracket, interests, sex, occupation, car ownership
 * and relationship status. Tapping xiugai first needs a non-empty login name. wanshanziliao then
 * asks the server whether editing is allowed yet, and only on "success" does it open Zhuce_Age.
 */
package com.alvobex.sjwz.Zhanghu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.alvobex.sjwz.zhuce.Zhuce_Age;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class  Xiangxixinxi extends Activity implements View.OnClickListener{

	private Button  tx_fanhui;
	private TextView   updatetime, user_age,user_sex,user_car,user_emotion,user_follow,user_occupation;
	private Button xiugai;
	private MyApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiangxixinxi_activity);
		app=(MyApplication) getApplication();
		user_age=(TextView)findViewById(R.id.user_age);
		xiugai=(Button) findViewById(R.id.xiugai);
		xiugai.setOnClickListener(this);
		tx_fanhui=(Button) findViewById(R.id.fanhui);
		user_sex=(TextView) findViewById(R.id.user_sex);
		user_car=(TextView) findViewById(R.id.user_car);
		user_emotion=(TextView) findViewById(R.id.user_emotion);
		user_follow=(TextView) findViewById(R.id.user_follow);
		updatetime=(TextView) findViewById(R.id.updatetime);
		user_occupation=(TextView) findViewById(R.id.user_occupation);
		tx_fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		GetIniData();
	}
	
	/**
	 * All fields are read from the response before any view is set. A single missing or
	 * non-numeric field makes getString or getInt throw JSONException, and the catch then leaves
	 * every view unchanged.
	 */
	public void  GetIniData(){
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("loginName", app.getLoginName());
			NetUtils.post(Xiangxixinxi.this, "https://api.example/Public/demo/?service=weizhuan.Get_User_info",
							params,new JsonCallback() { 
			@Override
			public void onSuccess(String response) {
				
				try{
					JSONObject json=new JSONObject(response);
					JSONObject js=json.getJSONObject("data");
					String userInfoTime=js.getString("userInfoTime");
					String userAge=js.getString("userAge");
					int userSex=js.getInt("userSex");
					int userCar=js.getInt("userCar");
					String followCodes=js.getString("userFollow");
					int userOccupation=js.getInt("userOccupation");
					int userEmotion=js.getInt("userEmotion");
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
					// The timestamp is taken as seconds: appending "000" multiplies it by 1000 to
					// give the milliseconds that Date expects, so "1500" becomes 1500000 ms. An
					// empty value or one with any non-digit leaves the date part blank, so
					// parseLong is never reached.
					String sd = userInfoTime.matches("\\d+") ? sdf.format(new Date(Long.parseLong(userInfoTime+"000"))) : "";  
					updatetime.setText("注: 详细资料每月只可以修改一次 "+sd);
					// Codes "1" to "9" map to age brackets; any other value leaves the view's
					// existing text.
					if(userAge.equals("1")){
						user_age.setText("00后");
					}else if(userAge.equals("2")){
						user_age.setText("96年-00年");
					}else if(userAge.equals("3")){
						user_age.setText("90年-95年");
					}else if(userAge.equals("4")){
						user_age.setText("86年-90年");
					}else if(userAge.equals("5")){
						user_age.setText("80年-85年");
					}else if(userAge.equals("6")){
						user_age.setText("76年-80年");
					}else if(userAge.equals("7")){
						user_age.setText("70年-75年");
					}else if(userAge.equals("8")){
						user_age.setText("66年-70年");
					}else if(userAge.equals("9")){
						user_age.setText("65年以前");
					}
					// followCodes is a string of single-digit interest codes. Each character
					// appends its label plus trailing spaces, so "13" yields two labels in that
					// order, a repeated digit repeats its label, and characters outside '1'-'9'
					// are skipped.
					String xinxi="";
					for(int i=0;i<followCodes.length();i++)
					{
					switch(followCodes.charAt(i))
					{
					                 case '1':
					                                   xinxi=xinxi+"吃货的世界你不懂  ";
					                                   break;
					                 case '2':
					                                   xinxi=xinxi+"天生爱美丽，美容化妆  ";
					                                   break;
					                 case '3':
					                                   xinxi=xinxi+"技多不压身，教育培训  ";
					                                   break;
					                 case '4':
					                                   xinxi=xinxi+"旅行的意义   ";
					                                   break;
					                 case '5':
					                                   xinxi=xinxi+"娱乐健身  ";
					                                   break;
					                 case '6':
					                                   xinxi=xinxi+"家居  ";
					                                   break;
					                 case '7':
					                                   xinxi=xinxi+"购物达人  ";
					                                   break;
					                 case '8':
					                                   xinxi=xinxi+"爱车一族  ";
					                                   break;
					                 case '9':
					                                   xinxi=xinxi+"IT数码  ";
					                                   break;
					}
					}
					user_follow.setText(xinxi);
					
					
					/*1男 2女*/
					switch(userSex){
					case 1:
						user_sex.setText("男性");
						break;
					case 2:
						user_sex.setText("女性");
						break;
					}
					
					//1、大学生2、自由职业者3、主妇大人4、工艺/制造   5、金融/保险/投资   6、计算机/互联网/通信    7、医疗/护理     8、文艺/广告/传媒  9、娱乐/艺术   10、律师/法务  11、教育/培训 12、公务员/事业单位   13、其他
					switch(userOccupation){
					case 1:
						user_occupation.setText("大学生");
						break;
					case 2:
						user_occupation.setText("自由职业者");
						break;
					case 3:
						user_occupation.setText("主妇大人");
						break;
					case 4:
						user_occupation.setText("工艺/制造");
						break;
					case 5:
						user_occupation.setText("金融/保险/投资");
						break;
					case 6:
						user_occupation.setText("计算机/互联网/通信");
						break;
					case 7:
						user_occupation.setText("医疗/护理");
						break;
					case 8:
						user_occupation.setText("文艺/广告/传媒");
						break;
					case 9:
						user_occupation.setText("娱乐/艺术");
						break;
					case 10:
						user_occupation.setText("律师/法务");
						break;
					case 11:
						user_occupation.setText("教育/培训");
						break;
					case 12:
						user_occupation.setText("公务员/事业单位");
						break;
					case 13:
						user_occupation.setText("其他");
						break;
					}
					
					
					//是否车主
					switch(userCar){
					case 1:
						user_car.setText("是");
						break;
					case 2:
						user_car.setText("否");
						break;
					}
					
					
					switch(userEmotion){
					case 1:
						user_emotion.setText("单身");
						break;
					case 2:
						user_emotion.setText("交往中");
						break;
					case 3:
						user_emotion.setText("二人世界");
						break;
					case 4:
						user_emotion.setText("家有宝贝");
						break;
					case 5:
						user_emotion.setText("离异");
						break;
					}
					
				}catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onError(VolleyError error) {
				
			}
			});
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
				case R.id.xiugai:
					// An empty login name means there is no session, so the user is sent to the
					// login screen instead of to the server check.
					if(app.getLoginName().equals("")){
						Toast.makeText(this, "您还没有登录，请登录！", Toast.LENGTH_SHORT).show();
						Intent intent=new Intent(this,UserLogin_Activity.class);
						startActivity(intent);
					}else{
						wanshanziliao();
					}
					break;

				default:
					break;
		}
	}
	
	/**
	 * The server decides whether a month has passed since the last edit. A data value of "error"
	 * shows the not-yet toast, "success" opens Zhuce_Age to begin editing, and any other value
	 * does nothing.
	 */
	public void  wanshanziliao(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		NetUtils.post(Xiangxixinxi.this, "https://api.example/Public/demo/?service=Weizhuan.If_yue",
						params,new JsonCallback() { 
		@Override
		public void onSuccess(String response) {
			
			try {
				JSONObject ajson=new JSONObject(response);
				String data=ajson.getString("data");
				if(data.equals("error")){
					Toast.makeText(Xiangxixinxi.this, "距您上次还没超过1个月", Toast.LENGTH_SHORT).show();
				}else if(data.equals("success")){
					Intent in=new Intent(Xiangxixinxi.this,Zhuce_Age.class);
					startActivity(in);
					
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
