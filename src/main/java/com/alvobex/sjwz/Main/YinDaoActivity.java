/*
 * Shows the guide in a ViewPager whose pages come from ViewpagerAdapter, which is handed the
 * support fragment manager and this activity.
 */
package com.alvobex.sjwz.Main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.alvobex.sjwz.Adapter.ViewpagerAdapter;
import com.alvobex.sjwz.R;

/**
 * The start: the guide pages; the last one opens the main screen.
 */
public class YinDaoActivity extends BaseFragmentActiviy {
	private ViewPager viewpager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title bar is turned off before super.onCreate and setContentView, which is the order
		// the window requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yindao_activity);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new ViewpagerAdapter(getSupportFragmentManager(), this));
	}
}
