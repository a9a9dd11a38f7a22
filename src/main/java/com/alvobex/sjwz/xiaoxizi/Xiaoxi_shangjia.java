/*
 * Shows the logged-in user's list of messages, fetched from a remote service, and lets the user
 * open, mark and delete them. onStart clears the shared list and calls GetInitData, which posts
 * the login name, parses the returned "data" array into SystemEmail objects, appends them and
 * refreshes the adapter. The fragment and MyAdapter hold the same list object, so each clear, add
 * or remove shows in the ListView once notifyDataSetChanged runs. Tapping a row opens a
 * SystemEmailWindow and, for a non-zero status, posts a status change and reloads. A row's delete
 * text posts a deletion and removes that item locally.
 */
package com.alvobex.sjwz.xiaoxizi;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.SystemEmail;
import com.alvobex.sjwz.updatatouxiang.SystemEmailWindow;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Xiaoxi_shangjia extends Fragment {

	private ListView se_listview;
	private MyApplication app;
	private MyAdapter adapter;
	private SystemEmailWindow sew;
	/**
	 * The adapter is given this same reference at construction, so the list must be changed in
	 * place with clear, add and remove, never reassigned, or the adapter would keep showing the
	 * old list.
	 */
	ArrayList<SystemEmail> list=new ArrayList<SystemEmail>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.xiaoxi_shangjia, null);
		// GetInitData reads the login name from app, and onStart runs after onCreateView, so app
		// and adapter are set before the first fetch.
		app = (MyApplication) this.getActivity().getApplication();

		se_listview=(ListView) view.findViewById(R.id.se_listview);
		adapter=new MyAdapter(getActivity(), list);
		se_listview.setAdapter(adapter);

		se_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				// The popup receives the whole list plus the tapped position, so it reads the
				// current row from the shared list.
				sew=new SystemEmailWindow(getActivity(), list, position);
				sew.showAtLocation((View) getActivity().findViewById(R.id.mainLayout), Gravity.CENTER, 0, 0);

				// Only rows whose status is not 0 send the update request; rows already at 0 just
				// open the popup.
				if (list.get(position).getMsgStatus()!=0) {

					new Thread(new Runnable() {
						public void run() {

							HashMap<String, String> params=new HashMap<String, String>();
							params.put("id",String.valueOf(list.get(position).getId()));
							params.put("msgStatus", "0");
							NetUtils.post(getActivity(), "https://api.example/Public/demo/?service=weizhuan.Read_email", params, new JsonCallback() {

								@Override
								public void onSuccess(String response) {
									// The list is cleared before reloading so the refetched rows
									// replace the old ones instead of being appended after them.
									list.clear();
									GetInitData();
								}

								@Override
								public void onError(VolleyError arg0) {
									Toast.makeText(getActivity(), "对不起，网络繁忙请稍后再试！！！", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}).start();

				}
			}
		});
		return view;
	}


	/**
	 * GetInitData only appends, so callers clear the list first. If "data" is missing or not an
	 * array, getJSONArray throws, the exception is printed, and neither the list nor the adapter
	 * changes. A field missing from an item falls back to 0 through optInt or to an empty string
	 * through optString.
	 */
	public void GetInitData(){
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		NetUtils.post(getActivity(), "https://api.example/Public/demo/?service=weizhuan.Getpersionemail", params, new JsonCallback() {

			@Override
			public void onSuccess(String response) {
				JSONObject jsonobj;
				try {
					jsonobj = new JSONObject(response);

					JSONArray jsonarray = jsonobj.getJSONArray("data");
					/**
					 * 获取数据成功,将数据进行解析并添加到list集合
					 */
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject json = (JSONObject) jsonarray.get(i);
						int id = json.optInt("id");
						int msgType = json.optInt("msgType");
						int sendUserId = json.optInt("sendUserId");
						int receiveUserId = json.optInt("receiveUserId");
						String msgContent = json.optString("msgContent");
						String createTime = json.optString("createTime");
						int msgStatus = json.optInt("msgStatus");
						int msgFlag = json.optInt("magFlag");
						int read_id = json.optInt("read_id");
						int msg_id = json.optInt("msg_id");
						int uid = json.optInt("uid");
						String read_time = json.optString("read_time");
						int is_del = json.optInt("is_del");

						// The arguments are passed by position, so their order must match the
						// SystemEmail constructor's parameter order.
						list.add(new SystemEmail(id, msgType, sendUserId, receiveUserId, msgContent, createTime, msgStatus, msgFlag, read_id, msg_id, uid, read_time, is_del));
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(VolleyError arg0) {
				Toast.makeText(Xiaoxi_shangjia.this.getActivity(), "网络连接失败，请检查网络", Toast.LENGTH_LONG).show();

			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Clearing on every start keeps a return to this fragment from adding a second copy of
		// each row.
		list.clear();
		GetInitData();
	}

	/**
	 * 创建 ViewHolder
	 */
	class ViewHolder{

		/**
		 * These hold one row's child views. They are looked up once when the row is inflated and
		 * then kept on the row through setTag.
		 */
		public ImageView imageView1;
		public ImageView imageView2;
		public TextView email_conrtent;
		public TextView delect;

	}

	/**
	 * 创建 MyAdapter
	 */
	class MyAdapter extends BaseAdapter{

		private Context context;
		/**
		 * This is the fragment's own list object, so removals made here also change what the
		 * fragment's click handler indexes into.
		 */
		private List<SystemEmail> list;
		private LayoutInflater inflater;

		public MyAdapter(Context context,List<SystemEmail> list) {
			this.list = list;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}


		@Override
		public int getCount() {
			return list.size();
		}


		@Override
		public Object getItem(int i) {
			return list.get(i);
		}


		@Override
		public long getItemId(int i) {
			// The item id is just the position, so it changes whenever earlier rows are removed.
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewHolder viewholder;
			// A recycled row already carries its ViewHolder as its tag, so findViewById runs only
			// for newly inflated rows.
			if(convertView==null){
				convertView = inflater.inflate(R.layout.xiaoxi_persion_item, null);
				viewholder=new ViewHolder();
				viewholder.imageView1=(ImageView) convertView.findViewById(R.id.imageView1);
				viewholder.imageView2=(ImageView) convertView.findViewById(R.id.imageView2);
				viewholder.email_conrtent=(TextView) convertView.findViewById(R.id.email_conrtent);
				viewholder.delect=(TextView) convertView.findViewById(R.id.delect);

				convertView.setTag(viewholder);
			}else{
				viewholder=(ViewHolder) convertView.getTag();
			}
			// se is captured by the delete listener, so the request and the local removal act on
			// this exact object even if positions shift later.
			final SystemEmail se=list.get(i);
			
			
			// Status 0 selects one pair of icons, and any other value selects the other pair.
			if (se.getMsgStatus()==0) {
				viewholder.imageView1.setImageResource(R.drawable.yiduixiaoxi);
				viewholder.imageView2.setImageResource(R.drawable.duiguo);
			}else{
				viewholder.imageView1.setImageResource(R.drawable.weiduixiaoxi);
				viewholder.imageView2.setImageResource(R.drawable.youxiaoxi);
			}
			viewholder.email_conrtent.setText(se.getMsgContent());
			viewholder.delect.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only a status of exactly 1 blocks deletion with a toast. Any other value,
					// including 0, goes on to the request.
					if (se.getMsgStatus()==1) {
						Toast.makeText(context, "邮件还没有读取哦！", Toast.LENGTH_SHORT).show();
					}else {
						new Thread(new Runnable() {
							public void run() {
								
								HashMap<String, String> params=new HashMap<String, String>();
								// The message's id is sent under the key read_id.
								params.put("read_id", String.valueOf(se.getId()));
								params.put("is_del", "1");
								Log.i("TAG", String.valueOf(se.getId()));
								
								NetUtils.post(context, "https://api.example/Public/demo/?service=weizhuan.Delect_sys_email", params, new JsonCallback() {
									
									@Override
									public void onSuccess(String response) {
										Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
										// ArrayList.remove(Object) drops the first element equal
										// to se. The list is not refetched afterward, so the local
										// state relies on this removal alone.
										list.remove(se);
										adapter.notifyDataSetChanged();
									}
									
									@Override
									public void onError(VolleyError arg0) {
									}
								});
							}
						}).start();
						
					}
				}
			});
			
			return convertView;
		}
		
		
		
	}
	
}
