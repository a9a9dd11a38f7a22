/*
 * Shows the system update page. Its contact row opens the contact screen, and its back image
 * closes this one.
 */
package com.alvobex.sjwz.shezhi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvobex.sjwz.R;

public class Updatebanben extends Activity implements OnClickListener{
private ImageView tx_fanhui;
private LinearLayout lianxiwomen,lianxiwomen2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xitong_gengxin);
		tx_fanhui = (ImageView)findViewById(R.id.fanhui);
		lianxiwomen = (LinearLayout)findViewById(R.id.lianxiwomen);
		lianxiwomen.setOnClickListener(this);
		tx_fanhui.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}

	/**
	 * Only the contact row is registered with this listener, since the back image has its own; any
	 * other id falls to default and does nothing.
	 */
	@Override
	public void onClick(View arg0) {
		Intent intent;
		switch (arg0.getId()) {
		
		case R.id.lianxiwomen:
			intent=new Intent(this, LianxiUs.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}

}
