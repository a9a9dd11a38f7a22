/*
 * Lists the signed-in user's ads of type 1 and opens a detail screen for the one tapped.
 * onCreateView sets app, builds the adapter over the shared list field and calls GetIniData.
 * GetIniData posts the login name and type, then rebuilds that list in place from the reply's data
 * array before notifying the adapter. The adapter's constructor fills the fragment's mQueue, which
 * getView needs for thumbnails, so the adapter has to be created before rows are drawn. Taps are
 * routed by the row's is_audit value, 0 to 3, to one of four detail activities, each given the
 * ad_id.
 */
package com.alvobex.sjwz.myfabu;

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

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.Wode_KGG;
import com.midavik.util.BitmapCache;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;
import com.midavik.util.VolleyLoadPicture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开关灯管理界面
 * 
 */
public class KGG_activity extends Fragment implements View.OnClickListener {
	private ListView kgg_list;
	private MyAdapter adapter;
	private VolleyLoadPicture mImageLoader = null;
	/**
	 * This instance is shared with the adapter, so GetIniData empties and refills it instead of
	 * assigning a new list. A replacement would leave the adapter on the stale list.
	 */
	ArrayList<Wode_KGG> list = new ArrayList<Wode_KGG>();
	private MyApplication app;
	private RequestQueue mQueue = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_kgg, null);
		// Assigned ahead of GetIniData, which needs the login name from app.
		app = (MyApplication) getActivity().getApplication();
		kgg_list = (ListView) view.findViewById(R.id.kgg_list);
		adapter = new MyAdapter(getActivity(), list);
		kgg_list.setAdapter(adapter);
		GetIniData();

		kgg_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (list.get(position).getIs_audit()==1) {
					// is_audit 1 leads to the online detail, 0 to under review, 2 to rejected and
					// 3 to offline. Values outside 0 to 3 open nothing.
					Intent in =new Intent(getActivity(),KGG_shangxiandetail.class);
					Bundle b = new Bundle();
					// Converted to a string because the detail screens fetch the extra with
					// getString("ad_id").
					b.putString("ad_id", list.get(position).getAd_id()+"");
					in.putExtras(b);
                    startActivity(in);
//					上线状态
				}else if(list.get(position).getIs_audit()==0){
					Intent in =new Intent(getActivity(),KGG_shenhedetail.class);
					Bundle b = new Bundle();
					b.putString("ad_id", list.get(position).getAd_id()+"");
					in.putExtras(b);
                    startActivity(in);
//					审核状态
				}else if(list.get(position).getIs_audit()==2){
					Intent in =new Intent(getActivity(),KGG_weitongguodetail.class);
					Bundle b = new Bundle();
					b.putString("ad_id", list.get(position).getAd_id()+"");
					in.putExtras(b);
                    startActivity(in);
//					审核未通过
				}else if(list.get(position).getIs_audit()==3){
					Intent in =new Intent(getActivity(),KGG_yixiaxiandetail.class);
					Bundle b = new Bundle();
					b.putString("ad_id", list.get(position).getAd_id()+"");
					in.putExtras(b);
                    startActivity(in);
//					已下线状态
				}
			}
		});
		return view;
	}

	@Override
	public void onClick(View arg0) {

	}

	class MyAdapter extends BaseAdapter {
		private Context context;
		private List<Wode_KGG> list;
		private LayoutInflater inflater;

		public MyAdapter(Context context, List<Wode_KGG> list) {
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
			// Stores a new Volley queue in the fragment's mQueue. The ImageLoader built in each
			// getView call depends on it.
			mQueue = Volley.newRequestQueue(context);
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Viewholder viewholder = null;
			// A row is inflated only when there is no view to reuse. The Viewholder kept as the
			// tag avoids looking the child views up again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.wode_kgg_item, null);
				viewholder = new Viewholder();

				viewholder.zhuangtai = (TextView) convertView
						.findViewById(R.id.zhuangtai);
				viewholder.jji = (ImageView) convertView.findViewById(R.id.jji);
				viewholder.anxin = (TextView) convertView
						.findViewById(R.id.anxin);
				viewholder.qian1 = (TextView) convertView
						.findViewById(R.id.qian1);
				viewholder.shenhedata = (TextView) convertView
						.findViewById(R.id.shenhedata);

				convertView.setTag(viewholder);
			} else {
				viewholder = (Viewholder) convertView.getTag();
			}
			Wode_KGG wg = list.get(position);
			// 其中的0代表审核中，1代表上线中，2代表未通过，3代表已下线
			int is_audit = wg.getIs_audit();
			// Chooses the status label and colour from is_audit. A value outside 0 to 3 sets
			// neither, so a reused row keeps its earlier label.
			if (is_audit == 1) {
				viewholder.zhuangtai.setText("上线中");
				viewholder.zhuangtai.setTextColor(getResources().getColor(
						R.color.lanse));
			} else if (is_audit == 2) {
				viewholder.zhuangtai.setText("未通过");
				viewholder.zhuangtai.setTextColor(getResources().getColor(
						R.color.line));
			} else if (is_audit == 0) {
				viewholder.zhuangtai.setText("审核中");
				viewholder.zhuangtai.setTextColor(getResources().getColor(
						R.color.line));
			}else if (is_audit==3) {
				viewholder.zhuangtai.setText("已下线");
				viewholder.zhuangtai.setTextColor(getResources().getColor(
						R.color.huise));
			}
			// Each call creates its own ImageLoader and BitmapCache; only mQueue is common to all
			// rows.
			ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache());
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					viewholder.jji, R.drawable.listview_moren,
					R.drawable.listview_moren);
			// listview_moren appears while loading and if the load fails. The image is decoded to
			// fit within 400 by 400 pixels.
			imageLoader.get(wg.getImg_path(), listener, 400, 400);
			viewholder.anxin.setText(wg.getAd_title());
			viewholder.shenhedata.setText(wg.getAdd_time());
			// Remaining is ad_total_weibi minus ad_weibi times sendNum. For example, a total of
			// 500, ad_weibi 5 and sendNum 20 show "400威币/500威币". Because the arithmetic is on
			// ints, the result can drop below zero.
			viewholder.qian1.setText((wg.getAd_total_weibi()
					- wg.getAd_weibi() * wg.getSendNum())+"威币"+"/"+wg.getAd_total_weibi()+"威币");
			return convertView;
		}

	}

	class Viewholder {
		public TextView anxin, qian1, shenhedata, zhuangtai;
		public ImageView jji;
	}
	public void GetIniData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		// "1" selects this screen's ad type; FXZactivity calls the same service with "2".
		params.put("ad_type", "1");
		NetUtils.post(getActivity(), "https://ads.example/Public/demo/?service=weizhuan.GetWode_kgg", params,
				new JsonCallback() {
					@Override
					public void onSuccess(String response) {
					
						try {
							JSONObject jsonobj = new JSONObject(response);
							// A reply that is not JSON or has no data array throws here, before
							// clear, so the rows already shown remain.
							JSONArray json = jsonobj.getJSONArray("data");
							list.clear();
							for (int i = 0; i < json.length(); i++) {
								JSONObject js = (JSONObject) json.get(i);
								// Missing keys give 0 or "" from the opt methods, so the row is
								// still built. The keys "ad_Id" and "sendNums" differ from the
								// local names.
								int ad_id = js.optInt("ad_Id");
								String ad_title = js.optString("ad_title");
								String ad_content = js.optString("ad_content");
								int ad_type = js.optInt("ad_type");
								int catId1 = js.optInt("catId1");
								int ad_total_weibi = js.optInt("ad_total_weibi");
								int ad_weibi = js.optInt("ad_weibi");
								int sendNum = js.optInt("sendNums");
								int ad_photo_num = js.optInt("ad_photo_num");
								int shopId = js.optInt("shopId");
								String add_time = js.optString("add_time");
								int is_audit = js.optInt("is_audit");
								String audit_reason = js
										.optString("audit_reason");
								int status = js.optInt("status");
								int applyDown = js.optInt("applyDown");
								String applyDown_reason = js
										.optString("applyDown_reason");
								int pageView = js.optInt("pageView");
								int shareNum = js.optInt("shareNum");
								int stick = js.optInt("stick");
								String img_path = js.optString("img_path");

								list.add(new Wode_KGG(ad_id, ad_title,
										ad_content, ad_type, catId1,
										ad_total_weibi, ad_weibi, sendNum,
										ad_photo_num, shopId, add_time,
										is_audit, audit_reason, status,
										applyDown, applyDown_reason, pageView,
										shareNum, stick, img_path));
							}
							// Tells the list to redraw once, after the whole array has been copied
							// in.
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
