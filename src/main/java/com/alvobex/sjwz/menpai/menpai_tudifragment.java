/*
 * Shows a list of members fetched from the server for the logged-in user. onCreateView binds an
 * adapter to the list field and starts GetIniData. GetIniData posts the login name, rebuilds the
 * list from the response's qbtd array and tells the adapter to redraw. Each row shows a name, join
 * time, amount and avatar. The avatar comes through a Volley image loader that uses the request
 * queue created by the adapter's constructor.
 */
package com.alvobex.sjwz.menpai;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.alvobex.sjwz.model.Wode_shouyi;
import com.midavik.util.BitmapCache;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class menpai_tudifragment extends Fragment {

	private ListView tudi_list;
	private RequestQueue mQueue = null;
	/**
	 * Shared by reference with MyAdapter, so filling it here and calling notifyDataSetChanged is
	 * how new rows reach the ListView.
	 */
	ArrayList<Wode_shouyi> list = new ArrayList<Wode_shouyi>();
	private MyAdapter adapter;
	private MyApplication app;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menpai_tudi_activity, null);
		// The application object supplies the login name sent with the request.
		app = (MyApplication) getActivity().getApplication();
		tudi_list = (ListView) view.findViewById(R.id.tudi_list);
		adapter = new MyAdapter(getActivity(), list);
		tudi_list.setAdapter(adapter);
		// Runs on every view creation, so each rebuild of the view fetches the list again and
		// replaces it.
		GetIniData();
		return view;
	}

	public void GetIniData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		NetUtils.post(getActivity(), "https://a.app.example/Public/demo/?service=Weizhuan.GetWode_menpai_num",
				params, new JsonCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							JSONObject jsonobj = new JSONObject(response);
							JSONObject json = jsonobj.getJSONObject("data");
							JSONArray sy = json.getJSONArray("qbtd");
							// Clearing before adding replaces the old rows instead of appending a
							// second copy on a refetch.
							list.clear();
							for (int i = 0; i < sy.length(); i++) {
								JSONObject syy = sy.getJSONObject(i);
								String nickName = syy.optString("userId");
								String addtime = syy.optString("createTime");
								String userPhoto = syy.optString("userPhoto");
								// Unlike the optString calls above, getInt throws when jl is
								// missing or not numeric. The catch then ends the loop, leaving
								// only the rows read so far, and skips notifyDataSetChanged.
								int money = syy.getInt("jl");
								list.add(new Wode_shouyi(nickName, addtime,userPhoto,money));
							}
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					// A failed request leaves the list as it was.
					@Override
					public void onError(VolleyError error) {
					}
				});
	}

	class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Wode_shouyi> list;
		private Context context;

		public MyAdapter(Context context, List<Wode_shouyi> list) {
			this.list = list;
			this.context = context;
			inflater = LayoutInflater.from(context);
			// Sets the fragment's mQueue, which getView needs, so the adapter must be built before
			// any row is drawn.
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

			ViewHolder vh;

			// Each row view is inflated once and its child views are cached in a ViewHolder tag,
			// which recycled rows reuse.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater
						.inflate(R.layout.wode_tudi_item, null);
				vh.tudi_touxiang = (ImageView) convertView
						.findViewById(R.id.tudi_touxiang);

				vh.tudi_name = (TextView) convertView
						.findViewById(R.id.tudi_name);
				vh.textView4 = (TextView) convertView
						.findViewById(R.id.textView4);
				vh.money1=(TextView) convertView
						.findViewById(R.id.money1);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			Wode_shouyi ws = list.get(position);
			vh.tudi_name.setText(ws.getNickName());
			vh.textView4.setText("加入时间：" + ws.getAddtime());
			vh.money1.setText(ws.getMoney()+"威币");
			ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache());
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					vh.tudi_touxiang, R.drawable.listview_moren,
					R.drawable.listview_moren);
			// The 30, 30 caps the decoded bitmap's width and height in pixels.
			imageLoader.get(ws.getUserPhoto(), listener, 30, 30);
			return convertView;
		}

	}

	class ViewHolder {
		private TextView tudi_name;
		private ImageView tudi_touxiang;
		private TextView textView4;
		private TextView money1;
	}

}
