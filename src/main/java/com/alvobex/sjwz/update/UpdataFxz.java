/*
 * Pre-fills the edit form by posting the ad id to the edit-load service. On save it posts the
 * login name, the ad id and every form field to the update service. The id read in onCreate is the
 * key for both requests. The category is picked from the profession string array rather than
 * typed.
 */
package com.alvobex.sjwz.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;
import com.midavik.util.UtilTF;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改未通过审核的分享赚广告: loads the ad given as "ad_id", lets its title, category, amounts and
 * description be changed and saves them for a new review. The picture stays as it is.
 */
public class UpdataFxz extends Activity implements View.OnClickListener {
	private EditText biaoti, zxf_shuliang, zxf_shuliang1, gg_neirong;
	private TextView leibie;
	private ImageView fragment1_tuxiang1;
	private String id;
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_fxz);
		app = (MyApplication) getApplication();
		// The caller must start this screen with an "ad_id" extra: with no extras at all,
		// getExtras() returns null and onCreate fails here.
		id = getIntent().getExtras().getString("ad_id");
		biaoti = (EditText) findViewById(R.id.gg_shuliang);
		leibie = (TextView) findViewById(R.id.leibie);
		leibie.setOnClickListener(this);
		zxf_shuliang = (EditText) findViewById(R.id.zxf_shuliang);
		zxf_shuliang1 = (EditText) findViewById(R.id.zxf_shuliang1);
		gg_neirong = (EditText) findViewById(R.id.gg_neirong);
		fragment1_tuxiang1 = (ImageView) findViewById(R.id.fragment1_tuxiang1);
		findViewById(R.id.fanhui).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		GetData();
	}

	public void GetData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ad_id", id);
		NetUtils.post(this, UtilTF.URL_POST_UPDATE_KGG, params, new JsonCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					// The ad arrives as an array under data.content; each record overwrites the
					// form, so the last one is what shows.
					JSONArray content = new JSONObject(response).getJSONObject("data").getJSONArray("content");
					for (int i = 0; i < content.length(); i++) {
						JSONObject jss = content.getJSONObject(i);
						// getString throws on a missing key, which stops filling at that field;
						// the exception is only printed.
						biaoti.setText(jss.getString("ad_title"));
						leibie.setText(jss.getString("catName"));
						zxf_shuliang.setText(jss.getString("ad_total_weibi"));
						zxf_shuliang1.setText(jss.getString("ad_weibi"));
						gg_neirong.setText(jss.getString("ad_content"));
						// Picasso shows the head drawable until the image at img_path has loaded.
						Picasso.with(UpdataFxz.this).load(jss.getString("img_path")).placeholder(R.drawable.head).into(fragment1_tuxiang1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
				Toast.makeText(UpdataFxz.this, "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.leibie:
			new AlertDialog.Builder(this).setTitle("请选择你的类别")
					.setItems(R.array.profession, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// which is the tapped row's index in the same array, so the text set
							// is exactly the entry chosen.
							leibie.setText(getResources().getStringArray(R.array.profession)[which]);
						}
					}).show();
			break;
		case R.id.btn_next:
			// The checks run title, then category, then description; the first empty one shows its
			// message and stops the save, and the two amount fields are sent as typed.
			if (biaoti.getText().toString().equals("")) {
				Toast.makeText(this, "输入标题不能少于6-26文字", Toast.LENGTH_SHORT).show();
			} else if (leibie.getText().toString().equals("")) {
				Toast.makeText(this, "请设置广告的类别", Toast.LENGTH_SHORT).show();
			} else if (gg_neirong.getText().toString().equals("")) {
				Toast.makeText(this, "不能为空,请对广告进行广告描述", Toast.LENGTH_SHORT).show();
			} else {
				SaveData();
			}
			break;
		}
	}

	public void SaveData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		params.put("ad_id", id);
		params.put("ad_title", biaoti.getText().toString());
		// The category is sent by its displayed name, under the lower-case key catname.
		params.put("catname", leibie.getText().toString());
		params.put("ad_total_weibi", zxf_shuliang.getText().toString());
		params.put("ad_weibi", zxf_shuliang1.getText().toString());
		params.put("ad_content", gg_neirong.getText().toString());
		NetUtils.post(this, UtilTF.URL_POST_UPDATA_KGG_WD, params, new JsonCallback() {

			@Override
			public void onSuccess(String response) {
				// The reply is not parsed: any response Volley delivers as a success shows the
				// confirmation and closes the screen.
				Toast.makeText(UpdataFxz.this, "提交成功，请等待审核", Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onError(VolleyError error) {
				Toast.makeText(UpdataFxz.this, "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}
}
