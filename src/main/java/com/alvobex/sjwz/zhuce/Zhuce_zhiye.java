/*
 * Handles the occupation step. It receives age, xingbie and lingyu, and lets the user pick one of
 * thirteen images tagged "1" to "13". Each click restores every default background, presses the
 * clicked image and stores its tag in zhiye. The next text view forwards the three values plus
 * zhiye to Zhuce_youche once a choice exists, and the previous text view finishes the screen.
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

public class Zhuce_zhiye extends Activity implements OnClickListener{

	/**
	 * Together with tv_ziyou these are the thirteen choices. Each one needs a tag in init, a case
	 * in onClick and a reset line in res, or it will keep its pressed look or store no value.
	 */
	private ImageView jbt,jst,wgc,yy,ls,jp,gs,yh,tv_daxuesheng,zhufu,gz,qita;
	private ImageView tv_ziyou;
	/**
	 * Tag of the selected occupation, null until the first click; that null makes the next button
	 * show a toast instead of moving on.
	 */
	private String zhiye;
	private TextView tv_xiayibu;
	private TextView tv_shangyibu;
	/**
	 * Set to the newest instance in onCreate and not cleared in this class.
	 */
	public static Zhuce_zhiye zhiye_instance=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must run before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuce_zhiyeactivity);
		zhiye_instance = this;
		init();
		
	}
	public void init(){
		Intent intent = getIntent();
		// Final so the next-button listener can capture them. They are forwarded unchecked, so a
		// missing extra travels on as null.
		final String  age=intent.getStringExtra("age");
		final String xingbie=intent.getStringExtra("xingbie");
		final  String lingyu=intent.getStringExtra("lingyu");
		
		
		  tv_xiayibu = (TextView) findViewById(R.id.tv_xiayibu);
		  tv_xiayibu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Zhuce_zhiye.this, Zhuce_youche.class);
				
					// Only zhiye is checked before moving on; the earlier values are copied into
					// the new intent as they arrived.
					if(zhiye!=null){
						intent.putExtra("age", age);
						intent.putExtra("xingbie",xingbie);
						intent.putExtra("lingyu",lingyu);
						intent.putExtra("zhiye",zhiye);
						startActivity(intent);
					}else{
						Toast.makeText(Zhuce_zhiye.this, "对不起,请选择您的职业", Toast.LENGTH_SHORT).show();
					}
				}
		});
		  
		  tv_shangyibu = (TextView) findViewById(R.id.tv_shangyibu);
		  tv_shangyibu.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
							// Finishing this screen returns to the screen that started it.
							Zhuce_zhiye.this.finish();
						
					}
				});
		
	
		
		// The tag strings become zhiye. They run in the order the views are set up here, from
		// tv_daxuesheng "1" to qita "13", not in the order of the field declaration.
		tv_daxuesheng = (ImageView) findViewById(R.id.tv_daxuesheng);
		tv_daxuesheng.setOnClickListener(this);
		tv_daxuesheng.setTag("1");
		
		
		tv_ziyou = (ImageView) findViewById(R.id.tv_ziyou);
		tv_ziyou.setOnClickListener(this);
		tv_ziyou.setTag("2");
		
		
		zhufu = (ImageView) findViewById(R.id.zhufu);
		zhufu.setOnClickListener(this);
		zhufu.setTag("3");
		
		gz = (ImageView) findViewById(R.id.gz);
		gz.setOnClickListener(this);
		gz.setTag("4");
		
		jbt = (ImageView) findViewById(R.id.jbt);
		jbt.setOnClickListener(this);
		jbt.setTag("5");
		
		jst =(ImageView) findViewById(R.id.jst);
		jst.setOnClickListener(this);
		jst.setTag("6");
		
		yh = (ImageView) findViewById(R.id.yh);
		yh.setOnClickListener(this);
		yh.setTag("7");
		
		wgc = (ImageView) findViewById(R.id.wgc);
		wgc.setOnClickListener(this);
		wgc.setTag("8");
		
		yy = (ImageView) findViewById(R.id.yy);
		yy.setOnClickListener(this);
		yy.setTag("9");
		
		ls = (ImageView) findViewById(R.id.ls);
		ls.setOnClickListener(this);
		ls.setTag("10");
		
		jp = (ImageView) findViewById(R.id.jp);
		jp.setOnClickListener(this);
		jp.setTag("11");
		
		gs = (ImageView) findViewById(R.id.gs);
		gs.setOnClickListener(this);
		gs.setTag("12");
		
		qita = (ImageView) findViewById(R.id.qita);
		qita.setOnClickListener(this);
		qita.setTag("13");
	}
	@Override
	public void onClick(View v) {
		// res runs first so that a second choice replaces the first visually. Without it, two
		// images could appear pressed while only the last tag is kept.
		res();
		// Each case pairs a view with its _press drawable. For example, clicking gs sets
		// gongwuyuan_press and zhiye "12"; an id with no case changes nothing after the reset.
		switch(v.getId()){
		case R.id.tv_daxuesheng:
			tv_daxuesheng.setBackgroundResource(R.drawable.xuesheng_press);
			zhiye=tv_daxuesheng.getTag().toString();//获取职业
			break;
		case R.id.jst:
			jst.setBackgroundResource(R.drawable.jisuanji_press);
			zhiye=jst.getTag().toString();//获取职业
			break;
		case R.id.jbt:
			jbt.setBackgroundResource(R.drawable.jinrongg_press);
			zhiye=jbt.getTag().toString();//获取职业
			break;
		case R.id.yh:
			yh.setBackgroundResource(R.drawable.yiliang_press);
			zhiye=yh.getTag().toString();//获取职业
			break;
		case R.id.ls:
			ls.setBackgroundResource(R.drawable.lushi_press);
			zhiye=ls.getTag().toString();//获取职业
			break;
		case R.id.wgc:
			wgc.setBackgroundResource(R.drawable.wenyi_press);
			zhiye=wgc.getTag().toString();//获取职业
			break;
		case R.id.qita:
			qita.setBackgroundResource(R.drawable.qita_press);
			zhiye=qita.getTag().toString();//获取职业
			break;
		case R.id.jp:
			jp.setBackgroundResource(R.drawable.jiaoyu_press);
			zhiye=jp.getTag().toString();//获取职业
			break;
		case R.id.gs:
			gs.setBackgroundResource(R.drawable.gongwuyuan_press);
			zhiye=gs.getTag().toString();//获取职业
			break;
		case R.id.yy:
			yy.setBackgroundResource(R.drawable.yulee_press);
			zhiye=yy.getTag().toString();//获取职业
			break;
		case R.id.gz:
			gz.setBackgroundResource(R.drawable.gongyi_press);
			zhiye=gz.getTag().toString();//获取职业
			break;
		case R.id.tv_ziyou:
			tv_ziyou.setBackgroundResource(R.drawable.ziyou_press);
			zhiye=tv_ziyou.getTag().toString();//获取职业
			break;
		case R.id.zhufu:
			zhufu.setBackgroundResource(R.drawable.zhufu_press);
			zhiye=zhufu.getTag().toString();//获取职业
			break;
			
		}

	}
	//使图片都变成原来的颜色,相当于无状态
	public void res(){
		// Each default drawable here must match the _press drawable used in onClick for the same
		// view, or deselected images show the wrong picture.
		tv_daxuesheng.setBackgroundResource(R.drawable.xuesheng);
		tv_ziyou.setBackgroundResource(R.drawable.ziyou);
		zhufu.setBackgroundResource(R.drawable.zhufu);
		gz.setBackgroundResource(R.drawable.gongyi);
		jbt.setBackgroundResource(R.drawable.jinrongg);
		jst.setBackgroundResource(R.drawable.jisuanji);
		wgc.setBackgroundResource(R.drawable.wenyi);
		yy.setBackgroundResource(R.drawable.yulee);
		ls.setBackgroundResource(R.drawable.lushi);
		jp.setBackgroundResource(R.drawable.jiaoyu);
		qita.setBackgroundResource(R.drawable.qita);
		gs.setBackgroundResource(R.drawable.gongwuyuan);
		yh.setBackgroundResource(R.drawable.yiliang);
	}
}
