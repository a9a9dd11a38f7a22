package com.weixin.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for the WeChat payment screen, a payment service that is not rebuilt here: it always
 * answers unpaid and closes, so no money and no weibi change hands.
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "微信支付未完成：" + getIntent().getStringExtra("money") + "元",
				Toast.LENGTH_SHORT).show();
		setResult(RESULT_CANCELED);
		finish();
	}
}
