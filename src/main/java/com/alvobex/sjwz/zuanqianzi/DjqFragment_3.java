/*
 * Shows a list of coupons fetched from a remote service, and opens a detail screen for the coupon
 * that is tapped. onCreateView builds or reuses the view, binds MyAdapter to the shared makemoney
 * list, and calls GetInitData. When the JSON response arrives, its callback turns each entry into
 * a MakeMoney and adds it to that list, then tells the adapter to redraw. onStart empties the list
 * and onResume redraws it, so the rows come only from responses that arrive after the fragment
 * starts.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.MakeMoney;
import com.alvobex.sjwz.xiangqing.zhuanqian_daijinquanxiangqing;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DjqFragment_3 extends Fragment implements OnClickListener 
{
	private ListView dlv_main2;
	private MyAdapter myadapter;
	private View rootview;
	/**
	 * The adapter reads this same list object, and the item click handler indexes it by row
	 * position, so list positions and row positions always match.
	 */
	private ArrayList<MakeMoney> makemoney = new ArrayList<MakeMoney>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls and only inflated the first time, so a recreated
		// view keeps its widgets.
		if (rootview == null) {
			rootview = inflater.inflate(R.layout.fragment_lb_3, container,
					false);
		}
		// A reused view may still be attached to its old container, and adding a view that already
		// has a parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) rootview.getParent();
		if (parent != null) {
			parent.removeView(rootview);
		}
		
		dlv_main2 = (ListView)rootview.findViewById(R.id.dlv_main2);
		// The adapter holds a reference to makemoney rather than a copy of it, so adding to the
		// list and calling notifyDataSetChanged is enough to show new rows.
		myadapter = new MyAdapter(getActivity(), makemoney);
		dlv_main2.setAdapter(myadapter);
		dlv_main2.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				Intent in = new Intent(getActivity(), zhuanqian_daijinquanxiangqing.class);
				Bundle b = new Bundle();
				// The int id is turned into a string for the extra, so a coupon_id of 15 is sent
				// as "15" under the key "ad_id".
				b.putString("ad_id", makemoney.get(position).getCoupon_id()+"");
				in.putExtras(b);
				startActivity(in);	
			}
			
		});
		
		
		GetInitData();
    
		return rootview;
	}
	@Override
	public void onClick(View v) 
	{
		
	}
	
	// 联网获取数据
		public void GetInitData()
		{		
			
			// The thread only starts the request, and parsing and list updates happen in the
			// callback, which runs whenever NetUtils delivers the response.
			new Thread(new Runnable() 
			{
				public void run() 
				{	    			
					NetUtils.post(getActivity(),"https://a.app.example/Public/demo/?service=weizhuan.Djq_renwu",
							null,new JsonCallback() 
					{
						@Override
						public void onSuccess(String response) 
						{
							JSONObject jsonobj;
							try {											
									jsonobj = new JSONObject(response);
									JSONArray jsonarray = jsonobj.getJSONArray("data");
									// optInt and optString return 0 or "" for a missing key, so an
									// entry with absent fields still produces a MakeMoney with
									// those defaults.
									for(int i=0;i<jsonarray.length();i++)
									{
										JSONObject json = jsonarray.getJSONObject(i);
										int coupon_id =json.optInt("coupon_id");
										String coupon_title =json.optString("coupon_title");
										int coupon_value =json.optInt("coupon_value");
									    String coupon_content =json.optString("coupon_content");
									    int catId1 =json.optInt("catId1");
									    String coupon_rule =json.optString("coupon_rule");
									    int nums =json.optInt("nums");
									    int sendNums =json.optInt("sendNums");

										String start_time =json.optString("start_time");
										String end_time =json.optString("end_time");
										String add_time =json.optString("add_time");
										int is_audit =json.optInt("is_audit");					    
										int status =json.optInt("status");
										int pageView =json.optInt("pageView");
										int shareNum =json.optInt("shareNum");
										int stick =json.optInt("stick");
										String shopName =json.optString("shopName");
										
										makemoney.add(new MakeMoney(coupon_id, coupon_title, coupon_value, coupon_content, catId1, coupon_rule, nums, sendNums, start_time, end_time, add_time, is_audit, status, pageView, shareNum, stick,shopName));
									}
									// The adapter is notified once after the whole array has been
									// added, not once per row.
									myadapter.notifyDataSetChanged();
																				
							    } catch (JSONException e) 
							    {
								// If the response is not valid JSON or has no "data" array, the
								// error is only printed and the list is left as it was.
								e.printStackTrace();
							    }
							}
						@Override
						public void onError(VolleyError error) 
						{
							// getActivity returns null once the fragment is detached, so the toast
							// is only shown while there is still a context to show it in.
							if (getActivity() != null)
							{
								Toast.makeText(getActivity(), "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
							}
							
						}
					});   	
				}
			}).start();
		}
			class MyAdapter extends BaseAdapter {
				private LayoutInflater inflater;
				private Context context;
				private List<MakeMoney> makemoney;

				public MyAdapter(Context context, List<MakeMoney> makemoney) {
					this.context = context;
					this.makemoney = makemoney;
					inflater = LayoutInflater.from(context);
				}

				@Override
				public int getCount() {
					return makemoney.size();
				}

				@Override
				public Object getItem(int position) {
					return makemoney.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
			    	ViewHolder viewholder;
			    	
					// A recycled row keeps its ViewHolder in the tag, so the findViewById lookups
					// run only for newly inflated rows.
					if(convertView==null)
					{
						viewholder = new ViewHolder();
						convertView = inflater.inflate(R.layout.djq_items, null);	
						viewholder.mainzhi1 = (TextView) convertView.findViewById(R.id.mainzhi1);						
						viewholder.shengxiaoiriq = (TextView)convertView.findViewById(R.id.shengxiaoiriq);	
						viewholder.end_riqi = (TextView)convertView.findViewById(R.id.end_riqi);	
						viewholder.shangjianame = (TextView)convertView.findViewById(R.id.shangjianame);
						viewholder.shangjiadianming =(TextView)convertView.findViewById(R.id.shangjiadianming);	
						viewholder.textView1 =(TextView)convertView.findViewById(R.id.textView1);	
						convertView.setTag(viewholder);
					}
					else
					{
					 viewholder =(ViewHolder) convertView.getTag();
					}
					MakeMoney mm = makemoney.get(position);
					// Appending "" turns the int into a String, because TextView.setText(int)
					// would treat the number as a string resource id.
					viewholder.mainzhi1.setText(mm.getCoupon_value()+"");
					viewholder.shengxiaoiriq.setText(mm.getStart_time());
					viewholder.end_riqi.setText(mm.getEnd_time()+"");
					viewholder.shangjianame.setText(mm.getShopName());
					viewholder.shangjiadianming.setText(mm.getCoupon_title());
					viewholder.textView1.setText(mm.getCoupon_content());
				
					return convertView;
				}
			}
			class ViewHolder
			{
				TextView mainzhi1;
				TextView shengxiaoiriq;
				TextView end_riqi;
				TextView shangjianame;
				TextView shangjiadianming;
				TextView textView1;
			}
			
			@Override
			public void onStart()
			{
				super.onStart();
				// Clearing here removes rows from an earlier load, so the next response does not
				// add duplicates.
				makemoney.clear();
			}
			
			@Override
			public void onResume()
			{
				super.onResume();
				// Redraws after onStart has cleared the list, so old rows disappear even before
				// new data arrives.
				myadapter.notifyDataSetChanged();
			}
}
