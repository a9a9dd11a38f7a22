/*
 * Shows the message list in a container, under a back button that closes the screen.
 */
package com.alvobex.sjwz.xiaoxizi;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.alvobex.sjwz.Main.BaseFragmentActiviy;
import com.alvobex.sjwz.R;

/**
 * 消息中心: hosts the user's messages (Xiaoxi_shangjia) under a back button.
 */
public class Xiaoxinzhongxin extends BaseFragmentActiviy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaoxinzhongxin);
		findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// On recreation the fragment manager restores the fragment already added, so adding it
		// only on a fresh start avoids a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.xiaoxi_neirong, new Xiaoxi_shangjia()).commit();
		}
	}
}
