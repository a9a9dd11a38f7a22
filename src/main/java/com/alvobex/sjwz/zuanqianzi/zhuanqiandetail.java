/*
 * Shows a detail screen without a title bar; its back button closes the activity, and its report
 * text opens a popup anchored at the bottom of the main view.
 */
package com.alvobex.sjwz.zuanqianzi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alvobex.sjwz.R;
import com.alvobex.sjwz.pingmu.JvbaoSelectPicPopupWindow;

public class zhuanqiandetail extends Activity implements OnClickListener{
private Button fanhui;
private TextView djq_jvbao;
JvbaoSelectPicPopupWindow djq_pop;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before content is set, so this call comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuanqiandetail);
		
		fanhui = (Button)findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		
		djq_jvbao = (TextView)findViewById(R.id.djq_jvbao);
		djq_jvbao.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.fanhui:
			finish();
			break;
		case R.id.djq_jvbao:
			// A new popup is created on each tap, with null for its second argument.
			djq_pop = new JvbaoSelectPicPopupWindow(zhuanqiandetail.this,null);
			djq_pop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM,0,0);
			break;
		}

	}
}
