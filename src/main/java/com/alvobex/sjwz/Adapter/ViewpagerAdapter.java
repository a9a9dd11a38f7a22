/*
 * Supplies a pager with three fragment pages, built on demand from the position index; each page
 * is constructed with the context stored at adapter creation.
 */
package com.alvobex.sjwz.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alvobex.sjwz.YinDaoframent.MyframentOne;
import com.alvobex.sjwz.YinDaoframent.MyframentTwo;

public class ViewpagerAdapter extends FragmentPagerAdapter {
	private Context ctx;
	public ViewpagerAdapter(FragmentManager fm,Context ctx) {
		super(fm);
		this.ctx=ctx;
	}
	@Override
	public Fragment getItem(int arg0) {
		// Positions other than 0–2 leave this null, which getCount keeps the pager from
		// requesting.
		Fragment fragment = null;
		if(arg0==0) {
			fragment = new MyframentOne(ctx);
		}else if(arg0==1) {
			fragment = new MyframentTwo(ctx);
		}else if (arg0==2) {
			fragment = new MyFragmentThree(ctx);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Must match the number of branches in getItem.
		return 3;
	}

}
