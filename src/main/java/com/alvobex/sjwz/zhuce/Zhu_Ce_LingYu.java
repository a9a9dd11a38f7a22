/*
 * A registration step lets the user tap any of nine category images and forwards the resulting
 * digit string, with the age and xingbie extras, to Zhuce_zhiye. Each tap gives an image a pressed
 * background and a fixed one-digit tag, and onClick then rebuilds lingyu from all nine tags. Tags
 * are never cleared, so choices only build up. lingyu_instance holds the latest created instance
 * so that a later step can finish it.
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

public class Zhu_Ce_LingYu extends Activity implements OnClickListener{
	
	private ImageView tv_chihuo;
	private ImageView tv_lvxing;
	private ImageView tv_jiyi;
	private ImageView tv_meirong;
	private ImageView tv_jianshen;
	private ImageView tv_jiajv;
	private ImageView tv_gouwu;
	private ImageView tv_aiche;
	private ImageView tv_aishu;
	private TextView tv_shangyibu;
	private TextView tv_xiayibu;
	
	/**
	 * Set in onCreate to the most recently created instance, and read by Zhu_Ce_qinggan to close
	 * this screen after a successful submit.
	 */
	public static  Zhu_Ce_LingYu lingyu_instance=null;
	
	private String chihuo;
	private String gouwu;
	private String aiche;
	private String jiyi;
	private String jianshen;
	private String jiajv;
	private String lvxing;
	private String meirong;
	private String aishu;
	/**
	 * This stays null until the first category tap, and the next-step button checks it for that
	 * reason.
	 */
	private String lingyu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuce_lingyunactivity);
		lingyu_instance=this;
		
		// init wires the back text and registers this activity as the click listener for all nine
		// category images.
		init();
		Intent intent=getIntent();
		final String xingbie=intent.getStringExtra("xingbie");
		final String nianling=intent.getStringExtra("age");
		
		tv_shangyibu=(TextView) findViewById(R.id.tv_shangyibu);
		
		tv_xiayibu=(TextView) findViewById(R.id.tv_shangyibu);
		tv_xiayibu=(TextView) findViewById(R.id.tv_xiayibu);
		tv_xiayibu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(Zhu_Ce_LingYu.this, Zhuce_zhiye.class);
				// A null value means no category has been tapped, so a toast is shown and the user
				// stays on this screen.
				if (lingyu!=null) {
					intent.putExtra("age",nianling);
					intent.putExtra("xingbie", xingbie);
					intent.putExtra("lingyu", lingyu);
					startActivity(intent);
				} else {
					Toast.makeText(Zhu_Ce_LingYu.this, "对不起,请选择您关注的领域", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	public void init() {
		tv_shangyibu=(TextView) findViewById(R.id.tv_shangyibu);
		tv_shangyibu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		tv_chihuo=(ImageView) findViewById(R.id.tv_chihuo);
		tv_chihuo.setOnClickListener(this);
		
		tv_lvxing=(ImageView) findViewById(R.id.tv_lvxing);
		tv_lvxing.setOnClickListener(this);
		
		tv_jiyi=(ImageView) findViewById(R.id.tv_jiyi);     
		tv_jiyi.setOnClickListener(this);
		
		tv_meirong=(ImageView) findViewById(R.id.tv_meirong);
		tv_meirong.setOnClickListener(this);
		
		tv_jianshen=(ImageView) findViewById(R.id.tv_jianshen);
		tv_jianshen.setOnClickListener(this);
		
		tv_jiajv=(ImageView) findViewById(R.id.tv_jiajv);
		tv_jiajv.setOnClickListener(this);
		
		tv_gouwu=(ImageView) findViewById(R.id.tv_gouwu);
		tv_gouwu.setOnClickListener(this);
		
		tv_aiche=(ImageView) findViewById(R.id.tv_aiche);
		tv_aiche.setOnClickListener(this);
		
		tv_aishu=(ImageView) findViewById(R.id.tv_aishu);
		tv_aishu.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Each case sets that image's pressed background and its digit tag. Tapping the same image
		// again sets the same values, so a choice cannot be undone here.
		switch (v.getId()) {
		case R.id.tv_chihuo:
			tv_chihuo.setBackgroundResource(R.drawable.chihuo_press);
			tv_chihuo.setTag("1");
			break;
		case R.id.tv_lvxing:
			tv_lvxing.setBackgroundResource(R.drawable.lvxing_press);
			tv_lvxing.setTag("4");
			break;
		case R.id.tv_jiyi:
			tv_jiyi.setBackgroundResource(R.drawable.jishu_press);
			tv_jiyi.setTag("3");
			break;
		case R.id.tv_meirong:
			tv_meirong.setBackgroundResource(R.drawable.meirong_press);
			tv_meirong.setTag("2");
			break;
		case R.id.tv_jianshen:
			tv_jianshen.setBackgroundResource(R.drawable.yule_press);
			tv_jianshen.setTag("5");
			break;
		case R.id.tv_jiajv:
			tv_jiajv.setBackgroundResource(R.drawable.jiaju_press);
			tv_jiajv.setTag("6");
			break;
		case R.id.tv_gouwu:
			tv_gouwu.setBackgroundResource(R.drawable.gouwu_press);
			tv_gouwu.setTag("7");
			break;
		case R.id.tv_aiche:
			tv_aiche.setBackgroundResource(R.drawable.aiche_press);
			tv_aiche.setTag("8");
			break;
		case R.id.tv_aishu:
			tv_aishu.setBackgroundResource(R.drawable.itshuma_press);
			tv_aishu.setTag("9");
			break;
		default:
			break;
		}
		// The tags are joined in field order, not in tap or digit order, and untagged images add
		// nothing. For example, tapping tv_jiyi, then tv_chihuo, then tv_lvxing gives "1" + "4" +
		// "3" = "143". After any tap the string holds at least one digit.
		lingyu=new StringBuilder().append(tv_chihuo.getTag()==null?"":tv_chihuo.getTag().toString())
	     .append(tv_lvxing.getTag()==null?"":tv_lvxing.getTag().toString())
	     .append(tv_jiyi.getTag()==null?"":tv_jiyi.getTag().toString())
	     .append(tv_meirong.getTag()==null?"":tv_meirong.getTag().toString())
	     .append(tv_jianshen.getTag()==null?"":tv_jianshen.getTag().toString())
	     .append(tv_jiajv.getTag()==null?"":tv_jiajv.getTag().toString())
	     .append(tv_gouwu.getTag()==null?"":tv_gouwu.getTag().toString())
	     .append(tv_aiche.getTag()==null?"":tv_aiche.getTag().toString())
		 .append(tv_aishu.getTag()==null?"":tv_aishu.getTag().toString())
	     .toString();
	}
	/**
	 * res restores the nine default backgrounds but leaves the tags, so lingyu keeps its earlier
	 * choices.
	 */
	public void res () {
		tv_chihuo.setBackgroundResource(R.drawable.chihuo);
		tv_lvxing.setBackgroundResource(R.drawable.lvxing);
		tv_jiyi.setBackgroundResource(R.drawable.jishu);
		tv_meirong.setBackgroundResource(R.drawable.meirong);
		tv_jianshen.setBackgroundResource(R.drawable.yule);
		tv_gouwu.setBackgroundResource(R.drawable.gouwu);
		tv_aiche.setBackgroundResource(R.drawable.aiche);
		tv_aishu.setBackgroundResource(R.drawable.itshuma);
		tv_jiajv.setBackgroundResource(R.drawable.jiaju);
	}
}
