/*
 * Shows the details of one of the user's published ads, named by the "ad_id" extra, including the
 * audit reason. GetData fetches the ad's content, its question and up to four answers, and fills
 * views whose answer radio buttons are made read-only. The delete button posts a delete request
 * for the same id and reports the result in a toast. button2 opens UpadateKgg with that ad_id.
 */
package com.alvobex.sjwz.myfabu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.update.UpadateKgg;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KGG_weitongguodetail extends Activity implements OnClickListener{
	private Button delect,button2,fanhui;
	private MyApplication app;
	private TextView title,fabu_date,total_weibi,djq_yuanyin,wenti,danci;
	private TextView textView2;
	private ImageView imageView1;
	/**
	 * Each answer field is paired by position with a radio button below it; entry i of the "daan"
	 * array fills pair i.
	 */
	private EditText et_ans1a,et_ans1b,et_ans1c,et_ans1d;
	private RadioButton rb_ans1a,rb_ans2a,rb_ans3a,rb_ans4a;
	String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题栏,一定要在 setContentView()之前
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kgg_weitongguodetail);
		fanhui=(Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		button2=(Button) findViewById(R.id.button2);
		button2.setOnClickListener(this);
		danci=(TextView) findViewById(R.id.danci);
		delect = (Button) findViewById(R.id.delect);
		delect.setOnClickListener(this);
		title=(TextView) findViewById(R.id.title);
		fabu_date=(TextView) findViewById(R.id.fabu_date);
		total_weibi=(TextView) findViewById(R.id.total_weibi);
		textView2=(TextView) findViewById(R.id.textView2);
		wenti=(TextView) findViewById(R.id.wenti);
		
		et_ans1a=(EditText) findViewById(R.id.et_ans1a);
		rb_ans1a=(RadioButton) findViewById(R.id.rb_ans1a);
		et_ans1b=(EditText) findViewById(R.id.et_ans1b);
		rb_ans2a=(RadioButton) findViewById(R.id.rb_ans2a);
		et_ans1c=(EditText) findViewById(R.id.et_ans1c);
		rb_ans3a=(RadioButton) findViewById(R.id.rb_ans3a);
		et_ans1d=(EditText) findViewById(R.id.et_ans1d);
		rb_ans4a=(RadioButton) findViewById(R.id.rb_ans4a);
		
		djq_yuanyin=(TextView) findViewById(R.id.djq_yuanyin);
		imageView1=(ImageView) findViewById(R.id.imageView1);
		app=(MyApplication) getApplication();
		Bundle bund=this.getIntent().getExtras();
		// id must be present, because GetData, DelectData and the edit button all use it.
		id=bund.getString("ad_id");
		// Called after every view is bound, because the response callback writes into them.
		GetData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.delect:
			DelectData();
			break;
		case R.id.button2:
			// Forwards the same ad_id under the same key to UpadateKgg; this screen stays on the
			// back stack beneath it.
			Intent in=new Intent(KGG_weitongguodetail.this,UpadateKgg.class);
			Bundle b=new Bundle();
			b.putString("ad_id",id);
			in.putExtras(b);
			startActivity(in);
			break;

		default:
			break;
		}
	}
	/**
	 * Posts loginName and ad_id; the response's data object holds three arrays, content, wenti and
	 * daan, read in that order. Each content entry overwrites the same views, so the last entry's
	 * values are the ones shown.
	 */
	public void GetData(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName",app.getLoginName());
		params.put("ad_id",id);
		NetUtils.post(KGG_weitongguodetail.this, "https://api.example/Public/demo/?service=weizhuan.My_release_details", params,new JsonCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject objson=new JSONObject(response);
					JSONObject jss=objson.getJSONObject("data");
					JSONArray jsonarr=jss.getJSONArray("content");
					for(int i=0;i<jsonarr.length();i++){
						JSONObject js= (JSONObject) jsonarr.get(i);
						String ad_id=js.getString("ad_id");
						String ad_title=js.getString("ad_title");
						String add_time=js.getString("add_time");
						String ad_total_weibi=js.getString("ad_total_weibi");
						String ad_weibi=js.getString("ad_weibi");
						String ad_content=js.getString("ad_content");
						String img_path=js.getString("img_path");
						String ad_type=js.getString("ad_type"); //广告类型
						String is_audit=js.getString("is_audit");//广告是否审核
						String audit_reason=js.getString("audit_reason");//不通过的原因
						djq_yuanyin.setText(audit_reason);
						title.setText(ad_title);
						fabu_date.setText(add_time);
						total_weibi.setText(ad_total_weibi+"威币");
						textView2.setText(ad_content);
						danci.setText(ad_weibi+"威币");
						Picasso.with(KGG_weitongguodetail.this).load(img_path).placeholder(R.drawable.head).into(imageView1);
					}
					// The label is overwritten on each pass, so only the last question appears,
					// with the "问题：" prefix.
					JSONArray jsonarr2=jss.getJSONArray("wenti");
					for(int i=0;i<jsonarr2.length();i++){
						JSONObject js= (JSONObject) jsonarr2.get(i);
						String q_content=js.getString("q_content");
				wenti.setText("问题：   "+q_content);
		
					}
					// Entries map by index, 0 to a, 1 to b, 2 to c and 3 to d, and entries past
					// index 3 are read but not shown. is_correct "1" checks the button and "0"
					// unchecks it, and both cases disable it. Any other value leaves the button as
					// it was and still enabled.
					JSONArray daan=jss.getJSONArray("daan");
						for(int i=0;i<daan.length();i++){
							JSONObject jsonobj=(JSONObject) daan.get(i);
							if(i==0){
							String q_content=jsonobj.getString("q_content");	
						et_ans1a.setText(q_content);
						String iscorrect=jsonobj.getString("is_correct");
						if(iscorrect.equals("0")){
							rb_ans1a.setChecked(false);
							rb_ans1a.setEnabled(false);
							}else if(iscorrect.equals("1")){
								rb_ans1a.setChecked(true);
								rb_ans1a.setEnabled(false);
							}
							}
							else if(i==1){
								String q_content=jsonobj.getString("q_content");
							
							String iscorrect=jsonobj.getString("is_correct");
							et_ans1b.setText(q_content);
							
							if(iscorrect.equals("0")){
								rb_ans2a.setChecked(false);
								rb_ans2a.setEnabled(false);
								}else if(iscorrect.equals("1")){
									rb_ans2a.setChecked(true);
									rb_ans2a.setEnabled(false);
								}
								}
								else if(i==2){
									String q_content=jsonobj.getString("q_content");
								
									String iscorrect=jsonobj.getString("is_correct");
									et_ans1c.setText(q_content);
									if(iscorrect.equals("0")){
										rb_ans3a.setChecked(false);
										rb_ans3a.setEnabled(false);
										}else if(iscorrect.equals("1")){
											rb_ans3a.setChecked(true);
											rb_ans3a.setEnabled(false);
										}
										}
									else if(i==3){
										String q_content=jsonobj.getString("q_content");
										String iscorrect=jsonobj.getString("is_correct");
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
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(VolleyError error) {
				
			}
		});
	}
	/**
	 * Sends only ad_id, without loginName. The success toast shows only when data is exactly the
	 * string "success", and the screen stays open after the deletion.
	 */
	public void DelectData(){
		HashMap<String, String> pra=new HashMap<String,String>();
		pra.put("ad_id",id);
		NetUtils.post(KGG_weitongguodetail.this, "https://api.example/Public/demo/?service=weizhuan.My_ad_delete", pra,new JsonCallback() {
			
			@Override
			public void onSuccess(String response) {
				try {
					// A non-"success" value shows the failure toast and returns before the success
					// toast is reached.
					if (!new JSONObject(response).getString("data").equals("success")) {
						Toast.makeText(getApplicationContext(), "广告删除失败", Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure returns with no toast at all.
					return;
				}
				Toast.makeText(getApplicationContext(), "广告删除成功", Toast.LENGTH_SHORT).show();
			}
			
			// A network failure shows no message.
			@Override
			public void onError(VolleyError error) {
				
			}
		});
	}
}
