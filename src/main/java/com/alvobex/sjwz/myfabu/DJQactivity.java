/*
 * Lists the current user's own coupons in a fragment. onCreateView builds a MyAdapter over the
 * fragment's list field and then calls GetIniData, which posts the login name and refills that
 * same list from the reply's "data" array before notifying the adapter. The adapter, the click
 * listener and the callback all share one ArrayList instance, so updating it in place is what
 * refreshes the ListView. Tapping a row opens one of four detail activities chosen by the row's
 * is_audit value, passing coupon_id as a string extra.
 */
package com.alvobex.sjwz.myfabu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.Wode_DJQ;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DJQactivity extends Fragment implements OnClickListener {
    private RelativeLayout djq_shenhedetail,djq_weitongguotail,djq_shangxianzhong,djq_yixiaxian_detail;
    private MyApplication app;
    private ListView djq_list; 
    /**
     * Shared by reference with MyAdapter and the item click listener. It has to be cleared and
     * refilled rather than reassigned, or the adapter would keep showing the old object.
     */
    ArrayList<Wode_DJQ> list=new ArrayList<Wode_DJQ>();

	private MyAdapter adapter;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_djq, null);
		app=(MyApplication) getActivity().getApplication();
		djq_list=(ListView) view.findViewById(R.id.djq_list);
		// The adapter is attached before the request starts, so the callback's
		// notifyDataSetChanged always has an adapter to refresh.
		adapter=new MyAdapter(getActivity(), list);
		djq_list.setAdapter(adapter);
		GetIniData();
		djq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				//		 1上线中	0审核中	2未通过	3已下线
				if (list.get(position).getIs_audit()==1) {
					// Each branch converts the int ID to a string (12 becomes "12"), because the
					// detail screens read it with getString. An is_audit outside 0 to 3 matches no
					// branch and opens nothing.
					Intent in =new Intent(getActivity(),DJQ_shangxianzhongdetail.class);
					Bundle b=new Bundle();
					b.putString("coupon_id", list.get(position).getCoupon_id()+"");
					in.putExtras(b);
					startActivity(in);
					
				}else if (list.get(position).getIs_audit()==0) {
					Intent in =new Intent(getActivity(),DJQ_shenhezhongdetail.class);
					Bundle b=new Bundle();
					b.putString("coupon_id", list.get(position).getCoupon_id()+"");
					in.putExtras(b);
					startActivity(in);
				}else if (list.get(position).getIs_audit()==2) {
					Intent in =new Intent(getActivity(),DJQ_weitongguodetail.class);
					Bundle b=new Bundle();
					b.putString("coupon_id", list.get(position).getCoupon_id()+"");
					in.putExtras(b);
					startActivity(in);
				}else if (list.get(position).getIs_audit()==3) {
					Intent in =new Intent(getActivity(),DJQ_yixiaxiandetail.class);
					Bundle b=new Bundle();
					b.putString("coupon_id", list.get(position).getCoupon_id()+"");
					in.putExtras(b);
					startActivity(in);
				}
				
			}
		});
		return view;
	}
	
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Posts loginName and replaces the list contents on success. If "data" is missing or not an
	 * array, the JSONException skips the clear, so the previous rows stay.
	 */
	public void GetIniData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		NetUtils.post(getActivity(), "https://api.example/Public/demo/?service=weizhuan.GetWode_djq",
					params, new JsonCallback() {

						@Override
						public void onSuccess(String response) {
							
							try {
								JSONObject json = new JSONObject(response);
								JSONArray js = json.getJSONArray("data");
								// Clearing first means a repeat call replaces the rows instead of
								// appending duplicates.
								list.clear();
								
								for (int i = 0; i < js.length(); i++) {
									JSONObject j =(JSONObject) js.get(i);
									// optInt and optString return 0 or "" for absent or
									// unconvertible fields instead of throwing. A record without
									// is_audit therefore counts as 0 and shows as 审核中.
									int coupon_id =j.optInt("coupon_id");
									String coupon_title =j.optString("coupon_title");
									int coupon_value =j.optInt("coupon_value");
									String coupon_content =j.optString("coupon_content");
									String coupon_rule =j.optString("coupon_rule");
									int shopId =j.optInt("shopId");
									int nums =j.optInt("nums");
									int sendNum =j.optInt("sendNum");
									String start_time =j.optString("start_time");
									String end_time =j.optString("end_time");
									int is_audit =j.optInt("is_audit");
									String audit_reason =j.optString("audit_reason");
									int pageView =j.optInt("pageView");
									int shareNum =j.optInt("shareNum");
									int stick =j.optInt("stick");
									String shopName =j.optString("shopName");
									list.add(new Wode_DJQ(coupon_id, coupon_title, coupon_value, coupon_content, coupon_rule, shopId, nums, sendNum, start_time, end_time, is_audit, audit_reason, pageView, shareNum, stick, shopName));
								}
								// The adapter is notified once, after the whole list is rebuilt,
								// so the ListView redraws a single time per response.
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
	
	
	 class MyAdapter extends BaseAdapter {

	        private Context context;

	        /**
	         * The same list object as the fragment's field, so getCount and getView always see the
	         * latest refill.
	         */
	        private List<Wode_DJQ> list;

	        private LayoutInflater inflater;
	       

	        public MyAdapter(Context context,List<Wode_DJQ> list) {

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

	            // The position is used as the row ID, so the id passed to onItemClick equals the
	            // position.
	            return position;
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {

	            ViewHolder viewholder;


	            // A fresh row is inflated and its subviews are looked up only when there is no
	            // recycled view. Otherwise the holder stored in the tag is reused, avoiding
	            // repeated findViewById calls.
	            if (convertView == null) {
	                convertView = inflater.inflate(R.layout.wode_fabu_djq, null);

	                viewholder = new ViewHolder();

	                viewholder.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);
	                viewholder.mainzhi1 = (TextView) convertView.findViewById(R.id.mainzhi1);
	                viewholder.shengxiaoriqi = (TextView) convertView.findViewById(R.id.shengxiaoriqi);	                
	                viewholder.shangjiadianming = (TextView) convertView.findViewById(R.id.shangjiadianming);
	                viewholder.shangjianame = (TextView) convertView.findViewById(R.id.shangjianame);
	                viewholder.textView1 = (TextView) convertView.findViewById(R.id.textView1);

	                convertView.setTag(viewholder);

	            } else {

	                viewholder = (ViewHolder) convertView.getTag();
	            }
	            Wode_DJQ wg =list.get(position);
	            int is_audit =wg.getIs_audit();
//	    		1上线中	0审核中	2未通过	3已下线
	            if (is_audit==1) {
	            	viewholder.zhuangtai.setText("上线中");
	            	viewholder.zhuangtai.setTextColor(getResources().getColor(R.color.lanse));
				}else if (is_audit==2) {	                
					viewholder.zhuangtai.setText("未通过");
					viewholder.zhuangtai.setTextColor(getResources().getColor(R.color.line));
				}else if (is_audit==0) {	                
					viewholder.zhuangtai.setText("审核中");
					viewholder.zhuangtai.setTextColor(getResources().getColor(R.color.line));
				}else if (is_audit==3) {	                
					viewholder.zhuangtai.setText("已下线");
					viewholder.zhuangtai.setTextColor(getResources().getColor(R.color.huise));
				}
	            
	            // coupon_value is an int and is shown bare, for example 20 displays as "20".
	            viewholder.mainzhi1.setText(wg.getCoupon_value()+"");
	            // The dates are joined by a hyphen, so start S and end E display as "S-E".
	            viewholder.shengxiaoriqi.setText(wg.getStart_time()+"-"+wg.getEnd_time());
	            viewholder.shangjianame.setText(wg.getShopName());
	            viewholder.shangjiadianming.setText(wg.getCoupon_title());
	            viewholder.textView1.setText(wg.getCoupon_content());
	            
	            return convertView;
	        }

	    }

	    /**
	     * Caches the six TextViews of one row layout; it is stored as the row's tag by getView.
	     */
	    class ViewHolder {

	        public TextView shangjianame,shangjiadianming,textView1,shengxiaoriqi,zhuangtai,mainzhi1; 
	    }
	
	
}
