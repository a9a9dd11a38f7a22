package com.alvobex.sjwz.YinDaoframent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvobex.sjwz.R;

/**
 * A page of the guide. Beside the empty constructor that restoring it needs, a constructor takes a
 * Context, so the ValidFragment lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class MyframentOne extends Fragment {

	private Context ctx;

	public MyframentOne() {
	}

	public MyframentOne(Context ctx) {
		this.ctx=ctx;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.myframentone, null);
	}
}
