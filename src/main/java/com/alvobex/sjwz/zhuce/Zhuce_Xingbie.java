/*
 * Handles the gender step. It reads the age passed in, lets the user pick one of two images tagged
 * "1" and "2", and opens Zhu_Ce_LingYu with the age and the chosen gender; the back image simply
 * finishes the screen.
 */
package com.alvobex.sjwz.zhuce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;

public class Zhuce_Xingbie extends Activity implements OnClickListener {
	private ImageView nanxing;
	private ImageView nvxing;
	private ImageView xiayibu;
	/**
	 * Holds the tag of the selected image and stays null until one is clicked, which blocks the
	 * next button.
	 */
	private String xingbie;
	public static Zhuce_Xingbie xingbie_instance=null;
	private MyApplication app;
	String tk;
	private ImageView shangyibu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhuce_xingbieactivity);
		app=(MyApplication)getApplication();
		xingbie_instance = this;
		
		nanxing = (ImageView) findViewById(R.id.nanxing);
		nvxing = (ImageView) findViewById(R.id.nvxing);
		nanxing.setOnClickListener(this);
		nvxing.setOnClickListener(this);
		
		nanxing.setTag("1");
		nvxing.setTag("2");
		
		//这是获取年龄
		Intent intent = getIntent();
	    // Declared final so the next-button listener can capture it and forward the age unchanged.
	    final String nianling = intent.getStringExtra("age");
	    // Reads the "token" extra into tk; it is stored here and not forwarded to the next screen.
	    tk = intent.getStringExtra("token");
	    
		xiayibu = (ImageView) findViewById(R.id.imageView7);
		xiayibu.setOnClickListener(new OnClickListener(){			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Zhuce_Xingbie.this,Zhu_Ce_LingYu.class);				
				if(xingbie!=null){
					intent.putExtra("age", nianling);
					intent.putExtra("xingbie",xingbie);
					startActivity(intent);
				}else{
					Toast.makeText(Zhuce_Xingbie.this, "对不起,请选择您的性别", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		 shangyibu = (ImageView) findViewById(R.id.imageView6);
		shangyibu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Finishing this screen shows the age screen again, with its selection still in
				// place.
				Zhuce_Xingbie.this.finish();
			}
				
		});
	}
	@Override
	public void onClick(View v) {
		// Both images are reset first, so only the clicked one shows pressed; clicking nvxing sets
		// xingbie to "2".
		res();
		switch (v.getId()) {
			case R.id.nanxing:
				nanxing.setImageResource(R.drawable.nanxingpress);
				xingbie = nanxing.getTag().toString();
				break;
				
			case R.id.nvxing:
				nvxing.setImageResource(R.drawable.nvxingpress);
				xingbie = nvxing.getTag().toString();
				break;
			}
	}
	//使图片都变成原来的颜色,相当于无状态
	public void res(){
		nanxing.setImageResource(R.drawable.nanxing);
		nvxing.setImageResource(R.drawable.nvxing);
	}
}
