/*
 * Shows a shop's ads in a list fragment. onCreateView reads the shopid argument and binds the
 * ListView. onStart clears the list and calls GetIniData, which posts to the Watch_ad service and
 * appends parsed items from the JSON reply. The nested adapter renders each jianjie_kgg row. The
 * fragment and its adapter hold the same ArrayList, so rows change only when list is cleared or
 * appended and notifyDataSetChanged is called. Tapping a row opens zhuanqian_kggxiangqing with
 * that row's ad_id.
 */
package com.alvobex.sjwz.jianjiezi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.jianjie_kgg;
import com.alvobex.sjwz.xiangqing.zhuanqian_kggxiangqing;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简介广告版块
 */
public class Jianjie_gg extends Fragment {
	private MyAdapter adapter;
	/**
	 * Backing data shared by reference with the adapter; emptied on each onStart and filled only
	 * by GetIniData's success callbacks.
	 */
	ArrayList<jianjie_kgg> list = new ArrayList<jianjie_kgg>();
	String shopid;
	private ListView jj_list;
	private MyApplication app;
	private TextView tv_gg_shuliang;
	/**
	 * Favourite marker written into each jianjie_kgg: the constant "success" when no one is logged
	 * in, otherwise the item's "shoucang" string; the adapter compares it with "success" and
	 * "error".
	 */
	String sc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jianjie_gg, null);
		// The caller must supply arguments holding "shopid"; with no arguments getArguments()
		// returns null and this line throws. The value is later sent as the shopid request
		// parameter.
		shopid = getArguments().getString("shopid");
		jj_list = (ListView) view.findViewById(R.id.jj_list);
		tv_gg_shuliang = (TextView) view.findViewById(R.id.tv_gg_shuliang);
		// The adapter receives this same list object, so later changes to list show up once
		// notifyDataSetChanged is called.
		adapter = new MyAdapter(getActivity(), list);
		jj_list.setAdapter(adapter);
		jj_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(getActivity(),
						zhuanqian_kggxiangqing.class);
				Bundle b = new Bundle();
				// position indexes list directly because no header views are added here and the
				// adapter maps positions one to one onto list.
				b.putString("ad_id", list.get(position).getAd_id() + "");
				in.putExtras(b);
				startActivity(in);
			}
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// app must be set before GetIniData runs, since GetIniData reads getLoginName() from it.
		app = (MyApplication) getActivity().getApplication();
		// GetIniData only appends, so clearing here keeps rows from being duplicated each time the
		// fragment starts again.
		list.clear();
		adapter.notifyDataSetChanged();
		GetIniData();
	}

	/**
	 * 获取商家广告
	 */
	public void GetIniData() {
		// An empty getLoginName() sends only shopid and ad_type. Otherwise loginName and collect_type
		// "0" are added, and each item's "shoucang" field is then read into sc.
		if (app.getLoginName().equals("")) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("shopid", shopid);
			params.put("ad_type", "1");
			NetUtils.post(getActivity(),
					"https://api.example/Public/demo/?service=weizhuan.Watch_ad",
					params, new JsonCallback() {

						@Override
						public void onSuccess(String response) {// 数据保存
							Log.i("TAG", response);
							try {
								JSONObject jsonobj = new JSONObject(response);
								JSONObject jj = jsonobj.getJSONObject("data");
								JSONArray jsarrr = jj.getJSONArray("all");// 全都广告
																			// 总数
								for (int i = 0; i < jsarrr.length(); i++) {
									// Each entry of "all" overwrites the count label, so with
									// several entries the last one's "qbad" is shown; an empty
									// array leaves the label untouched.
									JSONObject jsss = (JSONObject) jsarrr.get(i);
									String shuliang = jsss.getString("qbad");
									tv_gg_shuliang.setText("全部广告" + "(" + shuliang
											+ ")");
								}
								JSONArray jsarr = jj.getJSONArray("list");// 商家广告列表
								for (int i = 0; i < jsarr.length(); i++) {
									JSONObject jss = (JSONObject) jsarr.get(i);
									String ad_id = jss.getString("ad_id");
									// This local shadows the shopid field, so the field used for
									// the request keeps its value.
									String shopid = jss.getString("shopId");
									String img_path = jss.getString("img_path");
									String ad_title = jss.getString("ad_title");
									String ad_content = jss
											.getString("ad_content");
									String add_time = jss.getString("add_time");
									String ad_weibi = jss.getString("ad_weibi");
									String ad_total_weibi = jss
											.getString("ad_total_weibi");
									String pageView = jss.getString("pageView");
									String shoucang = jss
											.getString("collectNum");
									// Logged-out users get "success" for every item, which the
									// adapter draws as jianjie_shoucang unless the item is
									// checked.
									sc = "success";
									list.add(new jianjie_kgg(ad_id, shopid,
											img_path, ad_title, ad_content,
											add_time, ad_weibi, ad_total_weibi,
											pageView, shoucang, sc));
								}

								// getString throws JSONException on any missing key, so one
								// incomplete item ends parsing at that point and this call is not
								// reached; the catch only prints the trace.
								adapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						// Failures are ignored, so the list stays as onStart left it: empty.
						@Override
						public void onError(VolleyError error) {
						}
					});
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("shopid", shopid);
			params.put("loginName", app.getLoginName());
			params.put("ad_type", "1");
			params.put("collect_type", "0");
			NetUtils.post(getActivity(),
					"https://api.example/Public/demo/?service=weizhuan.Watch_ad",
					params, new JsonCallback() {

						@Override
						public void onSuccess(String response) {// 数据保存
							try {
								JSONObject jsonobj = new JSONObject(response);
								JSONObject jj = jsonobj.getJSONObject("data");
								JSONArray jsarrr = jj.getJSONArray("all");// 全都广告
																			// 总数
								for (int i = 0; i < jsarrr.length(); i++) {
									JSONObject jsss = (JSONObject) jsarrr.get(i);
									String shuliang = jsss.getString("qbad");
									tv_gg_shuliang.setText("全部广告" + "(" + shuliang
											+ ")");
								}
								JSONArray jsarr = jj.getJSONArray("list");// 商家广告列表
								for (int i = 0; i < jsarr.length(); i++) {
									JSONObject jss = (JSONObject) jsarr.get(i);
									String ad_id = jss.getString("ad_id");
									String shopid = jss.getString("shopId");
									String img_path = jss.getString("img_path");
									String ad_title = jss.getString("ad_title");
									String ad_content = jss
											.getString("ad_content");
									String add_time = jss.getString("add_time");
									String ad_weibi = jss.getString("ad_weibi");
									String ad_total_weibi = jss
											.getString("ad_total_weibi");
									String pageView = jss.getString("pageView");
									String shoucang = jss
											.getString("collectNum");
									// Apart from reading sc from each item's "shoucang" field,
									// this branch parses the reply exactly as the logged-out one
									// does, so icons can differ per item.
									sc = jss.getString("shoucang");
									list.add(new jianjie_kgg(ad_id, shopid,
											img_path, ad_title, ad_content,
											add_time, ad_weibi, ad_total_weibi,
											pageView, shoucang, sc));
								}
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
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Adapter over the fragment's list. It calls the enclosing fragment's getActivity() and
	 * getResources(), which need the fragment to be attached.
	 */
	class MyAdapter extends BaseAdapter {
		private Context context;
		private List<jianjie_kgg> list;
		private LayoutInflater inflater;

		public MyAdapter(Context context, List<jianjie_kgg> list) {
			super();
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.list = list;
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
			// The row position doubles as the id, so an id is not tied to a particular ad across
			// reloads.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewhodle = null;
			// A new row view is inflated and its children looked up only once; recycled rows get
			// their ViewHolder back from the tag.
			if (convertView == null) {
				viewhodle = new ViewHolder();
				convertView = inflater.inflate(R.layout.jianjie_item, null);
				viewhodle.fx_tupian = (ImageView) convertView
						.findViewById(R.id.fx_tupian);
				viewhodle.js_title = (TextView) convertView
						.findViewById(R.id.js_title);
				viewhodle.js_xiangxi = (TextView) convertView
						.findViewById(R.id.js_xiangxi);
				viewhodle.riqi = (TextView) convertView.findViewById(R.id.riqi);
				viewhodle.money = (TextView) convertView
						.findViewById(R.id.money);
				viewhodle.jiqnian = (TextView) convertView
						.findViewById(R.id.jiqnian);
				viewhodle.jiqnian_renshu = (TextView) convertView
						.findViewById(R.id.jiqnian_renshu);
				viewhodle.sc_pic = (TextView) convertView
						.findViewById(R.id.sc_pic);
				viewhodle.sc_tubiao = (ImageView) convertView
						.findViewById(R.id.sc_tubiao);
				convertView.setTag(viewhodle);
			} else {
				viewhodle = (ViewHolder) convertView.getTag();
			}
			jianjie_kgg kgg = list.get(position);

			// Picasso needs resize before centerCrop. The image is cropped to 80x55 pixels, and
			// listview_moren shows until it loads.
			Picasso.with(getActivity()).load(kgg.getImg_path()).centerCrop()
					.resize(80, 55).placeholder(R.drawable.listview_moren)
					.into(viewhodle.fx_tupian);
			viewhodle.js_title.setText(kgg.getAd_title());
			viewhodle.js_xiangxi.setText(kgg.getAd_content());
			viewhodle.riqi.setText(kgg.getAdd_time());
			// 威币 is appended as the unit after the ad_weibi value.
			viewhodle.money.setText(kgg.getAd_weibi() + "威币");
			viewhodle.jiqnian.setText(kgg.getAd_total_weibi());
			viewhodle.jiqnian_renshu.setText(kgg.getPageView());
			viewhodle.sc_pic.setText(kgg.getShoucang());
			// 收藏状态图标
			if (kgg.getSc().equals("success")) {
				// The second setBackground decides the icon. For "success", checked items get
				// sc_press and unchecked ones get jianjie_shoucang.
				viewhodle.sc_tubiao.setBackground(getResources().getDrawable(
						R.drawable.jianjie_shoucang));
				viewhodle.sc_tubiao.setBackground(kgg.isChecked  ? getResources().getDrawable(
						R.drawable.sc_press) : getResources().getDrawable(
						R.drawable.jianjie_shoucang));
			} else if (kgg.getSc().equals("error")) {
				// For "error" the mapping is reversed: checked items get jianjie_shoucang and
				// unchecked ones get sc_press. Any other sc value sets no background in this call.
				viewhodle.sc_tubiao.setBackground(getResources().getDrawable(
						R.drawable.sc_press));
				viewhodle.sc_tubiao.setBackground(kgg.isChecked  ? getResources().getDrawable(
						R.drawable.jianjie_shoucang) : getResources().getDrawable(
						R.drawable.sc_press));
			}
			return convertView;
		}
	}

	/**
	 * Caches a row's child views so getView skips findViewById on recycled rows.
	 */
	class ViewHolder {
		private ImageView fx_tupian;
		private TextView js_title;
		private TextView js_xiangxi;
		private TextView riqi;
		private TextView money;
		private TextView jiqnian;
		private TextView jiqnian_renshu;
		private TextView sc_pic;
		private ImageView sc_tubiao;
	}
}
