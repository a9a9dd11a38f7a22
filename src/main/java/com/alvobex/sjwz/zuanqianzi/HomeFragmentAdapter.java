package com.alvobex.sjwz.zuanqianzi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a tab: the fragments of the list, in order.
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public HomeFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setList(List<Fragment> list) {
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
