/*
 * Shows a list of ads fetched from a remote service, with an image, title, content and a coin
 * amount button on each row. onCreateView reuses the cached view, binds MyAdapter to the static
 * list, shows a loading dialog once, and calls GetInitData. The response callback dismisses the
 * dialog, parses each entry into a HomePage, appends it, and notifies the adapter. Tapping a row
 * or its button opens the ad's detail screen with the ad id. onStart clears the list before each
 * new load.
 */
package com.alvobex.sjwz.zuanqianzi;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.HomePage;
import com.alvobex.sjwz.pop.CustomProgressDialog;
import com.alvobex.sjwz.xiangqing.zhuanqian_kggxiangqing;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KggFragment_1 extends Fragment implements OnClickListener {
	private View rootView;
	private ListView dlv_main;
	private MyAdapter adapter;
	/**
	 * Static, so one list is shared by every instance of this fragment and outlives any single
	 * instance; onStart clears it.
	 */
	static ArrayList<HomePage> list = new ArrayList<HomePage>();
	private RelativeLayout kgg_xiangqing;
	CustomProgressDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_gsy_1, container,
					false);
		}
		// Detaches a reused view from its old container, because adding a view that already has a
		// parent throws IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		dlv_main = (ListView) rootView.findViewById(R.id.dlv_main);
		adapter = new MyAdapter(getActivity(), list);
		dlv_main.setAdapter(adapter);
		dlv_main.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent in = new Intent(getActivity(),
						zhuanqian_kggxiangqing.class);
				Bundle b = new Bundle();
				// The int id is sent as a string extra, so an ad_id of 7 becomes "7" under
				// "ad_id".
				b.putString("ad_id", list.get(position).getAd_id() + "");
				in.putExtras(b);
				startActivity(in);

			}

		});

		// The dialog is created and shown once per fragment instance. onSuccess and onError dismiss it.
		if (dialog == null) {
			dialog = new CustomProgressDialog(getActivity(), "正在加载中",
					R.anim.frame);
			dialog.show();
		}
		GetInitData();

		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}

	}

	// 联网获取数据
	public void GetInitData() {

		new Thread(new Runnable() {
			public void run() {

				NetUtils.post(getActivity(),
						"https://a.app.example/Public/demo/?service=weizhuan.Kgg_renwu",
						null, new JsonCallback() {
							@Override
							public void onSuccess(String response) {
								JSONObject jsonobj;
								try {

									// The dialog is dismissed before parsing, so it closes even
									// when the response fails to parse.
									dialog.dismiss();
									jsonobj = new JSONObject(response);
									JSONArray jsonarray = jsonobj
											.getJSONArray("data");
									for (int i = 0; i < jsonarray.length(); i++) {
										JSONObject object = jsonarray
												.getJSONObject(i);

										// getInt and getString throw JSONException on a missing or
										// mistyped key, which ends the loop and skips the notify
										// call below; entries added before that point stay in the
										// list.
										int ad_id = object.getInt("ad_id");
										String ad_title = object
												.getString("ad_title");
										String ad_content = object
												.getString("ad_content");
										int ad_type = object.getInt("ad_type");
										int catId1 = object.getInt("catId1");
										int weibi = object.getInt("ad_weibi");
										int sendNums = object
												.getInt("sendNums");
										int ad_photo_num = object
												.getInt("ad_photo_num");
										int is_audit = object.getInt("is_audit");
										int status = object.getInt("status");
										int stick = object.getInt("stick");
										String img_path = object
												.getString("img_path");
										// The same fixed value is passed for every item.
										String rep = "2";
										list.add(new HomePage(ad_id, ad_title,
												ad_content, ad_type, catId1,
												weibi, sendNums, ad_photo_num,
												is_audit, status, stick,
												img_path, rep));
									}
									adapter.notifyDataSetChanged();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onError(VolleyError error) {
								// The dialog is dismissed before the activity check, so it also
								// closes when no toast can be shown.
								dialog.dismiss();
								if (getActivity() != null) {
									Toast.makeText(getActivity(), "网络连接超时，请检查网络",
											Toast.LENGTH_LONG).show();
								}

							}
						});
			}
		}).start();
	}

	class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private List<HomePage> newlist;

		public MyAdapter(Context context, List<HomePage> newlist) {
			this.context = context;
			this.newlist = newlist;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return newlist.size();
		}

		@Override
		public Object getItem(int position) {
			return newlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the id, so ids are only stable while the list is unchanged.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.homepage_item, null);
				holder = new ViewHolder();
				holder.imageView3 = (ImageView) convertView
						.findViewById(R.id.imageView3);
				holder.textView3 = (TextView) convertView
						.findViewById(R.id.textView3);
				holder.textView9 = (TextView) convertView
						.findViewById(R.id.textView9);
				holder.danci_jine = (Button) convertView
						.findViewById(R.id.danci_jine);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			HomePage hp = newlist.get(position);
			holder.textView3.setText(hp.getAd_title());
			// Shows the coin amount with a unit suffix, so a weibi of 50 is shown as "50威币".
			holder.danci_jine.setText(hp.getWeibi() + "威币");
			holder.danci_jine.setBackground(getResources().getDrawable(
					R.drawable.guanggao));
			// The placeholder stays until the image loads; centerCrop needs the 200 by 150 resize
			// target to crop to.
			Picasso.with(getActivity()).load(hp.getImg_path())
					.placeholder(R.drawable.listview_moren).centerCrop()
					.resize(200, 150).into(holder.imageView3);
			holder.textView9.setText(hp.getAd_content());
			// The listener is replaced on every bind, so a recycled button opens the ad for the
			// row it now shows, not the row it was first created for.
			holder.danci_jine.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(getActivity(),
							zhuanqian_kggxiangqing.class);
					Bundle b = new Bundle();
					// Reads the static list, which is the same object the adapter was given as
					// newlist.
					b.putString("ad_id", list.get(position).getAd_id() + "");
					in.putExtras(b);
					startActivity(in);
				}
			});

			return convertView;
		}
	}

	class ViewHolder {
		public TextView textView3;
		public TextView textView9;
		public ImageView imageView3;
		public Button danci_jine;

	}

	@Override
	public void onDestroyView() {
		// Detaches the cached rootView so that a later onCreateView can attach it to a new
		// container.
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	@Override
	public void onStart() {
		super.onStart();
		// adapter is set in onCreateView, which runs before onStart, so it is available here to
		// redraw the emptied list.
		list.clear();
		adapter.notifyDataSetChanged();
	}

}
