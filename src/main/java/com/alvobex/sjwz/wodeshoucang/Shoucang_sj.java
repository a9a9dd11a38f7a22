/*
 * Lists the user's collected vouchers and lets the user open a voucher's detail screen or delete
 * it from the collection. The fragment and its adapter share one ArrayList. onStart clears it and
 * redraws, then GetInitData posts the login name from a new thread, builds a Collect_Djq for each
 * entry of the reply's "data" array and refreshes the list. Tapping a row launches the detail
 * activity with the voucher id under the "ad_id" key. Each row's delete label posts a removal
 * request with ad_type "2", and a successful reply drops that voucher from the shared list.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.Collect_Djq;
import com.alvobex.sjwz.pingmu.SelectPicPopupWindow;
import com.alvobex.sjwz.xiangqing.zhuanqian_daijinquanxiangqing;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shoucang_sj extends Fragment implements View.OnClickListener {
	RelativeLayout ll_shangjia;
	private ListView dlv_main2;
	private MyAdapter myadapter;
	/**
	 * The adapter holds this same list object, so every change here shows after
	 * notifyDataSetChanged.
	 */
	ArrayList<Collect_Djq> vouchers = new ArrayList<Collect_Djq>();
	SelectPicPopupWindow menuWindow;
	private MyApplication app;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shoucang_sj, null);
		app = (MyApplication) getActivity().getApplication();
		dlv_main2 = (ListView) view.findViewById(R.id.dlv_main2);
		// The adapter stores a reference to vouchers, not a copy of it.
		myadapter = new MyAdapter(getActivity(), vouchers);
		dlv_main2.setAdapter(myadapter);
		dlv_main2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(getActivity(),
						zhuanqian_daijinquanxiangqing.class);
				Bundle b = new Bundle();
				// The detail screen receives the coupon id under the key "ad_id", as a string; for
				// example 7 becomes "7".
				b.putString("ad_id", "" + vouchers.get(position).getCollect_id());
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
		private List<Collect_Djq> vouchers;
		private LayoutInflater inflater;

		public MyAdapter(Context context, List<Collect_Djq> vouchers) {
			this.context = context;
			this.vouchers = vouchers;
			inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return vouchers.size();
		}

		@Override
		public Object getItem(int position) {
			return vouchers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder viewholder;
			// Only a new row inflates collect_djq and looks up its seven text views. A recycled
			// row gets them back from its tag.
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = inflater.inflate(R.layout.collect_djq, null);
				viewholder.mainzhi1 = (TextView) convertView
						.findViewById(R.id.mainzhi1);
				viewholder.shengxiaoiriq = (TextView) convertView
						.findViewById(R.id.shengxiaoiriq);
				viewholder.end_riqi = (TextView) convertView
						.findViewById(R.id.end_riqi);
				viewholder.shangjianame = (TextView) convertView
						.findViewById(R.id.shangjianame);
				viewholder.shangjiadianming = (TextView) convertView
						.findViewById(R.id.shangjiadianming);
				viewholder.textView1 = (TextView) convertView
						.findViewById(R.id.textView1);
				viewholder.delect = (TextView) convertView
						.findViewById(R.id.delect);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			// Final so the delete callback removes this exact voucher, however positions change
			// afterwards.
			final Collect_Djq mm = vouchers.get(position);
			// Adding "" makes a string. Passing the bare int to setText would be read as a string
			// resource id.
			viewholder.mainzhi1.setText(mm.getCoupon_value() + "");
			viewholder.shengxiaoiriq.setText(mm.getStart_time());
			viewholder.end_riqi.setText(mm.getEnd_time() + "");
			viewholder.shangjianame.setText(mm.getShopName());
			viewholder.shangjiadianming.setText(mm.getCoupon_title());
			viewholder.textView1.setText(mm.getCoupon_rule());
			viewholder.delect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("loginName", app.getLoginName());
							params.put("ad_id", mm.getCollect_id() + "");
							// Type "2" marks the request as a voucher removal. It goes through the
							// same service that the ad list uses with type "0".
							params.put("ad_type", "2");
							NetUtils.post(context,
									"https://app.example/Public/demo/?service=Weizhuan.Delete_ad",
									params,
									new JsonCallback() {

										@Override
										public void onSuccess(String response) {
											Toast.makeText(context, "删除成功",
													Toast.LENGTH_SHORT).show();
											// The guard skips removal if the list was emptied
											// while the request was pending.
											if (vouchers.size() != 0) {
												vouchers.remove(mm);
												myadapter.notifyDataSetChanged();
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
		TextView mainzhi1, shengxiaoiriq, end_riqi, shangjianame,
				shangjiadianming, textView1, delect;
	}

	public void dialog() {
		AlertDialog.Builder buidler = new AlertDialog.Builder(getActivity());
		buidler.setMessage("亲，确定删除收藏嘛？");
		buidler.setTitle("提示");
		buidler.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ll_shangjia.setVisibility(View.GONE);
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
	 * The request runs on a new thread. Items are added to vouchers without clearing it first, so
	 * the caller clears it beforehand.
	 */
	public void GetInitData() {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		new Thread(new Runnable() {
			@Override
			public void run() {
				NetUtils.post(getActivity(),
						"https://app.example/Public/demo/?service=weizhuan.GetcollecteDjq",
						params,
						new JsonCallback() {

							@Override
							public void onSuccess(String response) {
								try {
									JSONArray jsonarray = new JSONObject(
											response).getJSONArray("data");
									for (int i = 0; i < jsonarray.length(); i++) {
										JSONObject json = jsonarray
												.getJSONObject(i);
										// The reply's coupon_id becomes collect_id, the id that is
										// later used for both opening and deleting the voucher.
										int collect_id = json.optInt("coupon_id");
										String coupon_title = json
												.optString("coupon_title");
										// optInt returns 0 when the value is missing or not a
										// number, so such a voucher shows a value of 0.
										int coupon_value = json.optInt("coupon_value");
										String coupon_content = json
												.optString("coupon_content");

										String start_time = json
												.optString("start_time");
										String end_time = json
												.optString("end_time");

										String shopName = json
												.optString("shopName");

										// Fields absent from the reply become empty strings
										// through optString, rather than making the parse fail.
										vouchers.add(new Collect_Djq(
												collect_id, coupon_title,
												coupon_value, coupon_content,
												start_time, end_time, shopName));
									}
									// Notifies once after every entry is added. A JSONException
									// midway leaves the entries parsed so far in the list.
									myadapter.notifyDataSetChanged();
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onError(VolleyError error) {
								// The fragment may already be detached when the error arrives, and
								// then getActivity returns null. The check skips the toast in that
								// case.
								if (getActivity() != null) {
									Toast.makeText(getActivity(), "网络连接超时，请检查网络",
											Toast.LENGTH_LONG).show();
								}
							}
						});

			}
		}).start();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Clearing and notifying at once removes old rows from view before the new load's reply
		// arrives.
		vouchers.clear();
		myadapter.notifyDataSetChanged();
		GetInitData();
	}

}
