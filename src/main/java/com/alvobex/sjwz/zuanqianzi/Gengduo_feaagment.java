package com.alvobex.sjwz.zuanqianzi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the user's id and a share button. If the stored value is empty, the button opens the login
 * screen instead of sharing.
 */
public class Gengduo_feaagment extends Fragment implements OnClickListener {
	private Button tuijian;
	MyApplication app;
	private TextView tv_uid;
	String userid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent drops the layout_* attributes of the layout's root element.
		View view = inflater.inflate(R.layout.zhengqian_gengduo_activity, null);

		Button tuijian = (Button)view.findViewById(R.id.tuijian);
		// The same button gets a new listener below, which replaces this one. Only the later
		// listener runs.
		tuijian.setOnClickListener(this);

		app=(MyApplication) getActivity().getApplication();
		tv_uid = (TextView)view.findViewById(R.id.tv_uid);

		// Must follow the assignment of app, because getUid reads app.getLoginName().
		getUid();

		Button tuijian1 = (Button) view.findViewById(R.id.tuijian);
		tuijian1.setOnClickListener(new OnClickListener()
		{		

			@Override
			public void onClick(View v) {
				// This is the same value sent as loginName by getUid. If it is empty or "Hello"
				// (signed out after the guide), the user goes to login and nothing is shared.
				if(!app.getLoginName().equals("") && !app.getLoginName().equals("Hello"))
				{
					ShareSDK.initSDK(getActivity());
					OnekeyShare oks = new OnekeyShare();
					//关闭sso授权  
					oks.disableSSOWhenAuthorize();  
					// title标题
					oks.setTitle("我在“威赚”成立了门派，邀请你加入，一起赚钱吧！");
					// titleUrl是标题的网络链接
					oks.setTitleUrl("http://app.example/Home/share/mpshare/uid/"+userid);
					// text是分享文本
					oks.setText("赶快加入门派，一起来“威赚”赚钱吧");          
					// 图片的网络地址
					oks.setImageUrl("http://m.app.example/images/logo.jpg");      
					// url是分享链接
					oks.setUrl("http://app.example/Home/share/mpshare/uid/"+userid);  
					// site是分享此内容的网站名称
					oks.setSite(getString(R.string.app_name));   
					// siteUrl是分享此内容的网站地址
					oks.setSiteUrl("http://app.example/Home/share/mpshare/uid/"+userid);
					// 启动分享GUI  
					oks.show(getActivity());
				}else{
					Intent in=new Intent(getActivity(),UserLogin_Activity.class);
					startActivity(in);
				}
				


			}  
		}); 

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

	public void getUid() {
		HashMap<String, String> params = new HashMap<String, String>();
		// This request is made once per onCreateView. Until it succeeds, userid stays null.
		params.put("loginName", app.getLoginName());
		NetUtils.post(getActivity(),
				"https://a.app.example/Public/demo/?service=Weizhuan.Getuid",
				params, new JsonCallback() {

					@Override
					public void onError(VolleyError error) {

					}
					@Override
					public void onSuccess(String response) {

						JSONObject jj;
						try {
							// If there is no "data" object, a JSONException is thrown and both
							// userid and tv_uid stay unchanged. A missing "userId" yields "".
							jj = new JSONObject(response).getJSONObject("data");

							userid =jj.optString("userId");
							tv_uid.setText(userid);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}
	public void onStart()
	{
		super.onStart();
	}

}
