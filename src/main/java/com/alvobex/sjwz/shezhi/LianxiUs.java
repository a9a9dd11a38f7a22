/*
 * Shows the contact page from its layout, and the back image only closes it. requestWindowFeature
 * follows super.onCreate but still comes before setContentView, which is the order the window
 * needs.
 */
package com.alvobex.sjwz.shezhi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.alvobex.sjwz.R;

//联系我们
public class LianxiUs extends Activity {
	private ImageView tx_fanhui;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lianxi_us);
		tx_fanhui = (ImageView) findViewById(R.id.fanhui);
		tx_fanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
