/*
 * Lists share-to-earn ads and opens the details of one. onCreateView binds the list view to
 * MyAdapter over the list field, clears that field and starts GetInitData. The reply appends one
 * HomePage per entry of data and notifies the adapter. A row tap and the row's amount button both
 * call Xiangqing with the row's position, which passes that entry's ad_id as a string extra.
 */
package com.alvobex.sjwz.zuanqianzi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.HomePage;
import com.alvobex.sjwz.xiangqing.zhuanqian_fenxiangzhuan;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;
import com.midavik.util.UtilTF;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享赚: lists share ads from the Fxz_renwu service. Tapping a row or its amount button opens the
 * share ad's detail screen with that ad's id.
 */
public class Fenxiang_Fegment extends Fragment {
	/**
	 * Outlives view re-creation while the fragment lives, which is why onCreateView clears it
	 * before loading again.
	 */
	private ArrayList<HomePage> list = new ArrayList<HomePage>();
	private MyAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fenxiang_fragment, container, false);
		ListView fx_list = (ListView) view.findViewById(R.id.fx_list);
		adapter = new MyAdapter();
		fx_list.setAdapter(adapter);
		fx_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Xiangqing(position);
			}
		});
		list.clear();
		GetInitData();
		return view;
	}

	private void Xiangqing(int position) {
		Intent in = new Intent(getActivity(), zhuanqian_fenxiangzhuan.class);
		Bundle b = new Bundle();
		// ad_id is an int in HomePage and is sent as its decimal string; for example, 42 becomes
		// "42", and an ad_id missing from the reply arrives as 0.
		b.putString("ad_id", list.get(position).getAd_id() + "");
		in.putExtras(b);
		startActivity(in);
	}

	// 联网获取数据
	public void GetInitData() {
		// No form fields are passed; the reply must be an object whose data is an array.
		NetUtils.post(getActivity(), UtilTF.URL_POST_FXZGDEAIL, null, new JsonCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONArray jsonarray = new JSONObject(response).getJSONArray("data");
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject json = jsonarray.getJSONObject(i);
						// Only id, title, content, weibi and image path are taken from the entry;
						// the zero and empty arguments fill HomePage fields the reply does not
						// carry.
						list.add(new HomePage(json.optInt("ad_id"), json.optString("ad_title"),
								json.optString("ad_content"), 0, 0, json.optInt("ad_weibi"),
								0, 0, 0, 0, 0, json.optString("img_path"), ""));
					}
					// If parsing fails partway, the rows added so far stay in list but the adapter
					// is not notified.
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
				Toast.makeText(getActivity(), "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled; every field and the button listener are set again below, so a
			// reused view never keeps another row's data.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.homepage_item, null);
			}
			HomePage hp = list.get(position);
			((TextView) convertView.findViewById(R.id.textView3)).setText(hp.getAd_title());
			((TextView) convertView.findViewById(R.id.textView9)).setText(hp.getAd_content());
			// Picasso scales the image to 200x150, crops the centre and shows the placeholder
			// until the load finishes.
			Picasso.with(getActivity()).load(hp.getImg_path())
					.placeholder(R.drawable.listview_moren).centerCrop()
					.resize(200, 150).into((ImageView) convertView.findViewById(R.id.imageView3));
			Button danci_jine = (Button) convertView.findViewById(R.id.danci_jine);
			// Shows the amount with its unit; for example, 5 becomes 5威币.
			danci_jine.setText(hp.getWeibi() + "威币");
			danci_jine.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Xiangqing(position);
				}
			});
			return convertView;
		}
	}
}
