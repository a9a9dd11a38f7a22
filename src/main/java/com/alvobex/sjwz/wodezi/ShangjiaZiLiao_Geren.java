/*
 * Shows the signed-in merchant's saved details. onCreate posts the login name to the about
 * service. It then fills four labels from the first entry of data.businesscontent, each behind its
 * own caption.
 */
package com.alvobex.sjwz.wodezi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;
import com.midavik.util.UtilTF;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//我的商家资料(已是商家)
public class ShangjiaZiLiao_Geren extends Activity {
	private TextView shopName, shopCoName, shopTel, shopAddress;
	private Button fanhui;
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shangjia_ziliao_geren);
		app = (MyApplication) getApplication();
		shopName = (TextView) findViewById(R.id.shopName);
		shopCoName = (TextView) findViewById(R.id.shopCoName);
		shopTel = (TextView) findViewById(R.id.shopTel);
		shopAddress = (TextView) findViewById(R.id.shopAddress);
		fanhui = (Button) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The request is sent once per onCreate, so the labels are refreshed only when the screen
		// is created.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		NetUtils.post(this, UtilTF.URL_POST_ABOUT, params, new JsonCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					// If data or businesscontent is missing, or the array is empty, a getter
					// throws and the labels keep their layout text.
					JSONObject js = new JSONObject(response).getJSONObject("data")
							.getJSONArray("businesscontent").getJSONObject(0);
					// optString gives "" for a missing key, so a field absent from the entry shows
					// only its caption, for example 商家名称：.
					shopName.setText("商家名称：" + js.optString("shopName"));
					shopCoName.setText("公司名称：" + js.optString("shopCoName"));
					shopTel.setText("联系电话：" + js.optString("shopTel"));
					shopAddress.setText("地址：" + js.optString("shopAddress"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
				Toast.makeText(ShangjiaZiLiao_Geren.this, "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}
}
