/*
 * Shows the exchange screen: a header with the user's name, level, coin balance and avatar, and a
 * pager with three child fragments switched by three tab labels. Update fills the header, either
 * with placeholder text when no login name is set or from a backend request run on a worker
 * thread. It is called from onCreateView, onStart and onResume, so the header refreshes each time
 * the fragment is shown. onResume builds a fresh adapter and resets the pager to the first tab.
 * The page listener recolours the tabs and slides an indicator image under the selected one.
 */
package com.alvobex.sjwz.fragmentzhu;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.duihuanzi.HuaFeiXianFragment;
import com.alvobex.sjwz.duihuanzi.QbFragment;
import com.alvobex.sjwz.duihuanzi.TiXianFragment;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.alvobex.sjwz.zuanqianzi.HomeFragmentAdapter;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class duihuan_Feargament extends Fragment implements View.OnClickListener{
	List<Fragment> list;
	private TextView shenfen_id,shenfen_id1,textView2;//名字，等级，唯币
	private ImageView imageView1;
	View view;
	private MyApplication app;
	ViewPager mViewPager;
	TextView tvTabTx, tvTabHf,tvTabQb;
	Resources resources;
	TranslateAnimation animation;
	ImageView mImageView;
	/**
	 * Set once in initImageView and read by the page listener to work out how far the indicator
	 * moves between tabs.
	 */
	int bitmapWidth;
	int offset;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		 view = inflater.inflate(R.layout.duihuan_activity, container, false);
		 // Views must be looked up in init and initTextView before initImageView uses mImageView,
		 // and app must be assigned before Update reads it.
		 init();
		initTextView();
	    initImageView();
	    app = (MyApplication) getActivity().getApplication();
	    Update();
		return view;
	}
	public void init(){
		shenfen_id=(TextView) view.findViewById(R.id.shenfen_id);
		shenfen_id.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the login screen only while no login name is stored; once logged in,
				// tapping the header does nothing.
				if(app.getLoginName().equals("")){
					 Intent intent =new Intent(getActivity(),UserLogin_Activity.class);
					 startActivity(intent);
				}
			}
		});
		shenfen_id1=(TextView) view.findViewById(R.id.shenfen_id1);
		shenfen_id1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(app.getLoginName().equals("")){
					 Intent intent =new Intent(getActivity(),UserLogin_Activity.class);
					 startActivity(intent);
				}
			}
		});
		textView2=(TextView) view.findViewById(R.id.textView2);
		textView2.setOnClickListener(this);
		imageView1=(ImageView) view.findViewById(R.id.imageView1);
		imageView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(app.getLoginName().equals("")){
					 Intent intent =new Intent(getActivity(),UserLogin_Activity.class);
					 startActivity(intent);
				}
			}
		});
		 mViewPager = (ViewPager) view.findViewById(R.id.vPager);
	        // Order matters: indices 0, 1 and 2 here match the tab listeners and the colour
	        // branches in onPageSelected.
	        list = new ArrayList<Fragment>();
	        list.add(new TiXianFragment());
	        list.add(new HuaFeiXianFragment());
	        list.add(new QbFragment());
	        resources = getResources();
	        mImageView =(ImageView) view.findViewById(R.id.iv_bottom_line);
	}
	public void initImageView(){
		 bitmapWidth = BitmapFactory.decodeResource(getResources(),
				 R.drawable.sliding).getWidth();// 获取图片宽度
		 DisplayMetrics dm = new DisplayMetrics();
		 getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		 int sccrenWidth = dm.widthPixels;
		 // Centres the indicator within the first third of the screen; for example, a 1080 px
		 // screen and a 60 px image give (360 - 60) / 2 = 150.
		 offset = (sccrenWidth / 3 - bitmapWidth) / 2;
		 Matrix matrix = new Matrix(); 
		 matrix.postTranslate(offset, 0); 
		 mImageView.setScaleType(ImageView.ScaleType.MATRIX);
		 mImageView.setImageMatrix(matrix);// 设置动画初始位置
	}
	public void onResume() {
        super.onResume();
        Update();
        // A new adapter is built on every resume from the same three fragment instances, using the
        // child fragment manager.
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(
        		getChildFragmentManager());
        adapter.setList(list);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(listener);
        mViewPager.setCurrentItem(0);
        // Called directly so the tab colours and indicator reflect the first tab after the reset;
        // preIndex keeps its old value, so the indicator slides back from the last selected tab.
        listener.onPageSelected(0);
    }

    private void initTextView() {
        tvTabTx = (TextView) view.findViewById(R.id.tv_tab_tx);
        tvTabHf = (TextView) view.findViewById(R.id.tv_tab_hf);
        tvTabQb = (TextView) view.findViewById(R.id.tv_tab_qb);

        tvTabTx.setOnClickListener(new MyOnClickListener(0));
        tvTabHf.setOnClickListener(new MyOnClickListener(1));
        tvTabQb.setOnClickListener(new MyOnClickListener(2));
    }
    /**
     * Selecting a page triggers the page listener, which updates the colours and indicator.
     */
    class MyOnClickListener implements View.OnClickListener {
    	 
		private int index;
        public MyOnClickListener(int i) {
        index =i;
        }
        @Override
        public void onClick(View arg0) {
        	mViewPager.setCurrentItem(index);
        	
        }
    }
    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
    	 // Remembers the last selected page so each animation starts where the previous one ended.
    	 int preIndex = 0;
        @Override
        public void onPageSelected(int arg0) {
        	
        	// The selected tab gets the line colour and the other two get black; any other index
        	// leaves the colours unchanged.
        	if (arg0 == 0) {
                tvTabTx.setTextColor(resources.getColor(R.color.line));
                tvTabHf.setTextColor(resources.getColor(R.color.black));
                tvTabQb.setTextColor(resources.getColor(R.color.black));
                
            	
            }
        	  if (arg0 == 1) {
                  tvTabTx.setTextColor(resources.getColor(R.color.black));
                  tvTabHf.setTextColor(resources.getColor(R.color.line));
                  tvTabQb.setTextColor(resources.getColor(R.color.black));
              
          	}
        	  if (arg0 == 2) {
                  tvTabTx.setTextColor(resources.getColor(R.color.black));
                  tvTabHf.setTextColor(resources.getColor(R.color.black));
                  tvTabQb.setTextColor(resources.getColor(R.color.line));
              
          	}
        	
            // The distance between tab centres; with offset 150 and width 60 this is 360, one
            // third of a 1080 px screen, so moving from tab 0 to tab 2 animates from 0 to 720.
            int one = offset * 2 + bitmapWidth;// 页卡1 -> 页卡2 偏移量
            animation = new TranslateAnimation(preIndex * one, arg0 * one, 0, 0);
            preIndex = arg0;
            // Without fill-after the indicator would snap back to its matrix start position when
            // the 300 ms animation ends.
            animation.setFillAfter(true);// true:图片停在动画结束位置
            animation.setDuration(300);
            mImageView.startAnimation(animation);
        }
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
    };
   
	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the support Fragment's private child fragment manager field by reflection when
		// detaching; if the field is missing or inaccessible, the exception is only printed.
		try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
	}
	/**
	 * Registered for the coin label, but no click action is taken.
	 */
	@Override
	public void onClick(View view) {
		
	}
	
	/**
	 * Three cases, keyed on the stored login name: empty shows fixed new-user text, the literal
	 * value "Hello" only shows a toast and leaves the header as it was, and anything else fetches
	 * the profile.
	 */
	public void Update(){
		if(app.getLoginName().equals("")){
			imageView1.setImageResource(R.drawable.head);
			shenfen_id.setText("新用户");
			shenfen_id1.setText("LV0");
			textView2.setText("注册即送200威币");
		}else if(app.getLoginName().equals("Hello")){
			Toast.makeText(getActivity(), "您好，你还没有登录", Toast.LENGTH_LONG).show();
		}
		else{
			// The request is started on a new thread; the callback writes straight to the header
			// views.
			new Thread(new Runnable() {
				@Override
				public void run() {
					HashMap<String, String> params=new HashMap<String, String>();
					params.put("loginName", app.getLoginName());
					NetUtils.post(getActivity(),"https://a.backend.example/Public/demo/?service=weizhuan.Select_homepage", params, new JsonCallback() {
						
						@Override
						public void onSuccess(String result) {
							// Drops the response if the fragment has been detached in the
							// meantime, since the views and getActivity would no longer be usable.
							if(!isAdded()) return;
							Log.e("TAG", result);
							try {
								JSONObject rs = new JSONObject(result);
								JSONObject json =rs.getJSONObject("data");
								Log.i("TAG", json.toString());
								String nickName =json.optString("nickName");
								String weibi =json.optString("weibi");
								String userRand =json.optString("userRand");
								String userPhoto =json.optString("userPhoto");
								 // optString returns the text "null" for a JSON null, in which
								 // case the login name is shown instead of a nickname.
								 if(nickName.equals("null")){
									shenfen_id.setText(app.getLoginName());
								 }else{
									 shenfen_id.setText(nickName);
								 }
								shenfen_id1.setText("LV"+userRand);
								textView2.setText(weibi+"威币");
								// The default head image is shown while the avatar URL loads.
								Picasso.with(getActivity()).load(userPhoto).placeholder(R.drawable.head).into(imageView1);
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
	
	@Override
	public void onStart() {
		super.onStart();
		 Update();
	}
}
