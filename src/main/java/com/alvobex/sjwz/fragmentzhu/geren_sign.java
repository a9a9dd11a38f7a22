/*
 * Daily sign-in screen: it hosts a calendar fragment, marks the dates returned by the backend, and
 * shows the streak day and coins earned. The launching intent must carry a "day" string; "1" to
 * "3" pick the day directly, and "4" defers to an "iop" string. Coins are always ten times the
 * chosen day, and any unmatched value keeps the defaults of day 1 and 10 coins. GetDate runs in
 * both onCreate and onStart, so the dates are requested twice on first launch.
 */
package com.alvobex.sjwz.fragmentzhu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.datatimes.CaldroidFragment;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class geren_sign extends FragmentActivity implements View.OnClickListener{
	private TextView sign_tianshu,one_day,two_day,three_day,sign_weibi;
	private Button fanhui; 
	private CaldroidFragment caldroidFragment;
	private CaldroidFragment dialogCaldroidFragment;
	private boolean isNow;
	private MyApplication app;
	private int day=1;
	private int money=10;
	private boolean undo=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView installs the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.geren_sign);
		app=(MyApplication) getApplication();
		 caldroidFragment = new CaldroidFragment();
	      FragmentTransaction t = getSupportFragmentManager().beginTransaction();
	      t.replace(R.id.calendar1, caldroidFragment);
	      t.commit();
	      // app is assigned above because GetDate reads the login name from it.
	      GetDate();
		fanhui=(Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		sign_tianshu=(TextView) findViewById(R.id.sign_tianshu);
		sign_tianshu.setOnClickListener(this);
		one_day=(TextView) findViewById(R.id.one_day);
		one_day.setOnClickListener(this);
		two_day=(TextView) findViewById(R.id.two_day);
		two_day.setOnClickListener(this);
		three_day=(TextView) findViewById(R.id.three_day);
		three_day.setOnClickListener(this);
		sign_weibi=(TextView) findViewById(R.id.sign_weibi);
		sign_weibi.setOnClickListener(this);
	  Bundle bundle = getIntent().getExtras();
      String num = bundle.getString("day");
      
      // Only the selected day's label is recoloured; the others keep their layout colour.
      if(num.equals("1")){
    	  day=1;
    	  money=10;
			one_day.setTextColor(getResources().getColor(R.color.linee)); 
      }else if(num.equals("2")){
    	  day=2;
    	  money=20;
    	  two_day.setTextColor(getResources().getColor(R.color.linee)); 
      }else if(num.equals("3")){
    	  day=3;
    	  money=30;
    	  three_day.setTextColor(getResources().getColor(R.color.linee)); 
      }else if(num.equals("4")){
    	  String iop = bundle.getString("iop");
    	  if(iop.equals("1")){
    		  day=1;
        	  money=10;
				one_day.setTextColor(getResources().getColor(R.color.linee)); 
    	  }else if(iop.equals("2")){
    		  day=2;
        	  money=20;
        	  two_day.setTextColor(getResources().getColor(R.color.linee)); 
    	  }else if(iop.equals("3")){
    		  day=3;
        	  money=30;
        	  three_day.setTextColor(getResources().getColor(R.color.linee)); 
    	  }
    	  
      }
      SpannableStringBuilder multiWord = new SpannableStringBuilder();
  		multiWord.append("您已签到");
  		// Html.fromHtml applies the font tag, so only the day number is coloured; for example, day
  		// 2 shows that the user has signed in for 2 days, with the 2 highlighted.
  		multiWord.append(Html.fromHtml("<font color='#ff6320'>"+day));
  		multiWord.append("天");
  		sign_tianshu.setText(multiWord);
  		
  		SpannableStringBuilder multiWord1 = new SpannableStringBuilder();
  		multiWord1.append("今日已领取");
  		multiWord1.append(Html.fromHtml("<font color='#ff6320'>"+money));
  		multiWord1.append("威币");
  		sign_weibi.setText(multiWord1);
      
		 final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
			
			// After recreation, the calendar restores its own saved state under this key.
			if (savedInstanceState != null) {
				caldroidFragment.restoreStatesFromKey(savedInstanceState,
						"CALDROID_SAVED_STATE");
			}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fanhui:
			finish();
			 break;
			 default:
				 break;
		}
		
	}
	/**
	 * Each "addtime" in the response's data array is parsed as yyyy-MM-dd and marked with a red
	 * border and white text. A date that fails to parse is skipped, while a JSON error stops the
	 * rest of the loop.
	 */
	public void GetDate(){
		HashMap<String, String> params = new HashMap<>();
		params.put("loginName", app.getLoginName());
		NetUtils.post(this,"https://a.backend.example/Public/demo/?service=weizhuan.Get_usersignin_datetime", params,
				new JsonCallback() {

					@Override
					public void onSuccess(String result) {
						try {
							JSONObject obj = new JSONObject(result);
							JSONArray json = obj.getJSONArray("data");
							for (int i = 0; i < json.length(); i++) {
								JSONObject jsonObject = (JSONObject) json.get(i);
								String addtime = jsonObject.getString("addtime");
								SimpleDateFormat sim=new SimpleDateFormat("yyyy-MM-dd");
								try {
									Date dt = sim.parse(addtime);
									FragmentTransaction t = getSupportFragmentManager().beginTransaction();
							        caldroidFragment.setBackgroundResourceForDate(R.drawable.red_border,dt);
							        caldroidFragment.setTextColorForDate(R.color.white, dt);
							        // The calendar replaces itself in one transaction per date;
							        // commitAllowingStateLoss lets this commit even if the async
							        // response arrives after the activity state is saved.
							        t.replace(R.id.calendar1, caldroidFragment);
							        t.commitAllowingStateLoss();
								} catch (ParseException e) {
									e.printStackTrace();
								}
								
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
	@Override
	protected void onStart() {
		GetDate();
		super.onStart();
	}
	
}
