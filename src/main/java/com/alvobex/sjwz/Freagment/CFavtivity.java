/*
 * Shows a screen with no title bar, a back image that closes it, and two views, shanghjia and
 * xiaomao, that each open CF_webactivity, with the activity itself acting as the click handler for
 * both.
 */
package com.alvobex.sjwz.Freagment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvobex.sjwz.R;

public class CFavtivity extends Activity implements View.OnClickListener {
	private ImageView fanhui;
	private TextView  shanghjia;
    private ImageView xiaomao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cfactivity);
		fanhui = (ImageView) this.findViewById(R.id.fanhui);
		fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CFavtivity.this.finish();
			}
		});
		shanghjia = (TextView) this.findViewById(R.id.shanghjia);
		shanghjia.setOnClickListener(this);
		xiaomao = (ImageView) this.findViewById(R.id.xiaomao);
		xiaomao.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Both cases build the same plain intent with no extras, so either view leads to the same
		// CF_webactivity screen, and any other id does nothing.
		switch (v.getId()){
			case R.id.shanghjia:
				Intent in =new Intent(this,CF_webactivity.class);
				startActivity(in);
				break;
			case R.id.xiaomao:
				Intent in1 =new Intent(this,CF_webactivity.class);
				startActivity(in1);
				break;
		}
	}
}
