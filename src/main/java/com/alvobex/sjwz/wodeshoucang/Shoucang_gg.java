/*
 * Lists the user's collected ads of type "0", lets the user open an ad's detail screen, and
 * removes an ad from the collection. The fragment and its adapter work on the same ArrayList.
 * onStart empties it and calls GetInitData, which posts the login name, appends one CollectKGG for
 * each entry of the response's "data" array and refreshes the list. Tapping a row starts the
 * detail activity with that ad's id. A row's delete label posts a removal request, and a
 * successful reply drops that item and refreshes again.
 */
package com.alvobex.sjwz.wodeshoucang;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.CollectKGG;
import com.alvobex.sjwz.xiangqing.zhuanqian_kggxiangqing;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shoucang_gg extends Fragment implements View.OnClickListener {
	private MyApplication app;
	LinearLayout shoucang;
	Button fenxiang;
	private ListView dlv_main;
	private MyAdapter adapter;
	/**
	 * This list object is handed to the adapter, so adding or removing items here changes what the
	 * ListView shows once notifyDataSetChanged is called.
	 */
	ArrayList<CollectKGG> list = new ArrayList<CollectKGG>();
	/**
	 * Overwritten for each parsed entry, so after a load it holds the id of the last entry.
	 */
	int ad_id;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shoucang_gg, null);
		app = (MyApplication) getActivity().getApplication();
		dlv_main = (ListView) view.findViewById(R.id.dlv_main);
		// The adapter keeps a reference to this same list rather than a copy of it.
		adapter = new MyAdapter(getActivity(), list);
		dlv_main.setAdapter(adapter);
		dlv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(getActivity(),
						zhuanqian_kggxiangqing.class);
				Bundle b = new Bundle();
				// The id is turned into a string because the detail screen reads it as a string
				// extra; an id of 42 is sent as "42".
				b.putString("ad_id", "" + list.get(position).getAd_id());
				in.putExtras(b);
				startActivity(in);

			}

		});
		return view;

	}

	@Override
	public void onClick(View v) {

	}

	class MyAdapter extends BaseAdapter {

		private Context context;
		private List<CollectKGG> list;
		private LayoutInflater inflater;

		public MyAdapter(Context context, List<CollectKGG> list) {
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);

		}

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
			// Uses the row position as the id, so ids change when an item is removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// A recycled row reuses its view lookups through the tag. Only a new row inflates the
			// layout and looks up its views.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.collect_kgg, null);
				holder.imageView3 = (ImageView) convertView
						.findViewById(R.id.imageView3);
				holder.textView3 = (TextView) convertView
						.findViewById(R.id.textView3);
				holder.textView9 = (TextView) convertView
						.findViewById(R.id.textView9);
				holder.danci_jine = (Button) convertView
						.findViewById(R.id.danci_jine);
				holder.delect = (TextView) convertView
						.findViewById(R.id.delect);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Kept final so the delete listener for this row removes exactly this item, even if
			// positions shift later.
			final CollectKGG hp = list.get(position);
			holder.textView3.setText(hp.getAd_title());
			// The coin amount is shown as a string followed by the currency label.
			holder.danci_jine.setText(hp.getAd_weibi() + "威币");
			holder.textView9.setText(hp.getAd_content());
			// Scales and crops the image to 200×150 and shows a placeholder until it loads.
			Picasso.with(getActivity()).load(hp.getImg_path()).centerCrop()
					.resize(200, 150).placeholder(R.drawable.listview_moren)
					.into(holder.imageView3);
			holder.delect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Posts the removal from a new thread with ad_type "0", the same type used
					// when loading this list.
					new Thread(new Runnable() {
						@Override
						public void run() {
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("loginName", app.getLoginName());
							params.put("ad_id", hp.getAd_id() + "");
							params.put("ad_type", "0");
							NetUtils.post(context,
									"https://app.example/Public/demo/?service=Weizhuan.Delete_ad",
									params, new JsonCallback() {

										@Override
										public void onSuccess(String response) {
											Toast.makeText(context, "删除成功",
													Toast.LENGTH_SHORT).show();
											// If the list was emptied in the meantime, for example
											// by onStart, the reply changes nothing. Otherwise the
											// first element equal to hp is removed.
											if (list.size() != 0) {
												list.remove(hp);
												adapter.notifyDataSetChanged();
											}
										}

										@Override
										public void onError(VolleyError error) {

										}
									});

						}
					}).start();

				}
			});

			return convertView;

		}
	}

	class ViewHolder {
		public ImageView imageView3;
		public TextView textView3;
		public TextView textView9;
		public Button danci_jine;
		public TextView delect;
	}

	public void dialog() {

		AlertDialog.Builder buidler = new AlertDialog.Builder(getActivity());
		buidler.setMessage("确定删除吗？");
		buidler.setTitle("提示");
		buidler.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				shoucang.setVisibility(View.GONE);
			}
		});
		buidler.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		buidler.create().show();

	}

	/**
	 * Appends items without clearing first, so callers must clear the list beforehand, as onStart
	 * does.
	 */
	public void GetInitData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		params.put("ad_type", "0");
		NetUtils.post(getActivity(),
				"https://app.example/Public/demo/?service=weizhuan.GetCollet_kgg",
				params, new JsonCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONArray json = new JSONObject(response)
							.getJSONArray("data");
					for (int i = 0; i < json.length(); i++) {
						JSONObject js = (JSONObject) json.get(i);

						ad_id = js.optInt("ad_id");
						String ad_title = js.optString("ad_title");
						String ad_content = js.optString("ad_content");
						String ad_weibi = js.optString("ad_weibi");
						String img_path = js.optString("img_path");

						list.add(new CollectKGG(ad_id, ad_title, ad_content,
								ad_weibi, img_path));
					}

					// The adapter is refreshed once, after the whole array has been parsed.
					adapter.notifyDataSetChanged();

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
	public void onStart() {
		super.onStart();
		// Clearing before the reload stops items from being duplicated each time the fragment
		// starts.
		list.clear();
		GetInitData();
	}

	public void onResume() {
		super.onResume();
		// Redraws the rows from the current list contents; no data is fetched here.
		adapter.notifyDataSetChanged();
	}
}
