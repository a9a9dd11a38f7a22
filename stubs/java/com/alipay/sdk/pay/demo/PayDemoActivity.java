package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for the Alipay payment screen, a payment service that is not rebuilt here: it always
 * answers unpaid and closes, so no money and no weibi change hands.
 */
public class PayDemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "支付宝支付未完成：" + getIntent().getStringExtra("money") + "元",
				Toast.LENGTH_SHORT).show();
		setResult(RESULT_CANCELED);
		finish();
	}
}
