/*
 * Handles the car-ownership step. It takes the age, xingbie, lingyu and zhiye extras, lets the
 * user pick one of two images ("1" for youche, "2" for meiche), and passes all five values to
 * Zhu_Ce_qinggan. The previous button finishes this screen.
 */
package com.alvobex.sjwz.zhuce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvobex.sjwz.R;

public class Zhuce_youche  extends Activity implements OnClickListener {
	
	private ImageView youche;
	private ImageView meiche;
	/**
	 * Tag of the selected car image. It is null until one is clicked, and in that case the next
	 * button only shows a toast.
	 */
	private String youchemei;
	public static Zhuce_youche _instance=null;
	private TextView tv_xiayibu;
	private TextView tv_shangyibu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuce_youcheactivity);
		_instance=this;
		init();
		
	}
	public void init(){
		Intent intent = getIntent();
		// Each extra is read once and made final for the listeners. A missing extra is passed on
		// as null, because only youchemei is checked.
		final String  age=intent.getStringExtra("age");
		final String xingbie=intent.getStringExtra("xingbie");
		final  String lingyu=intent.getStringExtra("lingyu");
		final String zhiye=intent.getStringExtra("zhiye");
		
		
		  tv_xiayibu = (TextView) findViewById(R.id.tv_xiayibu);
		  tv_xiayibu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Zhuce_youche.this, Zhu_Ce_qinggan.class);
				
					if(youchemei!=null){
						intent.putExtra("age", age);
						intent.putExtra("xingbie",xingbie);
						intent.putExtra("lingyu",lingyu);
						intent.putExtra("zhiye",zhiye);
						intent.putExtra("youchemei",youchemei);
						startActivity(intent);
					}else{
						Toast.makeText(Zhuce_youche.this, "对不起，请选择你是否有车", Toast.LENGTH_SHORT).show();
					}
				}
		});
		  
		  tv_shangyibu = (TextView) findViewById(R.id.tv_shangyibu);
		  tv_shangyibu.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
							
							
							Zhuce_youche.this.finish();
						
					}
				});
		  
		  meiche = (ImageView) findViewById(R.id.meiche);
		  meiche.setOnClickListener(this);
		  meiche.setTag("2");
		  
		  youche = (ImageView) findViewById(R.id.youche);
		  youche.setOnClickListener(this);
		  youche.setTag("1");
		  
		
	}
	@Override
	public void onClick(View arg0) {
		// Both images are restored first, then the clicked one is pressed; clicking meiche stores
		// "2".
		res();
		switch (arg0.getId()) {
		case R.id.meiche:
			   meiche.setImageResource(R.drawable.meiche_press);
			   youchemei= meiche.getTag().toString();//获取是否有车
			  break;
			  
		case R.id.youche:
				youche.setImageResource(R.drawable.youche_press);
				youchemei = youche.getTag().toString();//获取是否有车
				break;
		default:
			break;
		}
	}
	//使图片都变成原来的颜色,相当于无状态
	public void res(){
		meiche.setImageResource(R.drawable.meiche);
		youche.setImageResource(R.drawable.youche);
	}

}
