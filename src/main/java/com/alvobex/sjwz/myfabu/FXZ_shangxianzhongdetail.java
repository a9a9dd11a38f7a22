/*
 * Shows one published item, identified by the launching intent's "ad_id" extra. onCreate binds the
 * views and stores the ID, then GetData posts the login name and ID and fills the title, date,
 * coin totals, text and image from the reply's "data.content" array. The promote button opens
 * FXZ_tuiguang, forwarding the same ad_id, and the back button finishes the activity.
 */
package com.alvobex.sjwz.myfabu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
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

public class FXZ_shangxianzhongdetail extends Activity implements
		OnClickListener {

	private Button fanhui, FXZ_tuiguang;
	private MyApplication app;
	private TextView title, fabu_date, total_weibi, textView2,danci,djq_yuanyin;
	private ImageView imageView1;
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fxz_shangxianzhong);

		fanhui = (Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		app = (MyApplication) getApplication();
		title = (TextView) findViewById(R.id.title);
		fabu_date = (TextView) findViewById(R.id.fabu_date);
		total_weibi = (TextView) findViewById(R.id.total_weibi);
		textView2 = (TextView) findViewById(R.id.textView2);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		danci = (TextView) findViewById(R.id.danci);
		djq_yuanyin = (TextView) findViewById(R.id.djq_yuanyin);
		FXZ_tuiguang = (Button) findViewById(R.id.fxz_tuiguang);
		FXZ_tuiguang.setOnClickListener(this);
		// Read before GetData because the request sends it as ad_id. The promote button also
		// forwards this same value.
		id = this.getIntent().getExtras().getString("ad_id");
		GetData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.fxz_tuiguang:
			// Passes the current ad_id on under the same key so the promotion screen acts on the
			// item being shown.
			Intent in = new Intent(this, FXZ_tuiguang.class);
			Bundle b = new Bundle();
			b.putString("ad_id", id);
			in.putExtras(b);
			startActivity(in);
			break;

		default:
			break;
		}

	}

	public void GetData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		params.put("ad_id", id);
		NetUtils.post(this, "https://api.example/Public/demo/?service=weizhuan.My_release_details",
				params, new JsonCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							JSONObject objson = new JSONObject(response);
							JSONObject jss = objson.getJSONObject("data");
							JSONArray jsonarr = jss.getJSONArray("content");
							// Every element writes the same views and image, so with several
							// entries the last one is what stays on screen.
							for (int i = 0; i < jsonarr.length(); i++) {
								JSONObject js = (JSONObject) jsonarr.get(i);
								// These values are discarded, but getString still throws when a
								// key is missing. That sends control to the catch before the views
								// below are set for this element.
								js.getString("ad_id");
								String ad_title=js.getString("ad_title");
								String add_time=js.getString("add_time");
								String ad_total_weibi=js.getString("ad_total_weibi");
								String ad_weibi=js.getString("ad_weibi");
								String ad_content=js.getString("ad_content");
								String img_path=js.getString("img_path");
								js.getString("ad_type");
								js.getString("is_audit");
								js.getString("audit_reason");
								
								
								title.setText(ad_title);
								fabu_date.setText(add_time);
								// Coin amounts get the 威币 suffix, for example "100" displays as
								// "100威币".
								total_weibi.setText(ad_total_weibi + "威币");
								textView2.setText(ad_content);
								danci.setText(ad_weibi + "威币");
								
								// Picasso loads the image asynchronously, showing the head
								// drawable until the download finishes.
								Picasso.with(FXZ_shangxianzhongdetail.this)
										.load(img_path)
										.placeholder(R.drawable.head)
										.into(imageView1);
							}

						} catch (JSONException e) {
							// Parse failures are only logged. Views set by earlier elements keep
							// their text.
							e.printStackTrace();
						}

					}

					@Override
					public void onError(VolleyError error) {

					}
				});
	}

}
