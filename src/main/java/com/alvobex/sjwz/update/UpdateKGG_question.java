/*
 * Loads one ad's question and answers for editing and posts them back with the ad's other fields.
 * onCreate keeps the extras in b and binds the question box, four answer boxes and four radio
 * buttons; GetData then fills them from the detail service. Publishing sends the question and each
 * answer as q_content1 to q_content4. It sends is_correct1 to is_correct4 as "1" for a checked
 * button and "0" otherwise, plus the ad fields copied from b under the server's names.
 */
package com.alvobex.sjwz.update;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.android.volley.VolleyError;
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
 * Second step of editing a watch-ad ad: shows its question and four answers, the correct one
 * checked, and saves them with the ad fields UpadateKgg passes in its extras.
 */
public class UpdateKGG_question extends Activity implements View.OnClickListener {
	private EditText et_problem1;
	/**
	 * Parallel arrays: daan[i] holds answer i's text and an[i] marks whether that answer is
	 * correct; both have exactly four slots.
	 */
	private EditText[] daan = new EditText[4];
	private RadioButton[] an = new RadioButton[4];
	private Bundle b;
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_kgg_question);
		app = (MyApplication) getApplication();
		// Must hold ad_id, title, leibie, zxf_shuliang, ad_weibi, gg_neirong and photo, all read
		// by SaveData; GetData also reads ad_id.
		b = getIntent().getExtras();
		et_problem1 = (EditText) findViewById(R.id.et_problem1);
		int[] daanIds = { R.id.et_ans1a, R.id.et_ans1b, R.id.et_ans1c, R.id.et_ans1d };
		int[] anIds = { R.id.an1, R.id.an2, R.id.an3, R.id.an4 };
		for (int i = 0; i < 4; i++) {
			daan[i] = (EditText) findViewById(daanIds[i]);
			an[i] = (RadioButton) findViewById(anIds[i]);
		}
		findViewById(R.id.fanhui).setOnClickListener(this);
		findViewById(R.id.fabu).setOnClickListener(this);
		GetData();
	}

	public void GetData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		params.put("ad_id", b.getString("ad_id"));
		NetUtils.post(this, UtilTF.URL_POST_KGG_DETAIL, params, new JsonCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jss = new JSONObject(response).getJSONObject("data");
					JSONArray wenti = jss.getJSONArray("wenti");
					// Each question overwrites the box, so when several come back the last one's
					// q_content is shown.
					for (int i = 0; i < wenti.length(); i++) {
						et_problem1.setText(wenti.getJSONObject(i).getString("q_content"));
					}
					JSONArray daanArr = jss.getJSONArray("daan");
					// Stops at four even if the server sends more answers; with fewer, the
					// remaining boxes and buttons keep their layout defaults.
					for (int i = 0; i < daanArr.length() && i < 4; i++) {
						JSONObject json = daanArr.getJSONObject(i);
						daan[i].setText(json.getString("q_content"));
						// is_correct is compared as the string "1"; any other value unchecks the
						// button.
						an[i].setChecked(json.getString("is_correct").equals("1"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
				Toast.makeText(UpdateKGG_question.this, "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.fabu:
			// Only the question is required; empty answers are sent as empty strings.
			if (et_problem1.getText().toString().equals("")) {
				Toast.makeText(this, "请输入问题", Toast.LENGTH_SHORT).show();
			} else {
				SaveData();
			}
			break;
		}
	}

	public void SaveData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		params.put("ad_id", b.getString("ad_id"));
		params.put("ad_title", b.getString("title"));
		params.put("catname", b.getString("leibie"));
		params.put("ad_total_weibi", b.getString("zxf_shuliang"));
		params.put("ad_weibi", b.getString("ad_weibi"));
		params.put("ad_content", b.getString("gg_neirong"));
		params.put("img_path", b.getString("photo"));
		params.put("q_content", et_problem1.getText().toString());
		for (int i = 0; i < 4; i++) {
			params.put("q_content" + (i + 1), daan[i].getText().toString());
			params.put("is_correct" + (i + 1), an[i].isChecked() ? "1" : "0");
		}
		NetUtils.post(this, UtilTF.URL_POST_UPDATA_KGG_WD, params, new JsonCallback() {

			@Override
			public void onSuccess(String response) {
				// The body is not parsed, so any reply, including a refusal from the server, shows
				// this toast and closes the screen.
				Toast.makeText(UpdateKGG_question.this, "提交成功，请等待审核", Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onError(VolleyError error) {
				Toast.makeText(UpdateKGG_question.this, "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}
}
