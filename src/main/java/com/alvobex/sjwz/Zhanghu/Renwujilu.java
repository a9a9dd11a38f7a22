/*
 * Loads a list of records for the signed-in user from one service and shows them through a
 * SimpleAdapter over a shared list of row maps. Subclasses set url, item, from and to in instance
 * initializers and override row. Those initializers run during construction, before onCreate, so
 * the adapter built there already uses the subclass's values.
 */
package com.alvobex.sjwz.Zhanghu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;
import com.midavik.util.UtilTF;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务记录: each reward the signed-in user earned, with its ad, weibi and time. The exchange records
 * and my vouchers are the same list with their own service and rows.
 */
public class Renwujilu extends Activity {
	protected String url = UtilTF.URL_POST_WODE_RENWUJILU;
	protected int item = R.layout.jilu_item;
	protected String[] from = { "ad_title", "weibi", "add_time" };
	protected int[] to = { R.id.jilu_title, R.id.jilu_num, R.id.jilu_time };
	private MyApplication app;
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wode_jilu);
		app = (MyApplication) getApplication();
		findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The adapter is built here, not at field initialization, because subclass initializers
		// run after this class's field initializers; built earlier, it would keep this class's
		// layout and keys.
		adapter = new SimpleAdapter(this, list, item, from, to);
		((ListView) findViewById(R.id.jilu_list)).setAdapter(adapter);
		GetInitData();
	}

	public void GetInitData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		NetUtils.post(this, url, params, new JsonCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONArray jsonarray = new JSONObject(response).getJSONArray("data");
					for (int i = 0; i < jsonarray.length(); i++) {
						// Each record under data becomes one row through row(). Rows are appended
						// to the existing list, and GetInitData is called once, from onCreate.
						list.add(row(jsonarray.getJSONObject(i)));
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
				Toast.makeText(Renwujilu.this, "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}

	/** One row of the list from one record of the answer. */
	protected HashMap<String, String> row(JSONObject json) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ad_title", json.optString("ad_title"));
		// For example an ad_weibi of 5 becomes "+5威币"; a missing key gives "+威币".
		map.put("weibi", "+" + json.optString("ad_weibi") + "威币");
		map.put("add_time", json.optString("add_time"));
		return map;
	}
}
