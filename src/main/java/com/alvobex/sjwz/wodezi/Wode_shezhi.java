/*
 * Settings screen whose four buttons open other screens, and one of them logs the user out. The
 * profile button picks its target from the login name held in MyApplication: the login screen when
 * it is empty, User_Zhaohui otherwise. Logout removes the username and password stored in the
 * "config" preferences by saveLoginInfo, clears that login name, opens the login screen and closes
 * this one.
 */
package com.alvobex.sjwz.wodezi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.shezhi.LianxiUs;
import com.alvobex.sjwz.shezhi.Updatebanben;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.alvobex.sjwz.user.User_Zhaohui;

public class Wode_shezhi extends Activity implements OnClickListener {


	
	
	private Button gengxinbanben;
	private Button goback;
	private Button guanyuwomen;
	private Button gerenxinxi;
	private ImageView tx_fanhui;
	/**
	 * Shared application object whose login name decides where the profile button goes and is
	 * reset by logout.
	 */
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must come before setContentView, because Android rejects window
		// features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题
		setContentView(R.layout.wode_shezhi);
		
		app = (MyApplication) getApplication();
		 
		
		guanyuwomen=(Button) findViewById(R.id.guanyuwomen);
		guanyuwomen.setOnClickListener(this);
		
		gengxinbanben=(Button) findViewById(R.id.gengxinbanben);
		gengxinbanben.setOnClickListener(this);
		
		goback=(Button) findViewById(R.id.goback);
		goback.setOnClickListener(this);
		
		gerenxinxi=(Button) findViewById(R.id.gerenxinxi);
		gerenxinxi.setOnClickListener(this);
		
		
		tx_fanhui = (ImageView) findViewById(R.id.fanhui);
		// The back image only closes this screen and leaves the login state unchanged.
		tx_fanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
			
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.gerenxinxi:
			// An empty login name means no user is logged in; a null value here would throw
			// NullPointerException.
			if (app.getLoginName().equals("")) {
				Intent in1 = new Intent(Wode_shezhi.this,
						UserLogin_Activity.class);
				startActivity(in1);
			} else {

				Intent in1 = new Intent(Wode_shezhi.this,
						User_Zhaohui.class);
				startActivity(in1);
			}
			
			break;
			
			
		case R.id.gengxinbanben: 
			
			Intent intent= new Intent(Wode_shezhi.this,Updatebanben.class);  
			startActivity(intent);  

			break;
			
			
		case R.id.guanyuwomen: 
				Intent in= new Intent(Wode_shezhi.this,LianxiUs.class);  
				startActivity(in);  

			break;
			
			
		case R.id.goback:  //注销当前登录用户
			//弹出提示信息
			Toast.makeText(getApplicationContext(), "账户已退出", Toast.LENGTH_LONG).show();	
			// Same file and keys as saveLoginInfo, so removing them undoes what it stored.
			SharedPreferences sharedPre=getSharedPreferences("config", MODE_PRIVATE);
			Editor editor=sharedPre.edit();
			//清空用户名和密码
			editor.remove("username");
			editor.remove("password");
			editor.commit();

			// Resets the in-memory login name as well, so checks against getLoginName see a
			// logged-out user at once.
			app.setLoginName("");
			//启动登录页面
			Intent zhuce = new Intent(this,UserLogin_Activity.class); 
			startActivity(zhuce); 
			// Finishing means Back from the login screen does not return to a settings page of a
			// logged-out user.
			finish();  //关闭当前页面
			break;
			
			}
	}
	/**
	 * 保存用户名和密码到配置文件中
	 */
	public static void saveLoginInfo(Context context,String username,String password){
		// The method is static and takes a Context to reach preferences; it overwrites any earlier
		// values under the same keys.
		SharedPreferences  sharedPre=context.getSharedPreferences("config", MODE_PRIVATE);
		Editor editor=sharedPre.edit();
		//将指定的用户名和密码进行保存
		editor.putString("username", username);
		editor.putString("password", password);
		//将内存中的数据保存到文件中
		editor.commit();
	}


}
