/*
 * Shows a screen whose image, when tapped, stores a fixed login name in the shared MyApplication
 * object, opens Freagment_View and then closes the host activity.
 */
package com.alvobex.sjwz.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvobex.sjwz.Freagment.Freagment_View;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;

/**
 * Beside the empty constructor that restoring it needs, a constructor takes a Context, so the
 * ValidFragment lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class MyFragmentThree extends Fragment {


	private Context ctx;
	private ImageView bg_zhuanqian;
	private MyApplication app;

	public MyFragmentThree() {
	}

	public MyFragmentThree(Context ctx) {
		this.ctx=ctx;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myfragmentthree, null);

		// The application object is cast to MyApplication, and the cast holds only while the
		// manifest names that class as the application.
		app = (MyApplication) getActivity().getApplication();

		bg_zhuanqian = (ImageView) view.findViewById(R.id.bg_zhuanqian);
		bg_zhuanqian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in =new Intent(getActivity(), Freagment_View.class);
				app.setLoginName("Hello");
				startActivity(in);
				// Finishing the host after starting the next activity removes it from the back
				// stack, so pressing back in Freagment_View does not return here.
				getActivity().finish();
			}
		});
		return view;
	}
}
