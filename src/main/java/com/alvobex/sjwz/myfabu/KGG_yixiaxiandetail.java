/*
 * Shows a read-only detail page for one published item that the server finds from the "ad_id"
 * intent extra. onCreate binds the views, reads the id and calls GetData. GetData posts the login
 * name and id, then fills the page from the "content", "wenti" and "daan" arrays inside the
 * response's "data" object. The answer radio buttons are set from each answer's "is_correct" value
 * and then disabled, so the page cannot be edited. The back button only finishes the activity.
 */
package com.alvobex.sjwz.myfabu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KGG_yixiaxiandetail extends Activity implements View.OnClickListener{
	private TextView title ;
	private TextView fabu_date ;
	private TextView total_weibi ;
	private TextView textView2 ;
	private TextView wenti ;
	private ImageView imageView1 ;
	private EditText et_ans1a ;
	private RadioButton rb_ans1a ;
	private EditText et_ans1b ;
	private RadioButton rb_ans2a ;
	private EditText et_ans1c ;
	private RadioButton rb_ans3a ;
	private EditText et_ans1d ;
	private RadioButton rb_ans4a ;
	private Button fanhui;
	/**
	 * Set in onCreate from the "ad_id" extra before GetData sends it as a request parameter; it is
	 * null if the extra is absent.
	 */
	String id;
	private MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, or Android throws,
		// so this call has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kgg_yixiaxiandetail);
		app=(MyApplication) getApplication();
		fanhui=(Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		 title = (TextView)findViewById(R.id.title);
		 fabu_date = (TextView)findViewById(R.id.fabu_date);
		 total_weibi = (TextView)findViewById(R.id.total_weibi);
		 textView2 = (TextView)findViewById(R.id.textView2);
		 wenti = (TextView)findViewById(R.id.wenti);
		 imageView1 = (ImageView)findViewById(R.id.imageView1);
		 et_ans1a = (EditText)findViewById(R.id.et_ans1a);
		 rb_ans1a = (RadioButton)findViewById(R.id.rb_ans1a);
		 et_ans1b = (EditText)findViewById(R.id.et_ans1b);
		 rb_ans2a = (RadioButton)findViewById(R.id.rb_ans2a);
		 et_ans1c = (EditText)findViewById(R.id.et_ans1c);
		 rb_ans3a = (RadioButton)findViewById(R.id.rb_ans3a);
		 et_ans1d = (EditText)findViewById(R.id.et_ans1d);
		 rb_ans4a = (RadioButton)findViewById(R.id.rb_ans4a);
		 // getExtras returns null when the intent carries no extras, so this activity must be
		 // started with an "ad_id" extra or the next line throws.
		 Bundle b=this.getIntent().getExtras();
		 id=b.getString("ad_id");
		 GetData();
		
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The back button closes the screen; other clicks are ignored.
		case R.id.fanhui:
			this.finish();
			break;
		}
	}
	/**
	 * Fills the views asynchronously: the callback runs after onCreate has returned, so until the
	 * reply arrives the views show their layout defaults.
	 */
	public void GetData(){
		 HashMap<String, String> params = new HashMap<String, String>();
			params.put("loginName", app.getLoginName());
			params.put("ad_id", id);
			NetUtils.post(this,  "https://api.example/Public/demo/?service=weizhuan.My_release_details",params, new JsonCallback(){
				public void onSuccess(String arg0) {
				
				try {
					// The expected reply is an object whose "data" holds the three arrays; a
					// missing key throws JSONException, which skips every later step.
					JSONObject objson = new JSONObject(arg0);
					JSONObject jss=objson.getJSONObject("data");
				   	JSONArray jsonarr=jss.getJSONArray("content");
					// Each element writes the same views, so the last one wins; an empty array
					// leaves them as laid out.
					for (int i = 0; i < jsonarr.length(); i++) {
				        JSONObject js=(JSONObject) jsonarr.get(i);
				        // unused fields are still read so a missing key aborts parsing
				        js.getString("ad_id");
				        String ad_title=js.getString("ad_title");
				        String add_time=js.getString("add_time");
				        String ad_total_weibi=js.getString("ad_total_weibi");
				        js.getString("ad_weibi");
				        String ad_content=js.getString("ad_content");
				        String img_path=js.getString("img_path");
				        js.getString("ad_type");
				        js.getString("is_audit");
				        js.getString("audit_reason");
				        title.setText(ad_title);
				        fabu_date.setText(add_time);
				        // The amount is shown as received, with a fixed suffix: "120" becomes
				        // "120威币".
				        total_weibi.setText(ad_total_weibi+"威币");
				        textView2.setText(ad_content);
				        // Picasso shows R.drawable.head while img_path loads into imageView1.
				        Picasso.with(KGG_yixiaxiandetail.this).load(img_path).placeholder(R.drawable.head).into(imageView1);
				    }
					JSONArray jsonarr2=jss.getJSONArray("wenti");
					// Questions overwrite one another in the same view, so only the last is shown.
					for (int i = 0; i < jsonarr2.length(); i++) {
				        JSONObject js=(JSONObject) jsonarr2.get(i);
				        String q_content=js.getString("q_content");
				        wenti.setText("问题：   "+q_content);
					}
					JSONArray daan=jss.getJSONArray("daan");
					// Only indexes 0 to 3 map to an edit text and radio button pair; a fifth or
					// later answer is read but never shown.
					for (int i = 0; i < daan.length(); i++) {
						JSONObject jsonobj=(JSONObject) daan.get(i);
						if(i==0){
							String q_content=jsonobj.getString("q_content");
							et_ans1a.setText(q_content);
							String iscorrect =jsonobj.getString("is_correct");
							// "0" leaves the button unchecked and "1" checks it; both then disable
							// it. Any other value leaves it as laid out and still enabled.
							if(iscorrect.equals("0")){
								rb_ans1a.setChecked(false);
								rb_ans1a.setEnabled(false);
							}else if(iscorrect.equals("1")){
								rb_ans1a.setChecked(true);
								rb_ans1a.setEnabled(false);
							}
						}else if(i==1){
							String q_content=jsonobj.getString("q_content");
							String iscorrect =jsonobj.getString("is_correct");
							et_ans1b.setText(q_content);
							if(iscorrect.equals("0")){
								rb_ans2a.setChecked(false);
								rb_ans2a.setEnabled(false);
								
							}else if(iscorrect.equals("1")){
								rb_ans2a.setChecked(true);
								rb_ans2a.setEnabled(false);
							}
						}else if(i==2){
							String q_content=jsonobj.getString("q_content");
							String iscorrect =jsonobj.getString("is_correct");
							et_ans1c.setText(q_content);
							if(iscorrect.equals("0")){
								rb_ans3a.setChecked(false);
								rb_ans3a.setEnabled(false);
								
							}else if(iscorrect.equals("1")){
								rb_ans3a.setChecked(true);
								rb_ans3a.setEnabled(false);
							}
						}else if(i==3){
							String q_content=jsonobj.getString("q_content");
							String iscorrect =jsonobj.getString("is_correct");
							et_ans1d.setText(q_content);
							if(iscorrect.equals("0")){
								rb_ans4a.setChecked(false);
								rb_ans4a.setEnabled(false);
								
							}else if(iscorrect.equals("1")){
								rb_ans4a.setChecked(true);
								rb_ans4a.setEnabled(false);
							}
						}
					}
					
					
				} catch (JSONException e) {
					// A parse error is only logged; views filled before the failing key keep their
					// values.
					e.printStackTrace();
				}
				
				
				}
				// Network errors are ignored, so a failed request leaves the page at its layout
				// defaults.
				public void onError(VolleyError arg0) {
					
					
				}
				});
				
	}
	
}
