/*
 * Drives the age step of a sign-up flow. Nine images act as a single-choice group: a click resets
 * them all, highlights the clicked one and stores its tag as the chosen age. While the screen is
 * created, a token request is posted with the stored login name, and the response fills both the
 * tokens field and the application's token. The next button opens the gender screen with the age
 * and tokens extras, but only once an age has been chosen.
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

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Zhuce_Age extends Activity  implements OnClickListener{
	
	private ImageView jiuling;
	private ImageView lingling;
	private ImageView jiuliu;
	private ImageView baliu;
	private ImageView baling;
	private ImageView qiliu;
	private ImageView qiling;
	private ImageView liuliu;
	private ImageView liuling;
	/**
	 * Tag string of the last clicked age image. It stays null until the first click, and that null
	 * is what blocks the next button.
	 */
	private String nianling;
	private MyApplication  app;
	/**
	 * Points to the most recently created instance, because onCreate assigns it; nothing in this
	 * class clears it.
	 */
	public static Zhuce_Age _instance=null;
	private ImageView xiayibu;
	/**
	 * Filled only by the success callback in GETTokens, so it is null until the response arrives,
	 * and it stays null if the request fails or the JSON lacks the key.
	 */
	String tokens;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhuce_ageactivity);
		_instance = this;
		
		jiuling = (ImageView) findViewById(R.id.jiuling);
		lingling = (ImageView) findViewById(R.id.lingling);
		jiuliu = (ImageView) findViewById(R.id.jiuliu);
		baliu = (ImageView) findViewById(R.id.baliu);
		baling = (ImageView) findViewById(R.id.baling);
		qiliu = (ImageView) findViewById(R.id.qiliu);
		qiling = (ImageView) findViewById(R.id.qiling);
		liuliu = (ImageView) findViewById(R.id.liuliu);
		liuling = (ImageView) findViewById(R.id.liuling);
		jiuling.setOnClickListener(this);
		lingling.setOnClickListener(this);
		jiuliu.setOnClickListener(this);
		baliu.setOnClickListener(this);
		baling.setOnClickListener(this);
		qiliu.setOnClickListener(this);
		qiling.setOnClickListener(this);
		liuliu.setOnClickListener(this);
		liuling.setOnClickListener(this);
		
		//注册代码
		lingling.setTag("1");
		// These tags are the age values handed to the next screen, lingling above being "1". The
		// numbers do not follow the field order: jiuliu is "2" and jiuling is "3".
		jiuliu.setTag("2");
		jiuling.setTag("3");
		baliu.setTag("4");
		baling.setTag("5");
		qiliu.setTag("6");
		qiling.setTag("7");
		liuliu.setTag("8");
		liuling.setTag("9");
		
		app=(MyApplication)getApplication();
		// The request is asynchronous and reads app.getLoginName(), so app must be assigned first;
		// onCreate returns before any response.
		GETTokens();
		
		xiayibu = (ImageView) findViewById(R.id.xiayibu);
		xiayibu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Zhuce_Age.this , Zhuce_Xingbie.class);
				// Only the age is checked. The tokens extra holds whatever the callback has stored
				// by now, which is null if the response has not come back yet.
				if(nianling!=null){
					intent.putExtra("age", nianling);
					intent.putExtra("tokens", tokens);
					startActivity(intent);
				}else{
					Toast.makeText(Zhuce_Age.this, "对不起，请选择当前年龄", Toast.LENGTH_LONG).show();
				}
				
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Resetting every image before the switch keeps exactly one image pressed. For example,
		// clicking baliu restores all nine, sets baliu_press and makes nianling "4".
		restextcol();
		switch(v.getId()){
		case R.id.lingling: {
			lingling.setBackgroundResource(R.drawable.lingling_press);
			nianling = lingling.getTag().toString();//获取年龄
			break;
		}
		case R.id.jiuling: {
			jiuling.setBackgroundResource(R.drawable.jiulingpress);
			nianling = jiuling.getTag().toString();//获取年龄
			break;
		}
		case R.id.baliu: {
			baliu.setBackgroundResource(R.drawable.baliu_press);
			nianling = baliu.getTag().toString();//获取年龄
			break;
		}
		case R.id.jiuliu: {
			jiuliu.setBackgroundResource(R.drawable.jiuliu_press);
			nianling = jiuliu.getTag().toString();//获取年龄
			break;
		}
		case R.id.qiliu: {
			qiliu.setBackgroundResource(R.drawable.qiliu_press);
			nianling = qiliu.getTag().toString();//获取年龄
			break;
		}
		case R.id.baling: {
			baling.setBackgroundResource(R.drawable.baling_press);
			nianling = baling.getTag().toString();//获取年龄
			break;
		}
		case R.id.liuling: {
			liuling.setBackgroundResource(R.drawable.liuling_press);
			nianling = liuling.getTag().toString();//获取年龄
			break;
		}
		case R.id.liuliu: {
			liuliu.setBackgroundResource(R.drawable.liuliu_press);
			nianling = liuliu.getTag().toString();//获取年龄
			break;
		}
		case R.id.qiling: {
			qiling.setBackgroundResource(R.drawable.qiling_press);
			nianling = qiling.getTag().toString();//获取年龄
			break;
		}
		}
	}
	
	//使图片都变成原来的颜色,相当于无状态
	public void restextcol(){
		jiuling.setBackgroundResource(R.drawable.jiuling);
		lingling.setBackgroundResource(R.drawable.lingling);
		jiuliu.setBackgroundResource(R.drawable.jiuliu);
		baliu.setBackgroundResource(R.drawable.baliu);
		baling.setBackgroundResource(R.drawable.baling);
		qiliu.setBackgroundResource(R.drawable.qiliu);
		qiling.setBackgroundResource(R.drawable.qiling);
		liuliu.setBackgroundResource(R.drawable.liuliu);
		liuling.setBackgroundResource(R.drawable.liuling);
	}
	/**
	 * Posts the login name as loginName and handles the reply in the JsonCallback below; the
	 * method itself returns nothing.
	 */
	public void GETTokens(){
		//定义hashMap 用于存储请求字段
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("loginName", app.getLoginName());
		NetUtils.post(this, "https://api.example/Public/demo/?service=weizhuan.Token", params, new JsonCallback(){
			@Override
			public void onSuccess(String response) {
				try {
					// The reply must look like {"data":{"tokens":...}}. A missing key raises
					// JSONException, which is printed, and tokens and the app token are left as
					// they were.
					JSONObject json = new JSONObject(response);
					JSONObject data = json.getJSONObject("data");
				     tokens = data.getString("tokens");
				     app.setToken(tokens);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// A failed request does nothing here, so tokens keeps its previous value, null on a
			// fresh screen.
			@Override
			public void onError(VolleyError error) {
			}
		});
		
	}
}
