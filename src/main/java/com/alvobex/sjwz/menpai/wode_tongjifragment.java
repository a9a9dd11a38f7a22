/*
 * Shows the user's group statistics, a list of recent members and a share button. onCreateView
 * binds the views and an adapter, wires the button and calls GetIniData. GetIniData posts the
 * login name and, from one response, fills the figures, the uid used for sharing and the list. The
 * share button sends users with no login name to the login screen; otherwise it opens a one-key
 * share sheet whose links carry that uid. Each list row shows a name, join time, amount and
 * avatar.
 */
package com.alvobex.sjwz.menpai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.Wode_shouyi;
import com.alvobex.sjwz.pingmu.SelectPicPopupWindow;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.midavik.util.BitmapCache;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class wode_tongjifragment extends Fragment {

	private TextView textView1, textView3, qianshu, jianxitudi, duoshoqian;
	/**
	 * Set only from a GetIniData response and read by showShare. Until that response arrives the
	 * field is null, and the concatenated links contain the text null.
	 */
	private String uid;
	private ListView sy_list;
	/**
	 * Shared with MyAdapter by reference; the response handler rewrites it and then notifies the
	 * adapter.
	 */
	ArrayList<Wode_shouyi> list = new ArrayList<Wode_shouyi>();
	private RequestQueue mQueue = null;
	private MyAdapter adapter;
	private MyApplication app;
	private Button xuanyao;
	SelectPicPopupWindow menuWindow;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.menpai_tongji_activity, null);
		app = (MyApplication) getActivity().getApplication();
		xuanyao = (Button) view.findViewById(R.id.xuanyao);
		textView1 = (TextView) view.findViewById(R.id.textView1);
		textView3 = (TextView) view.findViewById(R.id.textView3);
		duoshoqian = (TextView) view.findViewById(R.id.duoshoqian);
		sy_list = (ListView) view.findViewById(R.id.sy_list);
		qianshu = (TextView) view.findViewById(R.id.qianshu);
		jianxitudi = (TextView) view.findViewById(R.id.jianxitudi);
		adapter = new MyAdapter(getActivity(), list);
		sy_list.setAdapter(adapter);
		xuanyao.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unused")
			public void onClick(View v) {
				// An empty login name opens the login screen instead of the share sheet.
				if (app.getLoginName().equals("")) {
					Intent in = new Intent(getActivity(),
							UserLogin_Activity.class);
					startActivity(in);
				}else{
					showShare();
				}
			}
		});
		GetIniData();
		return view;

	}
	//一键分享方法
		private void showShare() {
			// Initialises the share library before the share request is built.
			ShareSDK.initSDK(getActivity());
			OnekeyShare oks = new OnekeyShare();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();

			// title标题
			oks.setTitle("我在“威赚”成立了门派，邀请你加入我们吧");
			// titleUrl是标题的网络链接
			oks.setTitleUrl("http://app.example/Home/share/mpshare/uid/" + uid);
			// text是分享文本
			oks.setText("赶快加入门派，一起来“威赚”赚钱吧！");
			// imageUrl是图片的网络路径
			oks.setImageUrl("http://m.app.example/images/logo.jpg");
			// url是分享的链接
			oks.setUrl("http://app.example/Home/share/mpshare/uid/" + uid);
			// Logs the share link, uid included, under the tag TAG.
			Log.i("TAG", "http://app.example/Home/share/mpshare/uid/" + uid);
			// site是分享此内容的网站名称
			oks.setSite(getString(R.string.app_name));
			// siteUrl是分享此内容的网站地址
			oks.setSiteUrl("http://app.example/Home/share/mpshare/uid/" + uid);

			// 启动分享GUI
			oks.show(getActivity());
		}
		

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@SuppressWarnings("unused")
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.xuanyao2:

				break;
			case R.id.button3:
				break;
			default:
				break;
			}

		}
	};

	public void GetIniData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		NetUtils.post(getActivity(), "https://a.app.example/Public/demo/?service=weizhuan.GetWode_menpai",
				params, new JsonCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							JSONObject jsonobj = new JSONObject(response);
							JSONObject json = jsonobj.getJSONObject("data");
							JSONArray js = json.getJSONArray("dangtian");
							// Only the first element of dangtian is read. An empty array makes
							// getJSONObject(0) throw, and the catch leaves every later figure and
							// the list unchanged.
							JSONObject jss = js.getJSONObject(0);
							String shouru = jss.getString("shouru");
							// getString returns a JSON null as the text "null", which is shown as
							// zero: null gives "0威币", while "12" gives "12威币".
							if (shouru.equals("null")) {
								textView1.setText("0威币");
							} else {
								textView1.setText(shouru + "威币");
							}

							// optString returns an empty string for a missing key, so a missing
							// renshu shows just "人" instead of failing.
							String renshu = json.optString("renshu");
							textView3.setText(renshu + "人");
							uid = json.optString("uid");

							String zstudi = json.optString("zstudi");
							duoshoqian.setText(zstudi + "人");

							String jxtudi = json.optString("jxtudi");
							jianxitudi.setText(jxtudi + "人");

							// getJSONArray throws when tudi is absent. Everything below, the list
							// refresh included, is then skipped, while the figures already set
							// stay updated.
							JSONArray gx = json.getJSONArray("tudi");

							JSONObject gxx = gx.getJSONObject(0);
							String gongxiang = gxx.optString("gongxiang");
							// Same null-to-zero handling as the daily income figure.
							if (gongxiang.equals("null")) {
								qianshu.setText("0威币");
							} else {
								qianshu.setText(gongxiang + "威币");
							}

							

							JSONArray sy = json.getJSONArray("zxtd");
							// Cleared first so a refetch replaces the rows instead of adding
							// duplicates.
							list.clear();
							for (int i = 0; i < sy.length(); i++) {
								JSONObject syy = sy.getJSONObject(i);
								String nickName = syy.optString("userId");
								String addtime = syy.optString("createTime");
								String userPhoto = syy.optString("userPhoto");
								// getInt throws on a missing or non-numeric jl. The catch then
								// leaves only the rows read so far and skips notifyDataSetChanged.
								int money = syy.getInt("jl");
								list.add(new Wode_shouyi(nickName, addtime,userPhoto,money));
							}
							adapter.notifyDataSetChanged();

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					// A failed request leaves every view and the list as they were.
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
			// Sets the fragment's mQueue, which the image loader in getView uses, so it exists
			// before any row is drawn.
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

			// Inflates the row once and caches its children in a ViewHolder tag; recycled rows
			// reuse that tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater
						.inflate(R.layout.wode_shouyi_item, null);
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
			// Requests the avatar capped at 30 by 30 pixels; listview_moren shows during loading
			// and on failure.
			imageLoader.get(ws.getUserPhoto(), listener, 30, 30);
			return convertView;
		}

	}

	/**
	 * Holds a row's child views so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		private TextView tudi_name;
		private ImageView tudi_touxiang;
		private TextView textView4;
		private TextView money1;
	}

	

}
