/*
 * Lists the vouchers of one shop, taking the shop id from the fragment's arguments. onCreateView
 * reads "shopid" and binds the adapter to the shared list. onStart then clears that list and calls
 * GetData, which posts the id to the server and appends one jianjie_djqq per element of data.djinq
 * in the reply. Tapping a row opens zhuanqian_daijinquanxiangqing with that entry's coupon id
 * under the key "ad_id".
 */
package com.alvobex.sjwz.jianjiezi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.jianjie_djqq;
import com.alvobex.sjwz.xiangqing.zhuanqian_daijinquanxiangqing;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jianjie_djq extends Fragment implements View.OnClickListener {
	private ListView djq_list;
	private MyAdapter adapter;
	String shopid;
	String author;
	private Button djq_lingqu;
	TextView rencai;
	/**
	 * Shared by the adapter, the row click handler and GetData, so a row position is also an index
	 * into this list.
	 */
	private ArrayList<jianjie_djqq> list = new ArrayList<jianjie_djqq>();
	static String mmm;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.jianjie_daijinquan, null);
		// The fragment must be created with an arguments bundle, since getArguments() is
		// dereferenced directly; the id is read once here and reused by each later GetData call.
		shopid = getArguments().getString("shopid");
		djq_list = (ListView) view.findViewById(R.id.djq_list);
		rencai=(TextView)view.findViewById(R.id.rencai);
		adapter = new MyAdapter(list,getActivity());
		djq_list.setAdapter(adapter);
		djq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent in=new Intent(getActivity(), zhuanqian_daijinquanxiangqing.class);
				Bundle b=new Bundle();
				// The position can index this list directly because the adapter was built over
				// this same list object.
				b.putString("ad_id", list.get(position).getCoupon_id());
				 
				in.putExtras(b);
				startActivity(in);
			}
		});
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Emptying the list before refetching keeps each return to the fragment from appending a
		// second copy of every voucher.
		list.clear();
		GetData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		v.getId();

	}

	public void GetData() {
		HashMap<String,String> params=new HashMap<String,String>();
		params.put("shopid", shopid);
		NetUtils.post(getActivity(),
				"https://api.example/Public/demo/?service=weizhuan.Business_vouchers", params,
				new JsonCallback() {

					@Override
					public void onSuccess(String response) {
						JSONObject json_obj;
						try {
							json_obj = new JSONObject(response);

						JSONObject obj1 = json_obj.getJSONObject("data");
						// Expects a reply shaped like {"data":{"djinq":[...]}}; a missing key
						// throws JSONException, which is caught below and ends parsing at that
						// point.
						JSONArray jss = obj1.getJSONArray("djinq");
						
						for (int i = 0; i < jss.length(); i++) {
							JSONObject js = (JSONObject) jss.get(i);
							
							String coupon_value=js.getString("coupon_value");
							String start_time=js.getString("start_time");
							String end_time=js.getString("end_time");
							String shopName=js.getString("shopName");
							 String shopId=js.getString("shopId");
							 String sys=js.getString("sys");
							 String coupon_id=js.getString("coupon_id");
							list.add(new jianjie_djqq( coupon_value, start_time, end_time, shopName, shopId, sys,coupon_id));
							
						}
						// Notifying once after the loop makes the list redraw a single time with
						// all new entries.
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
