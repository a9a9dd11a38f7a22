/*
 * Publishing page: it inflates its layout and sends taps on either the merchant label or the image
 * to WebActivity.
 */
package com.alvobex.sjwz.fragmentzhu;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvobex.sjwz.Main.WebActivity;
import com.alvobex.sjwz.R;

import java.util.List;

public class fabu_Frament extends Fragment implements View.OnClickListener {
	List<Fragment> list;
	View view;
	ViewPager mViewPager;
	TextView tvTabOne, tvTabTwo, tvTabThree;
	Resources resources;
	TranslateAnimation animation;
	ImageView mImageView;
	int bitmapWidth;
	int offset;
	private ImageView xiaomao;
	private TextView shanghjia;
	 
	
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		 view=inflater.inflate(R.layout.fabu_activity, container,false);
		 init();
		 shanghjia=(TextView) view.findViewById(R.id.shanghjia);
		 shanghjia.setOnClickListener(this);
		 xiaomao=(ImageView) view.findViewById(R.id.xiaomao);
		 xiaomao.setOnClickListener(this);
		return view;
	}
	/**
	 * Has no body; all view setup happens in onCreateView.
	 */
	public void init(){
       
	}

 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 跳转到发个商家
		case R.id.shanghjia:
		case R.id.xiaomao:
			Intent in=new Intent(getActivity(),WebActivity.class);
			startActivity(in);
			break;
		default:
			break;
		}

	}

}
