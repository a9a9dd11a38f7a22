/*
 * Builds a tabbed earnings page: a header with avatar, nickname, level and balance, above a
 * ViewPager of four child fragments switched by four tab labels with a sliding underline.
 * onCreateView inflates the layout, binds the views and creates the fragment list, measures the
 * underline offset, and then fills the header through Update. Update shows fixed new-user texts
 * when the MyApplication login name is empty or "Hello". Otherwise it posts the login name and
 * fills the header from the JSON "data" object. onResume and onStop each attach a fresh
 * HomeFragmentAdapter over the same list and reset to page 0, while the page listener recolors the
 * tabs and slides the underline from the previously selected index.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.alvobex.sjwz.zuanqianzi.DjqFragment_3;
import com.alvobex.sjwz.zuanqianzi.Fenxiang_Fegment;
import com.alvobex.sjwz.zuanqianzi.Gengduo_feaagment;
import com.alvobex.sjwz.zuanqianzi.HomeFragmentAdapter;
import com.alvobex.sjwz.zuanqianzi.KggFragment_1;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赚钱fragment
 * 
 * 主页内容多item布局fragment实现
 */

/**
 * 备注: fragment嵌套使用时的报错通过重写 onDetach() 方法解决
 */
public class zhuanqian_Fragement extends Fragment implements OnClickListener {

	private MyApplication app;
	private int weizhi;
	// 下划线 动画
	TranslateAnimation animation;
	// 下划线 图片偏移量
	int offset;
	// 下划线ImageView 图片宽度
	int bitmapWidth;
	// 头部四个TextView
	TextView tvTabOne;
	TextView tvTabTwo;
	TextView tvTabThree;
	TextView tvTabmore;
	// viewpager 下划线 ImageView
	ImageView mImageView;
	// 定义ViewPager对象
	ViewPager mViewPager;
	/**
	 * The four child pages, created once in init and reused by every adapter built in onResume and
	 * onStop, so list index 0..3 matches the tab index given to MyOnClickListener.
	 */
	List<Fragment> list;
	// 自定义头布局里的控件
	private ImageView imageView1;// 头像
	private TextView textView2;// 威币总额
	private TextView shenfen_id;// 昵称
	private TextView shenfen_id1;// 等级
	// 系统GetResource对象
	Resources resources;
	/** 根布局 */
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载上面导入的主页布局

		view = inflater.inflate(R.layout.zhuanqian_activity, container, false);
		// Order matters: init binds the views, builds list and binds mImageView, which
		// initImageView then reads; initTextView binds the tab labels the page listener recolors.
		init();
		initTextView();
		initImageView();
		// app must be assigned before Update runs on the next line; the click listeners set in
		// init read app only when clicked.
		app = (MyApplication) getActivity().getApplication();
		Update();
		return view;
	}

	public void init() {
		// 布局内部组件 TetView 跟 ImageView
		shenfen_id = (TextView) view.findViewById(R.id.shenfen_id);
		shenfen_id.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		shenfen_id1 = (TextView) view.findViewById(R.id.shenfen_id1);
		shenfen_id1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						UserLogin_Activity.class);
				startActivity(intent);
			}
		});
		textView2 = (TextView) view.findViewById(R.id.textView2);
		textView2.setOnClickListener(this);

		imageView1 = (ImageView) view.findViewById(R.id.imageView1);
		imageView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only a logged-out user (empty login name) is sent to the login screen; otherwise
				// tapping the avatar does nothing.
				if (app.getLoginName().equals("")) {
					Intent intent = new Intent(getActivity(),
							UserLogin_Activity.class);
					startActivity(intent);
				}
			}
		});

		// 实例化ViewPager对象

		mViewPager = (ViewPager) view.findViewById(R.id.vPager);
		// 实例化ViewPager所需要的 4个fragment
		list = new ArrayList<Fragment>();
		// List集合添加fragment
		list.add(new KggFragment_1());
		list.add(new Fenxiang_Fegment());
		list.add(new DjqFragment_3());
		list.add(new Gengduo_feaagment());

		// GetResource
		resources = getResources();
		// 下划线ImageView赋值 布局组件
		mImageView = (ImageView) view.findViewById(R.id.iv_bottom_line);
	}

	public void initImageView() {
		// 装入下划线ImageView Bitmap对象 且GetWidth
		bitmapWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.sliding).getWidth();

		// 获取手机屏幕信息 以便得到手机屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int sccrenWidth = dm.widthPixels;

		// 计算出下划线偏移量 (手机屏幕宽度/标题个数 - 下划线宽度)/2
		offset = (sccrenWidth / 4 - bitmapWidth) / 2;
		// 定义Matrix对象 矩阵设置图片的位移参数 实现下划线移动 单位为像素

		Matrix matrix = new Matrix();
		// Shifts the underline right by offset so it starts under the first tab; later animations
		// translate relative to this start.
		matrix.postTranslate(offset, 0);
		// 让下划线ImageView装入Matrix矩阵
		mImageView.setScaleType(ScaleType.MATRIX);
		mImageView.setImageMatrix(matrix);
	}

	// 初始化TextView

	private void initTextView() {

		// 实例化Textview
		tvTabOne = (TextView) view.findViewById(R.id.tv_tab_one);
		tvTabTwo = (TextView) view.findViewById(R.id.tv_tab_two);
		tvTabThree = (TextView) view.findViewById(R.id.tv_tab_three);
		tvTabmore = (TextView) view.findViewById(R.id.tv_tab_more);
		// 设置OnClick事件监听
		tvTabOne.setOnClickListener(new MyOnClickListener(0));
		tvTabTwo.setOnClickListener(new MyOnClickListener(1));
		tvTabThree.setOnClickListener(new MyOnClickListener(2));
		tvTabmore.setOnClickListener(new MyOnClickListener(3));
	}

	/**
	 * Each tab keeps its fixed page index; changing the current item lets the page listener
	 * recolor the tabs and move the underline.
	 */
	class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// 在这里设置 setCurrentItem参数为number 使页面切换

			mViewPager.setCurrentItem(index);

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("TAG", "onResume");
		// A new adapter on each resume, built on the child fragment manager so the four pages are
		// children of this fragment.
		HomeFragmentAdapter adapter = new HomeFragmentAdapter(
				getChildFragmentManager());
		adapter.setList(list);
		// 把适配器数据加载到ViewPager
		mViewPager.setAdapter(adapter);
		// 把监听器设置在ViewPager上
		mViewPager.setOnPageChangeListener(listener);
		// ViewPager默认显示第一个fragment
		mViewPager.setCurrentItem(0);
		// Called directly because setCurrentItem does not report a page the pager is already on,
		// which is the case right after setAdapter; this resyncs tab colors and animates the
		// underline from preIndex back to 0.
		listener.onPageSelected(0);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 刷新用户信息
		Update();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Rebuilds the adapter and resets to page 0 without touching tab colors or the underline;
		// onResume's explicit onPageSelected(0) brings them back in line.
		HomeFragmentAdapter adapter = new HomeFragmentAdapter(
				getChildFragmentManager());
		adapter.setList(list);
		// 把适配器数据加载到ViewPager
		mViewPager.setAdapter(adapter);
		// 把监听器设置在ViewPager上
		mViewPager.setOnPageChangeListener(listener);
		// ViewPager默认显示第一个fragment
		mViewPager.setCurrentItem(0);

		Log.i("TAG", "onStop");

	}

	/**
	 * 监听器
	 */
	private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

		// Last selected page, starting at 0; the next underline animation starts from this slot.
		int preIndex = 0;

		/**
		 * 
		 * ViewPage 滑动中便会调用
		 * 
		 * currentPosition : 当前页面 positionOffset:当前页面偏移的百分比
		 * 
		 * positionOffsetPixels:当前页面偏移的像素值
		 */
		@Override
		public void onPageScrolled(int currentPosition, float positionOffset,
				int positionOffsetPixels) {

		}

		/**
		 * ViewPage滑动选中页卡
		 */

		@Override
		public void onPageSelected(int position) {

			// Exactly one branch matches a position from 0 to 3, giving that tab the line color
			// and the rest black; any other position leaves the colors as they were but still
			// animates.
			if (position == 0) {
				tvTabOne.setTextColor(resources.getColor(R.color.line));
				tvTabTwo.setTextColor(resources.getColor(R.color.black));
				tvTabThree.setTextColor(resources.getColor(R.color.black));
				tvTabmore.setTextColor(resources.getColor(R.color.black));
			}
			if (position == 1) {
				tvTabOne.setTextColor(resources.getColor(R.color.black));
				tvTabTwo.setTextColor(resources.getColor(R.color.line));
				tvTabThree.setTextColor(resources.getColor(R.color.black));
				tvTabmore.setTextColor(resources.getColor(R.color.black));
			}

			if (position == 2) {
				tvTabOne.setTextColor(resources.getColor(R.color.black));
				tvTabTwo.setTextColor(resources.getColor(R.color.black));
				tvTabThree.setTextColor(resources.getColor(R.color.line));
				tvTabmore.setTextColor(resources.getColor(R.color.black));
			}
			if (position == 3) {
				tvTabOne.setTextColor(resources.getColor(R.color.black));
				tvTabTwo.setTextColor(resources.getColor(R.color.black));
				tvTabThree.setTextColor(resources.getColor(R.color.black));
				tvTabmore.setTextColor(resources.getColor(R.color.line));
			}

			// 下划线ImageView滚动距离
			int spaceOffset = offset * 2 + bitmapWidth;

			// 利用Android动画AnimationTranslateAnimation 下划线相应的动画

			animation = new TranslateAnimation(spaceOffset * preIndex,
					spaceOffset * position, 0, 0);
			// Stored so the next animation starts where this one ends; setFillAfter keeps the
			// underline drawn at that end point between selections.
			preIndex = position;
			// 设置 下划线ImageView滚动后停留在最后位置
			animation.setFillAfter(true);
			// 下划线ImageView每次滚动速度
			animation.setDuration(300);
			// 通过ImageView内部包裹的Animation启动动画并实现最终的移动效果
			mImageView.startAnimation(animation);

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	};

	// 将Fragment从它的FragmentManager中移除时被调用
	@Override
	public void onDetach() {
		super.onDetach();

		try {
			// Clears the support Fragment's private child manager field by reflection, so a later
			// getChildFragmentManager call builds a new one. If the field name is absent, the
			// exception is printed and detaching goes on.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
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

	// 设置用户信息
	public void Update() {

		// Both an empty name and "Hello" count as logged out, and the defaults are shown without
		// any network call.
		if (app.getLoginName().equals("") || app.getLoginName().equals("Hello")) {
			imageView1.setImageResource(R.drawable.head);
			shenfen_id.setText("新用户");
			shenfen_id1.setText("LV0");
			textView2.setText("注册即送200威币");
		} else {

			// The request is started from a new thread and posts the login name under the key
			// loginName.
			new Thread(new Runnable() {
				public void run() {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("loginName", app.getLoginName());

					String service = "https://app.example/Public/demo/?service=weizhuan.Select_homepage";
					NetUtils.post(getActivity(), service, params,
							new JsonCallback() {
								@Override
								public void onSuccess(String response) {
									// Stops here when the fragment is no longer attached, since
									// the views and the getActivity context used for Picasso
									// belong to that attachment.
									if (!isAdded()) return;
									try {
										JSONObject json = new JSONObject(
												response);

										// getJSONObject throws when "data" is missing, which the
										// catch below absorbs, leaving the header unchanged; the
										// optString reads return "" for absent keys.
										JSONObject data = json
												.getJSONObject("data");

										// 用户昵称
										String nickName = data
												.optString("nickName");
										// 用户威币
										String weibi = data.optString("weibi");
										// 用户等级
										String userRand = data
												.optString("userRand");
										// 用户头像
										String userPhoto = data
												.optString("userPhoto");

										// A JSON null read with optString comes back as the text
										// "null", in which case the login name is shown instead.
										if (nickName.equals("null")) {
											shenfen_id.setText(app.getLoginName());
										} else {
											shenfen_id.setText(nickName);
										}

										// e.g. userRand "3" shows "LV3", and weibi "150" shows
										// "150威币".
										shenfen_id1.setText("LV" + userRand);
										textView2.setText(weibi + "威币");
										// 显示头像
										Picasso.with(getActivity()).load(
												userPhoto).placeholder(
												R.drawable.head).into(
												imageView1);

									} catch (JSONException e1) {
										e1.printStackTrace();
									}
								}

								// Failures are ignored, so the header keeps whatever it showed
								// before.
								@Override
								public void onError(VolleyError error) {

								}
							});
				}
			}).start();
		}

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onStart() {

		// Update also runs from onCreateView and onPause, so the header is refreshed several times
		// as the page is shown and hidden.
		Update();
		super.onStart();
	}

}
