/*
 * Shows an ad that failed review, together with its rejection reason, and offers back, delete and
 * edit actions. onCreate reads ad_id into id, and the detail fetch, the delete request and the
 * edit hand-off all use it. GetData fills the views from the release-details service. DelectData
 * sends a delete request and closes the screen only when the reply's data equals "success".
 * Editing passes the id to UpdataFxz and closes this screen.
 */
package com.alvobex.sjwz.myfabu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.update.UpdataFxz;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未通过审核的广告详情界面
 */
public class FXZ_weitongguodetail extends Activity implements View.OnClickListener{
	//三个标题栏对应的标题
	private TextView title;
	private TextView fabu_date;
	private TextView total_weibi;
	//广告详情描述
	private TextView textView2;
	//广告图片
	private ImageView imageView1;
	//未通过原因
	private TextView djq_yuanyin;
	//删除广告
	private Button button2;
	private TextView danci;
	private Button fanhui;
	private  Button UpdateData;
	private TextView wenti;
	private MyApplication app;
	
	/**
	 * Ad key taken from the "ad_id" extra; GetData, DelectData and the edit action all read it.
	 */
	String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fxz_weitongguodetail);
		fanhui = (Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		app = (MyApplication) getApplication();
		title = (TextView) findViewById(R.id.title);
		fabu_date = (TextView) findViewById(R.id.fabu_date);
		total_weibi = (TextView) findViewById(R.id.total_weibi);
		textView2 = (TextView) findViewById(R.id.textView2);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		danci = (TextView) findViewById(R.id.danci);
		//更新数据
		UpdateData = (Button)findViewById(R.id.UpdateData);
		UpdateData.setOnClickListener(this);
		djq_yuanyin=(TextView)findViewById(R.id.djq_yuanyin);
		button2=(Button)findViewById(R.id.button2);
		button2.setOnClickListener(this);
		Intent in=getIntent();
		Bundle b=in.getExtras();
		// A missing extras Bundle makes getExtras return null, so the caller must provide "ad_id".
		id=b.getString("ad_id");
		GetData();
	}
	@Override
	public void onClick(View v) {
		// Declared outside the switch so the UpdateData case can assign it.
		Intent in;
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.button2:
			DelectData();
			break;
			//更新数据
		case R.id.UpdateData:
			in = new Intent(FXZ_weitongguodetail.this,UpdataFxz.class);
			Bundle b=new Bundle();
			// Uses the same "ad_id" key this screen reads, so the edit screen receives the id
			// unchanged.
			b.putString("ad_id", id);
			in.putExtras(b);
			startActivity(in);
			// Finishing here takes this screen off the back stack, so leaving the edit screen does
			// not return to this screen's stale data.
			finish();
			break;
		default:
			break;
		}
	}
	public void GetData(){
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("loginName", app.getLoginName());
		params.put("ad_id", id);
		String url="https://api.ads-platform.example/Public/demo/?service=weizhuan.My_release_details";
		NetUtils.post(FXZ_weitongguodetail.this, url, params, new JsonCallback() {
			public void onSuccess(final String response) {
				try {
					JSONObject objson = new JSONObject(response);
					JSONObject jss = objson.getJSONObject("data");
					JSONArray jsonarr = jss.getJSONArray("content");
					// Each entry overwrites the same views; the last entry is what stays visible.
					for (int i = 0; i < jsonarr.length(); i++) {
						JSONObject js = (JSONObject) jsonarr.get(i);
						// 这些字段未显示，但缺失时会中止解析
						js.getString("ad_id");
						String ad_title = js.getString("ad_title");
						String add_time = js.getString("add_time");
						String ad_total_weibi = js.getString("ad_total_weibi");
						String ad_weibi = js.getString("ad_weibi");
						String ad_content = js.getString("ad_content");
						String img_path = js.getString("img_path");
						js.getString("ad_type");
						js.getString("is_audit");
						// The rejection reason is shown in djq_yuanyin, which is what sets this
						// screen apart from the under-review detail.
						String audit_reason = js.getString("audit_reason");
						title.setText(ad_title);
						fabu_date.setText(add_time);
						total_weibi.setText(ad_total_weibi + "威币");
						textView2.setText(ad_content);
						djq_yuanyin.setText(audit_reason);
						danci.setText(ad_weibi + "威币");
						Picasso.with(FXZ_weitongguodetail.this).load(img_path)
								.placeholder(R.drawable.head).into(imageView1);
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
	//删除广告信息
	public void DelectData() {
		HashMap<String, String> pra = new HashMap<String,String>();
		// Only the ad id is sent; the request carries no login name.
		pra.put("ad_id", id);
		String url = "https://api.ads-platform.example/Public/demo/?service=weizhuan.My_ad_delete";
		NetUtils.post(this, url, pra, new JsonCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					// Any data value other than the exact string "success", for example "fail",
					// shows the failure toast and keeps the screen open.
					if (!new JSONObject(response).getString("data").equals("success")) {
						Toast.makeText(FXZ_weitongguodetail.this.getApplicationContext(), "广告删除失败", Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// On a parse failure the method returns with no toast, and the screen stays
					// open.
					return;
				}
				Toast.makeText(FXZ_weitongguodetail.this.getApplicationContext(), "广告删除成功", Toast.LENGTH_SHORT).show();
				// Only reached on success, so the screen closes after the deletion is confirmed.
				finish();
			}
			@Override
			public void onError(VolleyError error) {

			}
		});
	}

}
