/*
 * Home-screen fragment that shows the signed-in user's profile header (nickname, avatar, coin
 * balance, level, sign-in streak, phone and profile status) and a paged list of task ads. Network
 * calls go through NetUtils.post with JsonCallback, and their results are written straight into
 * the header views or appended to the shared list. A login name of "" or "Hello" is treated as a
 * guest everywhere. Guests see fixed placeholder texts and are sent to UserLogin_Activity by most
 * taps. Signing in needs a token, which GetToken stores in MyApplication first. The list starts
 * with one page from GetListData and grows through MyAsyncTask on each load-more gesture.
 */
package com.alvobex.sjwz.fragmentzhu;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.Adapter.DragListView;
import com.alvobex.sjwz.Cehua.ViewPagerAdapter;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.HomePage;
import com.alvobex.sjwz.pop.CustomProgressDialog;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.alvobex.sjwz.xiangqing.zhuanqian_fenxiangzhuan;
import com.alvobex.sjwz.xiangqing.zhuanqian_kggxiangqing;
import com.alvobex.sjwz.xiaoxizi.Xiaoxinzhongxin;
import com.alvobex.sjwz.zhuce.Zhuce_Age;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;
import com.midavik.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowYe_Feagment extends Fragment implements View.OnClickListener, DragListView.OnRefreshLoadingMoreListener {
	private View view;
	String num = "0";
	/**
	 * Passed to MyAsyncTask so that onPostExecute knows which DragListView completion call to
	 * make.
	 */
	private static final int DRAG_INDEX = 1;// 下拉刷新
	private static final int LOADMORE_INDEX = 2; // 上拉刷新
	CustomProgressDialog dialog;
	private View main;
	private View next_fragment;
	private List<View> views;
	private RelativeLayout relativeLayout;
	private ViewPagerAdapter vpAdapter;
	private ViewPager vp;
	private ScheduledExecutorService scheduledExecutorService;
	private int height;
	private int width;
	private ImageView wanshanziliao;
	private TextView tv_weiwanshan;
	private ImageView Img_shoutu;	
	private ImageView renzheng;
	private TextView tv_xiaoxi;
	private ImageView Img_xinxi;
	private TextView tv_renzheng;
	private TextView textView6;
	private TextView shenfen_id;
	private ImageView imageView1;
	private TextView shenfen_id1;
	private TextView textView2;
	private ImageView Img_renzheng;
	private TextView textView7;
	private ImageView imageView2;
    private  DragListView dlv_main;
	/**
	 * Application object that holds the login name and the sign-in token shared across screens; it
	 * is read on almost every click and request.
	 */
	private MyApplication app;
	private Context context;
	public ShowYe_Feagment() {
	}
	/**
	 * The context set here is replaced by getActivity() in onCreateView, so it only matters before
	 * the view is created.
	 */
	public ShowYe_Feagment(Context context) {
		this.context = context;
	}	
	public static final String DATABASE ="Database";
	public static final String PATH = "/data/data/code.sharedpreferences/shared_prefs/Database.xml";
	private MyAdapter adapter;	
	/**
	 * Paging state for the All_renwu request: tiaoshu is sent as "first" and yeshushu as "last".
	 * The first page uses first=0, last=10; each load-more adds 10 before sending, giving
	 * first=10, then 20, with last always 10.
	 */
	public int tiaoshu =0;
	public int yeshushu =10;
	/**
	 * Backing store for the ad list; MyAdapter holds this same list object, so rows appended here
	 * show up after notifyDataSetChanged.
	 */
	ArrayList<HomePage> list = new ArrayList<HomePage>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shouye_activity, container, false);
		// The activity's Application is assumed to be MyApplication; any other type would make
		// this cast throw.
		app = (MyApplication) getActivity().getApplication();
		context = getActivity();
		main = view.findViewById(R.id.main);
		next_fragment = view.findViewById(R.id.next_fragment);
		views = new ArrayList<View>();
		wanshanziliao = (ImageView) view.findViewById(R.id.wanshanziliao);
		// Guests get a login prompt; logged-in users trigger the server check in wanshanziliao(),
		// which decides whether the profile may be edited again.
		wanshanziliao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(app.getLoginName().equals("") || app.getLoginName().equals("Hello")){
					Toast.makeText(getActivity(), "您还没有登录，请登录！",
							Toast.LENGTH_SHORT).show();
					Intent intent =  new Intent(getActivity(),UserLogin_Activity.class);
					startActivity(intent);
				}else if(!app.getLoginName().equals("") && !app.getLoginName().equals("Hello")){
					wanshanziliao();
				}
			}
		});
		tv_weiwanshan = (TextView) view.findViewById(R.id.tv_weiwanshan);
		tv_weiwanshan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});
		Img_shoutu = (ImageView) view.findViewById(R.id.Img_shoutu);
		Img_shoutu.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				if(app.getLoginName().equals("") || app.getLoginName().equals("Hello")){
					Toast.makeText(getActivity(), "您还没有登录，请登录！",
							Toast.LENGTH_SHORT).show();
					Intent intent =  new Intent(getActivity(),UserLogin_Activity.class);
					startActivity(intent);
				}else if(!app.getLoginName().equals("") && !app.getLoginName().equals("Hello")){
					Intent intent = new Intent(getActivity(), ShouTuActivity.class);
					startActivity(intent);
				}
			}
		});		
		renzheng = (ImageView) view.findViewById(R.id.renzheng);
		renzheng.setOnClickListener(this);
		tv_xiaoxi = (TextView) view.findViewById(R.id.tv_xiaoxi);
		tv_xiaoxi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 Intent in = new Intent(getActivity(),Xiaoxinzhongxin.class);
				 startActivity(in);
			}
		});
		Img_xinxi = (ImageView) view.findViewById(R.id.Img_xinxi111);
		Img_xinxi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(getActivity(),Xiaoxinzhongxin.class);
				 startActivity(in);
			}
		});
		tv_renzheng = (TextView) view.findViewById(R.id.tv_renzheng);
		tv_renzheng.setOnClickListener(this);
		textView6 = (TextView) view.findViewById(R.id.textView6);
		textView6.setOnClickListener(this);
		shenfen_id = (TextView) view.findViewById(R.id.shenfen_id);
		shenfen_id.setOnClickListener(this);
		imageView1 = (ImageView) view.findViewById(R.id.imageView1);
		imageView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {				
			 // Only guests react to an avatar tap; for a logged-in user the click does nothing.
			 if(app.getLoginName().equals("") ||app.getLoginName().equals("Hello")){
					Intent intent =  new Intent(getActivity(),UserLogin_Activity.class);
					startActivity(intent);
				}
			}
		});
		shenfen_id1 = (TextView) view.findViewById(R.id.shenfen_id1);
		shenfen_id1.setOnClickListener(this);
		textView2 = (TextView) view.findViewById(R.id.textView2);
		textView2.setOnClickListener(this);
		Img_renzheng = (ImageView) view.findViewById(R.id.Img_renzheng);
		Img_renzheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// phonestate is filled in by the Update response, so before that response arrives
				// it is still "" and the login-name branch decides.
				if(phonestate.equals("0") && phonestate.equals("")){
					Intent in = new Intent(getActivity(),Renzheng.class);
					 startActivity(in);
				}else if(!app.getLoginName().equals("") && !app.getLoginName().equals("Hello")){
					Intent in = new Intent(getActivity(),Renzheng.class);
					 startActivity(in);
		    	}else{
		    		Intent intent =  new Intent(getActivity(),UserLogin_Activity.class);
					startActivity(intent);
		    	}
			}
		});
		textView7 = (TextView) view.findViewById(R.id.textView7);
		textView7.setOnClickListener(this);
		imageView2 = (ImageView) view.findViewById(R.id.imageView2);
		imageView2.setOnClickListener(this);
		// The request is sent before dlv_main and adapter are set up; the rows it returns are
		// added to list and shown through the adapter built just below.
		GetListData();
		dlv_main = (DragListView)view.findViewById(R.id.dlv_main);	
		adapter = new MyAdapter(context, list);
		dlv_main.setAdapter(adapter);
        dlv_main.setOnRefreshListener(this);
		dlv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				
				// ad_type picks the detail screen: 1 opens zhuanqian_kggxiangqing and 2 opens
				// zhuanqian_fenxiangzhuan, both receiving ad_id as a string extra; any other type
				// does nothing.
				if(list.get(position).getAd_type()==1){
					Intent in = new Intent(getActivity(),zhuanqian_kggxiangqing.class);
					Bundle b = new Bundle();
					b.putString("ad_id",list.get(position).getAd_id()+"");
					in.putExtras(b);					
					startActivity(in);
				}else if (list.get(position).getAd_type() == 2) {
					Intent in = new Intent(getActivity(),zhuanqian_fenxiangzhuan.class);
					Bundle b = new Bundle();
					b.putString("ad_id",list.get(position).getAd_id()+"");
					in.putExtras(b);
					startActivity(in);
				}
				
				
				
			}
		});
				
		// Fetches the profile header for logged-in users; the block after it fills the header with
		// guest placeholders when the login name is empty.
		Update();
		// Only the empty name is checked here, so a "Hello" name keeps the layout's default header
		// texts.
		if(app.getLoginName().equals("")){
		shenfen_id.setText("登录赚钱");
		imageView1.setImageResource(R.drawable.head);
		textView2.setText("新用户送200");
		textView6.setText("您还没有签到");
		textView7.setText("签到可以赚取威币");
		wanshanziliao.setBackground(getResources().getDrawable(R.drawable.weiwanshan));
		tv_weiwanshan.setText("未完善资料");
		Img_renzheng.setImageDrawable(getResources().getDrawable(R.drawable.weirenzheng));
		tv_renzheng.setText("手机未认证");
		renzheng.setBackground(getResources().getDrawable(R.drawable.weirenz));
		shenfen_id1.setText("LV0");
		}
		return view;
	}

	
	public void onActivityResult(int requestCode ,int resultCode,Intent data){
	  super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	/**
	 * Every call made through this fragment also shows the request code in a short toast after
	 * passing the intent on.
	 */
	public void startActivityForResult(Intent intent,int requestCode){
		super.startActivityForResult(intent, requestCode);
		Toast.makeText(getActivity(), requestCode+"", Toast.LENGTH_SHORT).show();
	}
	/**
	 * Runs only for logged-in users, posting the login name to Select_homepage from a new thread.
	 * The success callback then fills every header view from the "data" object. Guests get no
	 * request, and the header keeps whatever placeholders were set.
	 */
	public void Update(){
		 if(!app.getLoginName().equals("") && !app.getLoginName().equals("Hello")){
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("loginName", app.getLoginName());
						NetUtils.post(getActivity(), "https://api.example/Public/demo/?service=weizhuan.Select_homepage", params, new JsonCallback(){
							@Override
							public void onSuccess(String response) {
								// The fragment may have been detached before the response came
								// back; getResources() and getActivity() below would then fail, so
								// the result is dropped.
								if(!isAdded()) return;
								try {
									JSONObject jsonobj = new JSONObject(response);
									JSONObject data = jsonobj.getJSONObject("data");
									String nickName = data.optString("nickName");
									String weibi= data.optString("weibi");
									String userRand = data.optString("userRand");
									// getString, unlike the optString calls above, throws
									// JSONException when "signin" is absent, and that aborts the
									// rest of the header update.
									String sigin = data.getString("signin");
									// "signin" is the day in a three-day cycle: after day 1, 2 and
									// 3 the texts show 10, 20 and 30 coins today and 20, 30 and 10
									// tomorrow. Any value other than these three or "未签到" leaves
									// both texts unchanged.
									if(sigin.equals("未签到")){
										textView6.setText("您还没有签到");
										textView7.setText("签到可以赚取威币");
									}else if(sigin.equals("1")){
										textView6.setText("今日已领取10威币");
										textView7.setText("明日可领取20威币");
									}else if(sigin.equals("2")){
										textView6.setText("今日已领取20威币");
										textView7.setText("明日可领取30威币");
									}else if(sigin.equals("3")){
										textView6.setText("今日已领取30威币");
										textView7.setText("明日可领取10威币");
									}
									
									String userPhoto = data.optString("userPhoto");						
									shenfen_id.setText(nickName);
									 // Stored in the field so that the Img_renzheng click handler
									 // can read it later.
									 phonestate = data.getString("phonestate");
									String My  = data.getString("My");
									if(My.equals("以完善")){
										wanshanziliao.setBackground(getResources().getDrawable(R.drawable.yiwanshan));
										tv_weiwanshan.setText("已完善资料");
									}else if(My.equals("0")){
										wanshanziliao.setBackground(getResources().getDrawable(R.drawable.weiwanshan));
										tv_weiwanshan.setText("未完善资料");
									}
									// org.json optString returns the text "null" for a JSON null,
									// so a user without a nickname is shown by login name instead.
									if(nickName.equals("null")){
										shenfen_id.setText(app.getLoginName());
									}else{
										shenfen_id.setText(nickName);
									}
									// "0" shows the phone as unverified and "1" as verified; other
									// values keep the current images and text.
									if(phonestate.equals("0")){
										renzheng.setBackground(getResources().getDrawable(R.drawable.weirenz));
										Img_renzheng.setBackground(getResources().getDrawable(R.drawable.weirenzheng));
										tv_renzheng.setText("手机未认证");
									}else if (phonestate.equals("1")){									
										renzheng.setBackground(getResources().getDrawable(R.drawable.yirenz));
										Img_renzheng.setImageResource(R.drawable.yirenzheng);
										tv_renzheng.setText("手机已认证");
									}									
								    // For example, userRand "3" is shown as "LV 3"; the guest
								    // placeholder is written as "LV0".
								    shenfen_id1.setText("LV "+userRand);
								    textView2.setText(weibi);								
									// Picasso shows the geren drawable until the photo loads, and
									// keeps it if the load fails.
									Picasso.with(getActivity()).load(userPhoto).placeholder(R.drawable.geren).into(imageView1);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							@Override
							public void onError(VolleyError error) {
								
							}
						});
					}
				}).start();
				
			}
			
	}	
	/**
	 * Phone verification flag from the last Update response; it stays "" until the first response
	 * is parsed.
	 */
	String phonestate = "";
	@Override
	public void onClick(View v) {
		// Handles the shared listener set on several header views; ids without a case here do
		// nothing on click.
		switch(v.getId()){
		case R.id.shenfen_id:
			if(app.getLoginName().equals("")||app.getLoginName().equals("Hello")){
				Intent in = new Intent(getActivity(),UserLogin_Activity.class);
				startActivity(in);
			}
			break;
		case R.id.textView6:
		// The three sign-in views share one path. Guests are sent to login, and a logged-in user
		// without a token only fetches one, so the first tap in that state does not sign in; a
		// later tap calls GetSigin unless Utils.isFastDoubleClick reports a repeated tap.
		case R.id.imageView2:
		case R.id.textView7:
			if(app.getLoginName().equals("")||app.getLoginName().equals("Hello")){
				Toast.makeText(getActivity(), "您还没有登录，请登录！",
						Toast.LENGTH_SHORT).show();
				Intent intent =  new Intent(getActivity(),UserLogin_Activity.class);
				startActivity(intent);
			}else if (!app.getLoginName().equals("") && !app.getLoginName().equals("Hello")){
				if(app.getToken().equals("")){
					GetToken();
				}else{
					if(!Utils.isFastDoubleClick()){					
						GetSigin();
					}
				}				
			}
			break;	
		}
	}
@Override
	public void onStart() {		
		// Every return to the started state reloads the profile header and the token, and
		// re-attaches the adapter so the list redraws from the current list contents.
		super.onStart();
		Update();
		GetToken();
		dlv_main.setAdapter(adapter);
		adapter.notifyDataSetChanged();		
	}


	@Override
	public void onResume() {	
		super.onResume();
		// Resets the header to guest placeholders when the login name is empty, for example after
		// a logout on another screen while this fragment was paused.
		if(app.getLoginName().equals("")){
			shenfen_id.setText("登录赚钱");
			imageView1.setImageResource(R.drawable.head);
			textView2.setText("新用户送200");
			textView6.setText("您还没有签到");
			textView7.setText("签到可以赚取威币");
			wanshanziliao.setBackground(getResources().getDrawable(R.drawable.weiwanshan));
			tv_weiwanshan.setText("未完善资料");
			Img_renzheng.setImageDrawable(getResources().getDrawable(R.drawable.weirenzheng));
			tv_renzheng.setText("手机未认证");
			renzheng.setBackground(getResources().getDrawable(R.drawable.weirenz));
			shenfen_id1.setText("LV0");
			}
		
	}


	@Override
	public void onStop() {
		super.onStop();		
	}


	@Override
	public void onPause() {		
		super.onPause();
		// The profile and token requests are also issued when the fragment pauses; Update's
		// isAdded check drops the result if the fragment has been detached by then.
		Update();
		GetToken();	
		if(app.getLoginName().equals("")){
			shenfen_id.setText("登录赚钱");
			imageView1.setImageResource(R.drawable.head);
			textView2.setText("新用户送200");
			textView6.setText("您还没有签到");
			textView7.setText("签到可以赚取威币");
			wanshanziliao.setBackground(getResources().getDrawable(R.drawable.weiwanshan));
			tv_weiwanshan.setText("未完善资料");
			Img_renzheng.setImageDrawable(getResources().getDrawable(R.drawable.weirenzheng));
			tv_renzheng.setText("手机未认证");
			renzheng.setBackground(getResources().getDrawable(R.drawable.weirenz));
			shenfen_id1.setText("LV0");
			}
		
		
	}


	@Override
	public void onDestroyView() {		
		super.onDestroyView();		
	}
	
    /**
     * List adapter over the ad rows; one row per HomePage, with the item id being its position.
     */
    class MyAdapter extends BaseAdapter{
    	private LayoutInflater inflater;
    	private Context context;
    	List<HomePage> newlist;
    	public MyAdapter(Context context ,List<HomePage> newlist){
    		this.context =context;
    		this.newlist = newlist;
    		inflater =LayoutInflater.from(context);
    	}
		@Override
		public int getCount() {
			return newlist.size();
		}
		@Override
		public Object getItem(int position) {
			return newlist.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder ;
			// Rows are recycled: a new row is inflated and its views are cached in a ViewHolder
			// tag only when there is no convertView to reuse.
			if(convertView==null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.homepage_item, null);
				holder.imageView3 = (ImageView) convertView.findViewById(R.id.imageView3);
				holder.textView3 = (TextView) convertView.findViewById(R.id.textView3);
				holder.textView9 = (TextView) convertView.findViewById(R.id.textView9);
				holder.danci_jine = (Button) convertView.findViewById(R.id.danci_jine);
				convertView.setTag(holder);
			}else{
				holder  = (ViewHolder) convertView.getTag();
				
			}	
			HomePage hp = newlist.get(position);
			holder.textView3.setText(hp.getAd_title());
			// Button background by ad type: 2 gets lingququ and 1 gets guanggao. A REP value of
			// "error" then overrides either one with the grey huise background, so that check must
			// stay after the type check.
			if(hp.getAd_type()==2){
				holder.danci_jine.setBackground(getResources().getDrawable(R.drawable.lingququ));
			}else if(hp.getAd_type()==1){
				holder.danci_jine.setBackground(getResources().getDrawable(R.drawable.guanggao));
			}
			if(hp.getReq().equals("error")){
				holder.danci_jine.setBackground(getResources().getDrawable(R.drawable.huise));
			}
			// For example, weibi 50 shows "50威币" on the button.
			holder.danci_jine.setText(hp.getWeibi()+"威币");
			// Images are center-cropped to 200 by 150 pixels, with listview_moren shown while
			// loading or on failure.
			Picasso.with(getActivity()).load(hp.getImg_path()).centerCrop().resize(200, 150).placeholder(R.drawable.listview_moren).into(holder.imageView3);
			holder.textView9.setText(hp.getAd_content());
			holder.danci_jine.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {

					// Reads from the fragment's list rather than newlist, which is the same
					// object, and uses the position captured when the row was bound; it opens the
					// same screens as the item click.
					if(list.get(position).getAd_type()==1){
						Intent in = new Intent(getActivity(),zhuanqian_kggxiangqing.class);
						Bundle b = new Bundle();
						b.putString("ad_id",list.get(position).getAd_id()+"");
						in.putExtras(b);
						startActivity(in);
					}else if (list.get(position).getAd_type() == 2) {
						Intent in = new Intent(getActivity(),zhuanqian_fenxiangzhuan.class);
						Bundle b = new Bundle();
						b.putString("ad_id",list.get(position).getAd_id()+"");
						in.putExtras(b);
						startActivity(in);
					}
					
				}
			});
			
			return convertView;
		}
    	
    }
    class ViewHolder {
		public ImageView imageView3;
		public TextView textView3;
		public TextView textView9;
		public Button danci_jine;
	}

	/**
	 * The pull-to-refresh callback performs no work, so the list is not reloaded from the first
	 * page.
	 */
	@Override
	public void onRefresh() {			
	  
	}
	
	
	
	@Override
	public void onLoadMore() {
		// Each load-more gesture starts one task; the page offset is advanced inside the task.
		new MyAsyncTask(context, LOADMORE_INDEX).execute();	
	}
	/**
	 * Sends the next page request in the background and then ends the DragListView loading state.
	 * Parsed rows are appended to list by the callback and shown through notifyDataSetChanged.
	 */
	class MyAsyncTask extends AsyncTask<Void, Void, Void>{
    	private Context context;
    	private int index;
    	public MyAsyncTask(Context context ,int index){
    		this.context = context;
    		this.index = index;
    	}
		@Override
		protected Void doInBackground(Void... arg0) {
			final HashMap<String, String> param = new HashMap<String, String>();
			try {	
				// The offset advances before the request is sent, whatever its outcome, so
				// repeated gestures ask for 10, 20, 30 and so on.
				tiaoshu += yeshushu;
				param.put("first",tiaoshu+"");
				param.put("last",yeshushu+"");
				param.put("loginName", app.getLoginName());
				NetUtils.post(context, "https://api.example/Public/demo/?service=weizhuan.All_renwu", param, new JsonCallback(){
					@Override
					public void onSuccess(String response) {
						try {
							JSONObject jsonobj = new JSONObject(response);
							JSONArray jsonarray = jsonobj.getJSONArray("data");
							// An empty "data" array means no more rows; the toast says loading is
							// finished, and the loop below adds nothing.
							if(jsonarray.length()==0){
								Toast.makeText(context, "数据已经加载完毕", Toast.LENGTH_SHORT).show();
							}
							for(int i=0;i<jsonarray.length();i++){
								JSONObject object = (JSONObject) jsonarray.get(i);
								int ad_id = object.getInt("ad_id");
								String ad_title = object.getString("ad_title");
								String ad_content = object.getString("ad_content");
								int ad_type = object.getInt("ad_type");
								int catId1 = object.getInt("catId1");
								int weibi = object.getInt("ad_weibi");
								int sendNums = object.getInt("sendNums");
								int ad_photo_num = object.getInt("ad_photo_num");
								int is_audit = object.getInt("is_audit");
								int status = object.getInt("status");
								int stick = object.getInt("stick");
								String img_path = object.getString("img_path");
								// Each row needs every key shown here; a missing key or a
								// non-integer value throws, and the catch below drops the rest of
								// the page, including rows after the bad one.
								String rep = object.getString("REP");		
								list.add(new HomePage(ad_id, ad_title, ad_content, ad_type,
										catId1, weibi, sendNums, ad_photo_num, is_audit, status, stick, img_path,rep));
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onError(VolleyError error) {	
						Toast.makeText(getActivity(), "网络连接超时，请检查网络", Toast.LENGTH_SHORT).show();
					};
			});
				// Because of this sleep, onPostExecute runs no earlier than two seconds after the
				// request was posted.
				Thread.sleep(2000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPreExecute() {		
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(Void result) {		
			super.onPostExecute(result);
			// DRAG_INDEX ends a pull-to-refresh and LOADMORE_INDEX ends a load-more; false is the
			// argument passed to onLoadMoreComplete.
			if(index==DRAG_INDEX){
				dlv_main.onRefreshComplete();
			}else if(index==LOADMORE_INDEX){
				 dlv_main.onLoadMoreComplete(false);
			}	
		}		    	
    }
	/**
	 * Requests the first page of ads with first=tiaoshu and last=yeshushu. Logged-in users also
	 * send loginName; guests send only the paging values. Both branches parse the response the
	 * same way and append the rows to list.
	 */
	public void  GetListData(){
		if(!app.getLoginName().equals("") && !app.getLoginName().equals("Hello")){
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("first", tiaoshu+"");
			param.put("last",yeshushu+"");
			param.put("loginName", app.getLoginName());
			NetUtils.post(context, "https://api.example/Public/demo/?service=weizhuan.All_renwu", param, new JsonCallback(){
				@Override
				public void onSuccess(String response) {
					try {
						JSONObject jsonobj = new JSONObject(response);
						JSONArray jsonarray = jsonobj.getJSONArray("data");
						// A JSONException on any row stops the loop, so rows already added stay
						// and the rest of the page is lost; a failed request adds nothing.
						for(int i=0;i<jsonarray.length();i++){
							JSONObject object = (JSONObject) jsonarray.get(i);
							int ad_id = object.getInt("ad_id");
							String ad_title = object.getString("ad_title");
							String ad_content = object.getString("ad_content");
							int ad_type = object.getInt("ad_type");
							int catId1 = object.getInt("catId1");
							int weibi = object.getInt("ad_weibi");
							int sendNums = object.getInt("sendNums");
							int ad_photo_num = object.getInt("ad_photo_num");
							int is_audit = object.getInt("is_audit");
							int status = object.getInt("status");
							int stick = object.getInt("stick");
							String req= object.getString("REP");
							String img_path = object.getString("img_path");
							list.add(new HomePage(ad_id, ad_title, ad_content, ad_type,
									catId1, weibi, sendNums, ad_photo_num, is_audit, status, stick, img_path, req));
						}
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onError(VolleyError error) {
					
				};
			});
		}else{		
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("first", tiaoshu+"");
			param.put("last",yeshushu+"");
			NetUtils.post(context, "https://api.example/Public/demo/?service=weizhuan.All_renwu", param, new JsonCallback(){
				@Override
				public void onSuccess(String response) {
					try {
						JSONObject jsonobj = new JSONObject(response);
						JSONArray jsonarray = jsonobj.getJSONArray("data");
						for(int i=0;i<jsonarray.length();i++){
							JSONObject object = (JSONObject) jsonarray.get(i);
							int ad_id = object.getInt("ad_id");
							String ad_title = object.getString("ad_title");
							String ad_content = object.getString("ad_content");
							int ad_type = object.getInt("ad_type");
							int catId1 = object.getInt("catId1");
							int weibi = object.getInt("ad_weibi");
							int sendNums = object.getInt("sendNums");
							int ad_photo_num = object.getInt("ad_photo_num");
							int is_audit = object.getInt("is_audit");
							int status = object.getInt("status");
							int stick = object.getInt("stick");
							String req= object.getString("REP");
							String img_path = object.getString("img_path");
							list.add(new HomePage(ad_id, ad_title, ad_content, ad_type,
									catId1, weibi, sendNums, ad_photo_num, is_audit, status, stick, img_path, req));
						}
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onError(VolleyError error) {
					
				};
			});
		}	
		
	}
	/**
	 * Signs the user in for the day with loginName and the stored token sent as "tokens". "num" 1
	 * to 3 is the day reached in the cycle, while "4" means already signed in today, with "iop"
	 * giving that day. Every one of these four cases opens geren_sign with the day, plus iop for
	 * case 4.
	 */
	public void GetSigin(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		params.put("tokens", app.getToken());
		NetUtils.post(getActivity(), "https://api.example/Public/demo/?service=weizhuan.Insert_user_signin", params, new JsonCallback(){
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonobj = new JSONObject(response);				
					JSONObject data = jsonobj.getJSONObject("data");
					String str = data.getString("num");
					if(str.equals("1")){
						textView6.setText("今日已领取10威币");
						textView7.setText("明日可领取20威币");
						 Toast.makeText(getActivity(), "签到成功,"+textView6.getText(),
							 Toast.LENGTH_SHORT).show(); 
							 Intent in = new Intent(getActivity(),geren_sign.class); 					 
							 Bundle b = new Bundle(); 
							 b.putString("day", str);
							 in.putExtras(b);
							 // num is set to "1" after any handled sign-in response.
							 num = "1";
							 startActivity(in);
					}else if(str.equals("2")){
					    textView6.setText("今日已领取20威币");
						textView7.setText("明日可领取30威币");
					   Toast.makeText(getActivity(), "签到成功,"+textView6.getText(),
							   Toast.LENGTH_SHORT).show(); 
						Intent in = new Intent(getActivity(),geren_sign.class); 
						Bundle b = new Bundle();
							 b.putString("day", str);
							 in.putExtras(b);
						num = "1";	 	
						 startActivity(in);
					}else if(str.equals("3")){
						 textView6.setText("今日已领取30威币");
						 textView7.setText("明日可领取10威币");
						 Toast.makeText(getActivity(), "签到成功,"+textView6.getText(),		
								 Toast.LENGTH_SHORT).show(); 
							Intent in = new Intent(getActivity(),geren_sign.class); 
							Bundle b = new Bundle();
								 b.putString("day", str);
								 in.putExtras(b);
						    num = "1";
					        startActivity(in);
					}else if (str.equals("4")){
						String iop = data.getString("iop");							
						 Toast.makeText(getActivity(), "您已经签到过了",								
							  Toast.LENGTH_SHORT).show(); 
						   if(iop.equals("1")){
							   textView6.setText("今日已领取10威币");
								textView7.setText("明日可领取20威币");
						   }else if(iop.equals("2")){
							   textView6.setText("今日已领取20威币");
							   textView7.setText("明日可领取30威币");
						   }else if(iop.equals("3")){
							   textView6.setText("今日已领取30威币");
							   textView7.setText("明日可领取10威币");
						   }
						  Intent in = new Intent(getActivity(),geren_sign.class); 						
						   Bundle b = new Bundle();
						   b.putString("day", str);
						   b.putString("iop", iop);
						   in.putExtras(b);
						 num = "1";
						 startActivity(in);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(VolleyError error) {			
			}
		});
	}
	/**
	 * Same request as GetSigin but with the token sent under "token". It uses long toasts, does
	 * not set num, and for "4" only updates the texts, without a toast or opening geren_sign.
	 */
	public void GetSig(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		params.put("token", app.getToken());
		NetUtils.post(getActivity(), "https://api.example/Public/demo/?service=weizhuan.Insert_user_signin", params, new JsonCallback(){
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonobj = new JSONObject(response);				
					JSONObject data = jsonobj.getJSONObject("data");
					String str = data.getString("num");
					if(str.equals("1")){
						textView6.setText("今日已领取10威币");
						textView7.setText("明日可领取20威币");
						 Toast.makeText(getActivity(), "签到成功,"+textView6.getText(),
							 Toast.LENGTH_LONG).show(); 
							 Intent in = new Intent(getActivity(),geren_sign.class); 					 
							 Bundle b = new Bundle(); 
							 b.putString("day", str);
							 in.putExtras(b);
							 startActivity(in);
					}else if(str.equals("2")){
					    textView6.setText("今日已领取20威币");
						textView7.setText("明日可领取30威币");
					   Toast.makeText(getActivity(), "签到成功,"+textView6.getText(),
							   Toast.LENGTH_LONG).show(); 
						Intent in = new Intent(getActivity(),geren_sign.class); 
						Bundle b = new Bundle();
							 b.putString("day", str);
							 in.putExtras(b);
							 startActivity(in);
					}else if(str.equals("3")){
						 textView6.setText("今日已领取30威币");
						 textView7.setText("明日可领取10威币");
						 Toast.makeText(getActivity(), "签到成功,"+textView6.getText(),
								 Toast.LENGTH_LONG).show(); 
							Intent in = new Intent(getActivity(),geren_sign.class); 
							Bundle b = new Bundle();
								 b.putString("day", str);
								 in.putExtras(b);
								 startActivity(in);
					}else if (str.equals("4")){
						String iop = data.getString("iop");						
						   if(iop.equals("1")){
							   textView6.setText("今日已领取10威币");
								textView7.setText("明日可领取20威币");
						   }else if(iop.equals("2")){
							   textView6.setText("今日已领取20威币");
							   textView7.setText("明日可领取30威币");
						   }else if(iop.equals("3")){
							   textView6.setText("今日已领取30威币");
							   textView7.setText("明日可领取10威币");
						   }
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(VolleyError error) {			
			}
		});
	}
	/**
	 * Fetches a token for the current login name and stores the "tokens" value in MyApplication,
	 * where GetSigin and the click handler read it. A failed request or bad JSON leaves the stored
	 * token as it was.
	 */
	public void GetToken(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName",app.getLoginName());
		NetUtils.post(getActivity(), "https://api.example/Public/demo/?service=weizhuan.Token", params, new JsonCallback(){
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonobj = new JSONObject(response);
					JSONObject data= jsonobj.getJSONObject("data");
					app.setToken(data.getString("tokens"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(VolleyError error) {			
			}
		});
	}
	/**
	 * Asks If_yue whether the profile may be edited: "error" shows a toast that less than a month
	 * has passed since the last time, and "success" opens Zhuce_Age. Any other value does nothing.
	 */
	public void wanshanziliao(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName",app.getLoginName());
		NetUtils.post(getActivity(), "https://api.example/Public/demo/?service=Weizhuan.If_yue", params, new JsonCallback(){
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonobj = new JSONObject(response);
					String data = jsonobj.getString("data");
					if(data.equals("error")){
						Toast.makeText(getActivity(), "距您上次还没超过1个月", Toast.LENGTH_SHORT).show();
					}else if(data.equals("success")){
						Intent in = new Intent(getActivity(),Zhuce_Age.class);
						startActivity(in);
					}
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
