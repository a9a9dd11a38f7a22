/*
 * The last registration step picks one of five relationship choices and submits all the profile
 * answers gathered by earlier steps. init reads the age, xingbie, lingyu, zhiye and youchemei
 * extras, wires the submit and back texts, and tags five images with the digits 1 to 5. onClick
 * resets every background with res and highlights the tapped image, so qinggan holds only the
 * latest choice. Submit posts the profile with the login name, token and a seconds timestamp. On
 * success it finishes the earlier step activities through their static instances, opens
 * Freagment_View and finishes itself.
 */
package com.alvobex.sjwz.zhuce;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.Freagment.Freagment_View;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.Calendar;
import java.util.HashMap;

public class Zhu_Ce_qinggan extends Activity implements OnClickListener {

	private ImageView danshen;
	private ImageView jiaowangzhong;
	private ImageView liyi;
	private ImageView erren;
	private ImageView youbao;
	private MyApplication app;
	private String qinggan;
	private TextView tv_shangyibu;
	private TextView tv_zhuanqian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// app is set before init because the submit handler and Inser read the login name and
		// token from it.
		app = (MyApplication) getApplication();
		setContentView(R.layout.zhuce_qinggaactivity);
		init();
	}

	@SuppressLint("SimpleDateFormat")
	public void init() {
		Intent intent = getIntent();
		final String age = intent.getStringExtra("age");
		final String xingbie = intent.getStringExtra("xingbie");
		final String lingyu = intent.getStringExtra("lingyu");
		final String zhiye = intent.getStringExtra("zhiye");
		final String youchemei = intent.getStringExtra("youchemei");

		tv_zhuanqian = (TextView) findViewById(R.id.tv_zhuanqian);
		tv_zhuanqian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Zhu_Ce_qinggan.this,
						Freagment_View.class);
				// qinggan is null until one of the five images is tapped. Until then, submit only
				// shows a toast.
				if (qinggan!=null) {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							String str=new StringBuilder(String.valueOf(Calendar.getInstance().getTimeInMillis())).toString();
							Log.i("TAG+++当前时间戳", str);
							// The first 10 digits of the millisecond count are kept. A 13-digit
							// value such as 1234567890123 becomes "1234567890", which is whole
							// seconds.
							String tt=str.substring(0, 10);
							Log.i("TAG+时间戳", tt);
							
							HashMap<String, String> params=new HashMap<String, String>();
							params.put("loginName",app.getLoginName());
							params.put("userAge",age);
							params.put("userFollow",lingyu);
							params.put("userSex",xingbie);
							params.put("userOccupation",zhiye);
							params.put("userCar",youchemei);
							params.put("userEmotion",qinggan);
							params.put("userInfoTime",tt);
							params.put("tokens",app.getToken());
							
							
							NetUtils.post(Zhu_Ce_qinggan.this,"https://api.example/Public/demo/?service=weizhuan.Perfectdata", params, new JsonCallback() {
								
								@Override
								public void onSuccess(String response) {
									// These static references are dereferenced directly, so each
									// earlier step activity must have been created in this process
									// before submit succeeds.
									Zhuce_Age._instance.finish();
									Zhuce_Xingbie.xingbie_instance.finish();
									Zhu_Ce_LingYu.lingyu_instance.finish();
									Zhuce_zhiye.zhiye_instance.finish();
									Zhuce_youche._instance.finish();
									// This starts the intent built before the request, so the user
									// lands on Freagment_View once the earlier screens are closed.
									startActivity(intent);
									finish();
								}
								
								@Override
								public void onError(VolleyError arg0) {
									Toast.makeText(Zhu_Ce_qinggan.this, "请求超时,请检查网络", Toast.LENGTH_LONG).show();
								}
							});
						}
					}).start();
					
					

				} else {
					Toast.makeText(Zhu_Ce_qinggan.this, "对不起，请选择情感状态",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		tv_shangyibu = (TextView) findViewById(R.id.tv_shangyibu);
		tv_shangyibu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}

		});

		danshen = (ImageView) findViewById(R.id.danshen);
		danshen.setOnClickListener(this);
		// Each tag is the value sent as userEmotion when that image is chosen. The digits follow
		// the listed choices, not the order of the fields.
		danshen.setTag("1");

		liyi = (ImageView) findViewById(R.id.liyi);
		liyi.setOnClickListener(this);
		liyi.setTag("5");

		youbao = (ImageView) findViewById(R.id.youbao);
		youbao.setOnClickListener(this);
		youbao.setTag("4");

		jiaowangzhong = (ImageView) findViewById(R.id.jiaowangzhong);
		jiaowangzhong.setOnClickListener(this);
		jiaowangzhong.setTag("2");

		erren = (ImageView) findViewById(R.id.erren);
		erren.setOnClickListener(this);
		erren.setTag("3");

	}

	@Override
	public void onClick(View arg0) {
		// Resetting every image first leaves only the tapped one highlighted, which keeps the
		// choice single.
		res();
		switch (arg0.getId()) {
		case R.id.danshen:
			danshen.setBackgroundResource(R.drawable.danshen_press);
			qinggan = danshen.getTag().toString();
			break;
		case R.id.jiaowangzhong:
			jiaowangzhong.setBackgroundResource(R.drawable.jiaowangzhong_press);
			qinggan = jiaowangzhong.getTag().toString();
			break;
		case R.id.liyi:
			liyi.setBackgroundResource(R.drawable.liyi_press);
			qinggan = liyi.getTag().toString();
			break;
		case R.id.erren:
			erren.setBackgroundResource(R.drawable.erren_press);
			qinggan = erren.getTag().toString();
			break;
		case R.id.youbao:
			youbao.setBackgroundResource(R.drawable.jiayouyibao_press);
			qinggan = youbao.getTag().toString();
			break;
		default:
			break;
		}

	}

	/**
	 * This restores only the backgrounds, and qinggan keeps its value until the next tap.
	 */
	public void res() {
		danshen.setBackgroundResource(R.drawable.danshen);
		liyi.setBackgroundResource(R.drawable.liyi);
		youbao.setBackgroundResource(R.drawable.jiayouyibao);
		jiaowangzhong.setBackgroundResource(R.drawable.jiawangzhong);
		erren.setBackgroundResource(R.drawable.erernshijie);
	}

	/**
	 * Posts the login name and token to a separate service and shows the raw response text in a
	 * toast. Errors are ignored.
	 */
	public void Inser() {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("loginName",app.getLoginName());
		params.put("tokens",app.getToken());
		NetUtils.post(this, "https://api.example/Public/demo/?service=weizhuan.Registration_bonus", params, new JsonCallback() {
			
			@Override
			public void onSuccess(String response) {
				Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onError(VolleyError arg0) {
			}
		});
	}

}
