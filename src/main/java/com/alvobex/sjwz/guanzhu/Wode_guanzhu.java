/*
 * Shows the shops the logged-in user follows and lets them open or unfollow each one. onCreate
 * sends the list request, then binds the ListView to a MyAdapter that shares the activity's list.
 * GetInData posts the login name, appends one Follow_user per entry of the "data" array and
 * notifies the adapter. Tapping a row opens the shop detail screen with that row's shop id. Each
 * row's delete text posts its own shop id to the unfollow service, and on success it removes the
 * row.
 */
package com.alvobex.sjwz.guanzhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.Follow_user;
import com.alvobex.sjwz.xiangqing.zhuanqian_qiyejianjie;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 我的关注界面布局
 */
//关注的商家显示界面
public class Wode_guanzhu extends Activity implements OnClickListener {

	private Button tx_fanhui;

	private ListView wdgz_list;
	private MyApplication app;
	private MyAdapter adapter;
	/**
	 * Shared by reference with MyAdapter, so appends and removals show on screen once
	 * notifyDataSetChanged is called.
	 */
	ArrayList<Follow_user> list = new ArrayList<Follow_user>();
	/**
	 * Overwritten for each parsed entry, so after a load it holds the last entry's id; unfollow
	 * sends this value.
	 */
	String shopid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wode_guaunzhu_acrivity);
		app = (MyApplication) getApplication();
		// The request goes out before the adapter exists; its success callback calls adapter,
		// which is assigned a few lines below.
		GetInData();
		tx_fanhui = (Button) findViewById(R.id.fanhui);
		tx_fanhui.setOnClickListener(this);
		wdgz_list = (ListView) findViewById(R.id.wdgz_list);
		adapter = new MyAdapter(this, list);
		wdgz_list.setAdapter(adapter);
		wdgz_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(Wode_guanzhu.this,
						zhuanqian_qiyejianjie.class);
				Bundle b = new Bundle();
				// The clicked position indexes list directly, matching getItemId, which returns
				// the position.
				b.putString("shopid", list.get(position).getShopid());
				in.putExtras(b);
				startActivity(in);

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		}
	}

	// 请求数据
	public void GetInData() {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());

		String service = "https://app.example/Public/demo/?service=weizhuan.GetFollow_user";
		NetUtils.post(this, service, params, new JsonCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// A missing or non-array "data" throws and is caught, leaving the list
					// unchanged. A missing shopId makes getString throw mid-loop, keeping earlier
					// entries but skipping the notify.
					JSONArray json2 = json.getJSONArray("data");
					for (int i = 0; i < json2.length(); i++) {
						JSONObject js = (JSONObject) json2.get(i);
						String shopname = js.optString("shopName");
						String shopImg = js.optString("shopImg");
						String shopintroduce = js.optString("shopintroduce");
						String row1 = js.optString("row1");
						String row2 = js.optString("row2");
						shopid = js.getString("shopId");
						list.add(new Follow_user(shopname, shopImg,
								shopintroduce, row1, row2, shopid));
					}
					// The list is never cleared here, so each further call to GetInData appends
					// the same shops again.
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

	// 取消关注
	public void unfollow() {

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("loginName", app.getLoginName());

		param.put("shopId", shopid);

		String service = "https://app.example/Public/demo/?service=Weizhuan.Delete_guanz";
		NetUtils.post(this, service, param, new JsonCallback() {
			@Override
			public void onSuccess(String response) {

			}

			@Override
			public void onError(VolleyError error) {

			}
		});
	}

	class MyAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private List<Follow_user> list;

		public MyAdapter(Context context, List<Follow_user> list) {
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

			return position;
		}

		/**
		 * The first inflation stores the row's views in a ViewHolder tag, and recycled rows reuse
		 * them instead of calling findViewById again.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewholder;
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = inflater.inflate(R.layout.follow_user_follow,
						null);
				viewholder.shopImg = (ImageView) convertView
						.findViewById(R.id.shopImg);
				viewholder.textView3 = (TextView) convertView
						.findViewById(R.id.textView3);
				viewholder.textView7 = (TextView) convertView
						.findViewById(R.id.textView7);
				viewholder.textView1 = (TextView) convertView
						.findViewById(R.id.textView1);
				viewholder.textView15 = (TextView) convertView
						.findViewById(R.id.textView15);
				viewholder.delect = (TextView) convertView
						.findViewById(R.id.delect);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			final Follow_user hp = list.get(position);
			viewholder.textView3.setText(hp.getShopintroduce());

			// Loads the shop image center-cropped to 200x150 px, showing a default image until it
			// arrives.
			Picasso.with(Wode_guanzhu.this)
					.load(hp.getShopimg()).centerCrop().resize(200, 150)
					.placeholder(R.drawable.listview_moren)
					.into(viewholder.shopImg);

			viewholder.textView7.setText(hp.getShopname());

			viewholder.textView1.setText("推广:" + hp.getRow1());
			viewholder.textView15.setText("优惠券:" + hp.getRow2());

			// The listener is replaced on every bind, so a recycled row's delete always acts on
			// the shop it currently shows.
			viewholder.delect.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					new Thread(new Runnable() {
						public void run() {

							HashMap<String, String> params = new HashMap<String, String>();
							params.put("loginName", app.getLoginName());
							// Sends this row's own shop id rather than the shopid field.
							params.put("shopId", hp.getShopid());
							String service = "https://app.example/Public/demo/?service=Weizhuan.Delete_guanz";

							NetUtils.post(Wode_guanzhu.this, service, params,
									new JsonCallback() {
										@Override
										public void onSuccess(String response) {
											Toast.makeText(Wode_guanzhu.this,
													"取消成功", Toast.LENGTH_SHORT)
													.show();
											// remove(hp) drops the captured entry and does nothing
											// if it is already gone; the size check skips empty
											// lists.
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

	/**
	 * Caches one row's views; it is stored as the row's tag in getView.
	 */
	class ViewHolder {
		private ImageView shopImg;
		private TextView textView1;
		private TextView textView3;
		private TextView textView7;
		private TextView textView15;
		private TextView delect;
	}

}
