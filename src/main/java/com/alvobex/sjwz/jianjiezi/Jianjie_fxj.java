/*
 * Lists the ads of one shop and marks whether each ad is collected. onCreateView reads "shopid"
 * from the arguments and binds MyAdapter to the shared list. Each onStart clears the list and
 * calls GetIniData, which picks between an anonymous and a logged-in request by the application's
 * login name. Both replies fill a header count from data.all and the rows from data.list.
 * MyAdapter draws each row through a cached ViewHolder, and tapping a row opens
 * zhuanqian_fenxiangzhuan with the ad id.
 */
package com.alvobex.sjwz.jianjiezi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.alvobex.sjwz.xiangqing.zhuanqian_fenxiangzhuan;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jianjie_fxj extends Fragment  {

	private ListView jj_list;
	private MyAdapter adapter;
	String shopid;
	/**
	 * Supplies the login name that decides which request variant GetIniData sends.
	 */
	private MyApplication app;
	private TextView tv_gg_shuliang;

	/**
	 * MyAdapter keeps a reference to this same object, so entries added here show up after
	 * notifyDataSetChanged.
	 */
	ArrayList<jianjie_kgg> list = new ArrayList<jianjie_kgg>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.jianjie_fenxiangzhuan, null);
		app=(MyApplication)getActivity().getApplication();
		shopid = getArguments().getString("shopid");
		jj_list = (ListView) view.findViewById(R.id.jj_list);
		tv_gg_shuliang=(TextView)view.findViewById(R.id.tv_gg_shuliang);
		adapter = new MyAdapter(getActivity(),list);
		jj_list.setAdapter(adapter);
		jj_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent in=new Intent(getActivity(), zhuanqian_fenxiangzhuan.class);
				Bundle b=new Bundle();
				// Appending "" turns the ad id into a String, whatever type the getter returns.
				b.putString("ad_id", list.get(position).getAd_id()+"");
				in.putExtras(b);
		
				startActivity(in);
				
			}
		});
		return view;
	}
	/**
	 * Both branches post ad_type "2" with the shop id. The logged-in branch also sends loginName
	 * and collect_type "1", and it reads each ad's collected state from the reply.
	 */
	private void GetIniData(){
		
		// An empty login name is treated as not logged in; the name must be non-null for equals to
		// be called.
		if(app.getLoginName().equals("")){
		HashMap<String,String> params=new HashMap<String,String>();
		params.put("shopid", shopid);
		params.put("ad_type", "2");
		NetUtils.post(getActivity(), "https://api.example/Public/demo/?service=weizhuan.Watch_ad", params, new JsonCallback(){
		
			@Override
			public void onSuccess(String response) {
				JSONObject jsonobj;
				try {
					jsonobj = new JSONObject(response);
					JSONObject jj=jsonobj.getJSONObject("data");
					
					JSONArray jsarrr=jj.getJSONArray("all");
					// Each element of "all" overwrites the header text, so the last one wins: for
					// qbad values 5 then 7, the header shows 7.
					for(int i=0;i<jsarrr.length();i++){
					JSONObject jsss=(JSONObject)jsarrr.get(i);
					String shuliang=jsss.getString("qbad");
					tv_gg_shuliang.setText("全部广告("+shuliang+")");
					}
					JSONArray jsarr=jj.getJSONArray("list");
					for(int i=0;i<jsarr.length();i++){
						JSONObject jss=(JSONObject)jsarr.get(i);
						String ad_id=jss.getString("ad_id");
						String shopid=jss.getString("shopId");
						String img_path=jss.getString("img_path");
						String ad_title=jss.getString("ad_title");
						String ad_content=jss.getString("ad_content");
						String add_time=jss.getString("add_time");
						String ad_weibi=jss.getString("ad_weibi");
						String ad_total_weibi=jss.getString("ad_total_weibi");
						String pageView=jss.getString("pageView");
						String shoucang=jss.getString("collectNum");
						
						// Anonymous users get a fixed "success", so getView shows the uncollected
						// icon unless the entry's isChecked flag is set.
						String sc="success";
						list.add(new jianjie_kgg(ad_id, shopid, img_path, ad_title, ad_content, add_time, ad_weibi, ad_total_weibi, pageView, shoucang,sc));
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
		}else{
			HashMap<String,String> params=new HashMap<String,String>();
			params.put("shopid", shopid);
			// Only the logged-in request identifies the user, letting the server report per-ad
			// collected state.
			params.put("loginName",app.getLoginName());
			params.put("ad_type", "2");
			params.put("collect_type", "1");
			NetUtils.post(getActivity(), "https://api.example/Public/demo/?service=weizhuan.Watch_ad", params, new JsonCallback(){

				@Override
				public void onSuccess(String response) {
					JSONObject jsonobj;
					try {
						jsonobj = new JSONObject(response);
						JSONObject jj=jsonobj.getJSONObject("data");
						
						JSONArray jsarrr=jj.getJSONArray("all");
						for(int i=0;i<jsarrr.length();i++){
						JSONObject jsss=(JSONObject)jsarrr.get(i);
						String shuliang=jsss.getString("qbad");
						
						tv_gg_shuliang.setText("全部广告("+shuliang+")");
						}
						JSONArray jsarr=jj.getJSONArray("list");
						for(int i=0;i<jsarr.length();i++){
							JSONObject jss=(JSONObject)jsarr.get(i);
							String ad_id=jss.getString("ad_id");
							String shopid=jss.getString("shopId");
							String img_path=jss.getString("img_path");
							String ad_title=jss.getString("ad_title");
							String ad_content=jss.getString("ad_content");
							String add_time=jss.getString("add_time");
							String ad_weibi=jss.getString("ad_weibi");
							String ad_total_weibi=jss.getString("ad_total_weibi");
							String pageView=jss.getString("pageView");
							String shoucang=jss.getString("collectNum");
							// getView only reacts to "success" or "error"; any other value leaves
							// the icon set by whichever row last used this recycled view.
							String sc=jss.getString("shoucang");
							
							list.add(new jianjie_kgg(ad_id, shopid, img_path, ad_title, ad_content, add_time, ad_weibi, ad_total_weibi, pageView, shoucang,sc));
						}
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onError(VolleyError error) {
				
				}});
			
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		 // Notifying right after clearing empties the visible list while the new request is
		 // pending, and it avoids duplicate rows on return.
		 list.clear();
		 adapter.notifyDataSetChanged();
		 GetIniData();
	}

	/**
	 * Adapts the list of ads to row views; the list reference passed in is the fragment's own
	 * list, not a copy of it.
	 */
	class MyAdapter extends BaseAdapter {
		private Context context;
		private List<jianjie_kgg> list;
		private LayoutInflater inflater;

		public MyAdapter(Context context, List<jianjie_kgg> list) {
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

			// Row ids are just positions, so they are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewhodle=null;
			// Inflates and looks up the child views only for a fresh row, then caches them in the
			// tag so recycled rows skip findViewById.
			if(convertView==null){
				viewhodle=new ViewHolder();
				convertView=inflater.inflate(R.layout.jianjie_item, null);
				viewhodle.fx_tupian=(ImageView)convertView.findViewById(R.id.fx_tupian);
				viewhodle.js_title=(TextView)convertView.findViewById(R.id.js_title);
				viewhodle.js_xiangxi=(TextView)convertView.findViewById(R.id.js_xiangxi);
				viewhodle.riqi=(TextView)convertView.findViewById(R.id.riqi);
				viewhodle.money=(TextView)convertView.findViewById(R.id.money);
				viewhodle.jiqnian=(TextView)convertView.findViewById(R.id.jiqnian);
				viewhodle.jiqnian_renshu=(TextView)convertView.findViewById(R.id.jiqnian_renshu);
				viewhodle.sc_pic=(TextView)convertView.findViewById(R.id.sc_pic);
				viewhodle.sc_tubiao=(ImageView)convertView.findViewById(R.id.sc_tubiao);
				
				convertView.setTag(viewhodle);
			}else{
				viewhodle=(ViewHolder) convertView.getTag();
			}
			jianjie_kgg kgg=list.get(position);
			// Loads the ad image resized to 80 by 55 and center-cropped, showing a default
			// drawable until it arrives.
			Picasso.with(getActivity()).load(kgg.getImg_path()).centerCrop().resize(80, 55).placeholder(R.drawable.listview_moren).into(viewhodle.fx_tupian);
		
			viewhodle.js_title.setText(kgg.getAd_title());
			viewhodle.js_xiangxi.setText(kgg.getAd_content());
			viewhodle.riqi.setText(kgg.getAdd_time());
			// Appends a fixed currency label to the reward amount.
			viewhodle.money.setText(kgg.getAd_weibi()+"威币");
			viewhodle.money.setBackground(getResources().getDrawable(R.drawable.lingququ));
			viewhodle.jiqnian.setText(kgg.getAd_total_weibi());
			viewhodle.jiqnian_renshu.setText(kgg.getPageView());
			viewhodle.sc_pic.setText(kgg.getShoucang());
			// The second setBackground in each branch decides the icon. For "success", the icon is
			// sc_press when isChecked and jianjie_shoucang otherwise; "error" reverses that
			// pairing.
			if(kgg.getSc().equals("success")){
				viewhodle.sc_tubiao.setBackground(getResources().getDrawable(R.drawable.jianjie_shoucang));
				viewhodle.sc_tubiao.setBackground(kgg.isChecked?getResources().getDrawable(R.drawable.sc_press):getResources().getDrawable(R.drawable.jianjie_shoucang));
			}else if(kgg.getSc().equals("error")){
				viewhodle.sc_tubiao.setBackground(getResources().getDrawable(R.drawable.sc_press));
				viewhodle.sc_tubiao.setBackground(kgg.isChecked?getResources().getDrawable(R.drawable.jianjie_shoucang):getResources().getDrawable(R.drawable.sc_press) );
			}
			return convertView;
		}
	}
	/**
	 * Caches one row's child views so getView can rebind a recycled row without searching its
	 * layout again.
	 */
	class ViewHolder{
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
