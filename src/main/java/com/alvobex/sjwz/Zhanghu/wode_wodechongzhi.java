/*
 * Lets the user pick a top-up amount and a payment route, then starts a payment activity with that
 * amount. Each preset button calls res() to clear every highlight and then highlights itself. It
 * then writes a fixed amount into duoshaoqian and stores its own label under "mingcheng" in the
 * shared bundle. Typing in qitajine does the same through OnTextChangeListener, but with a
 * computed amount. The pay button reads duoshaoqian, adds it as "money" to that same bundle and
 * starts PayActivity when cz_wx is checked, else PayDemoActivity. onCreateView must run first,
 * because every handler uses the views it binds.
 */
package com.alvobex.sjwz.Zhanghu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.weixin.pay.activity.PayActivity;
import com.alvobex.sjwz.R;

public class wode_wodechongzhi extends Fragment implements View.OnClickListener {
   
	private RadioButton feerb1,cz_wx,cz_zfb;
	private ImageView imageView1,chongzhi_yinhangka,chongzhi_tupian;
	private TextView chongzhi_yinhangkaa,chongzhi_zhifubao,chongzhi_weixin,jiliangheng,duoshaoqian;
	LinearLayout ll_bujv;
	private EditText qitajine;
	private Button   yiwan,liangwan,shiwan,wanwan,ershiwan,btn_chongzhi;
	/**
	 * One bundle lives as long as the fragment, and keys are overwritten but never removed, so
	 * "mingcheng" keeps the last choice made even after the amount is reset.
	 */
	private Bundle bundle = new Bundle();
    
	/**
	 * Written by afterTextChanged each time the custom amount field holds text.
	 */
	double qitaAmount = 0;//用户输入的数字
	double unusedAmount = 0;
	double amountValue = 0;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wode_wodechongzhi, null);
		ll_bujv=(LinearLayout) view.findViewById(R.id.ll_bujv);
		ll_bujv.setOnClickListener(this);
		chongzhi_yinhangka= (ImageView)view.findViewById(R.id.chongzhi_yinhangka);
		chongzhi_yinhangka.setOnClickListener(this);
		chongzhi_yinhangkaa= (TextView) view.findViewById(R.id.chongzhi_yinhangkaa);
		chongzhi_yinhangkaa.setOnClickListener(this);
		chongzhi_zhifubao=(TextView) view.findViewById(R.id.chongzhi_zhifubao);
		chongzhi_zhifubao.setOnClickListener(this);
		chongzhi_weixin = (TextView) view.findViewById(R.id.chongzhi_weixin);
		chongzhi_weixin.setOnClickListener(this);
		feerb1 = (RadioButton) view.findViewById(R.id.feerb1);
		feerb1.setOnClickListener(this);
		imageView1 = (ImageView) view.findViewById(R.id.imageView1);
		imageView1.setOnClickListener(this);
		cz_wx = (RadioButton) view.findViewById(R.id.cz_wx);
		cz_wx.setOnClickListener(this);
		cz_zfb = (RadioButton) view.findViewById(R.id.cz_zfb);
		cz_zfb.setOnClickListener(this);
		btn_chongzhi= (Button) view.findViewById(R.id.btn_chongzhi);
		// A view keeps only one click listener, so the anonymous listener set below replaces this
		// one; that is why onClick has no case for btn_chongzhi.
		btn_chongzhi.setOnClickListener(this);
		yiwan = (Button) view.findViewById(R.id.yiwan);
		yiwan.setOnClickListener(this);
		jiliangheng = (TextView) view.findViewById(R.id.jiliangheng);
		jiliangheng.setOnClickListener(this);
		duoshaoqian= (TextView) view.findViewById(R.id.duoshaoqian);
		duoshaoqian.setOnClickListener(this);
		liangwan = (Button) view.findViewById(R.id.liangwan);
		liangwan.setOnClickListener(this);
		wanwan = (Button) view.findViewById(R.id.wanwan);
		wanwan.setOnClickListener(this);
		shiwan = (Button) view.findViewById(R.id.shiwan);
		shiwan.setOnClickListener(this);
		ershiwan = (Button) view.findViewById(R.id.ershiwan);
		ershiwan.setOnClickListener(this);
		qitajine = (EditText) view.findViewById(R.id.qitajine);
		qitajine.setOnClickListener(this);
		qitajine.addTextChangedListener(new OnTextChangeListener());
		btn_chongzhi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The amount sent is whatever duoshaoqian shows, so after a res() with no later
				// choice it is "0".
				String money=duoshaoqian.getText().toString();
				// The else branch runs both when cz_zfb is checked and when neither payment radio
				// button is checked.
				if(cz_wx.isChecked()){
					//微信支付
					bundle.putString("money", money);	
					Intent in = new Intent(getActivity(), PayActivity.class);
					in.putExtras(bundle);
					startActivity(in);
				}else{
					//支付宝支付
					bundle.putString("money",money);	
					Intent in = new Intent(getActivity(), PayDemoActivity.class);
					in.putExtras(bundle);
					startActivity(in);
					
				}
				
			}
		});
	
		return view;
	}

	@Override
	public void onClick(View arg0) {
		// Icon and label clicks only check the matching radio button, while preset buttons set the
		// amount and label.
		switch (arg0.getId()) {
		case R.id.chongzhi_yinhangka:
		case R.id.chongzhi_yinhangkaa:
			feerb1.setChecked(true);
			break;
		case R.id.chongzhi_zhifubao:
		case R.id.chongzhi_tupian:
			cz_zfb.setChecked(true);
			break;
		case R.id.chongzhi_weixin:
		case R.id.imageView1:
			cz_wx.setChecked(true);
			break;
		case R.id.yiwan:
			// res() runs first so that only the tapped preset ends up highlighted; for example,
			// tapping yiwan leaves it coloured with duoshaoqian at "0.01".
			res();
			yiwan.setBackgroundColor(getResources().getColor(R.color.linee));
			yiwan.setTextColor(getResources().getColor(R.color.white));
			duoshaoqian.setText("0.01");
			// Moves focus off qitajine onto ll_bujv.
			closeInputMethod();
			
			// The button's visible label, not the amount, is what goes into the bundle as
			// "mingcheng".
			String yiwanText = yiwan.getText().toString();
			bundle.putString("mingcheng", yiwanText);
			break;
		case R.id.liangwan:
			res();
			liangwan.setBackgroundColor(getResources().getColor(R.color.linee));
			liangwan.setTextColor(getResources().getColor(R.color.white));
			duoshaoqian.setText("0.02");
			String liangwan2 = liangwan.getText().toString();
			bundle.putString("mingcheng", liangwan2);
			closeInputMethod();
			break;
		case R.id.shiwan:
			res();
			shiwan.setBackgroundColor(getResources().getColor(R.color.linee));
			shiwan.setTextColor(getResources().getColor(R.color.white));
			duoshaoqian.setText("0.1");
			String shiwan1 = shiwan.getText().toString();
			bundle.putString("mingcheng", shiwan1);
			closeInputMethod();
			break;
		case R.id.ershiwan:
			res();
			ershiwan.setBackgroundColor(getResources().getColor(R.color.linee));
			ershiwan.setTextColor(getResources().getColor(R.color.white));
			duoshaoqian.setText("0.2");
			String ershiwan1 = ershiwan.getText().toString();
			bundle.putString("mingcheng", ershiwan1);
			closeInputMethod();
			break;
		case R.id.wanwan:
			res();
			wanwan.setBackgroundColor(getResources().getColor(R.color.linee));
			wanwan.setTextColor(getResources().getColor(R.color.white));
			duoshaoqian.setText("0.5");
			String wanwan = this.wanwan.getText().toString();
			bundle.putString("mingcheng", wanwan);
			closeInputMethod();
			break;
		case R.id.qitajine:
			String text=qitajine.getText().toString();
			// getText().toString() returns a string here, so in practice only the empty check
			// decides whether the hint toast appears.
			if (null!=text&&text.equals("")) {
				Toast.makeText(getActivity(), "请输入你需要充值的威币的数量", 1000).show();
			}
		
			
			break;

		default:
			break;
		}
	}

	
	
	
	/**
	 * Recomputes the amount on every edit of qitajine and clears any preset selection.
	 */
	class OnTextChangeListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {
			// This runs on every edit, even when the field has been emptied, so clearing the field
			// leaves duoshaoqian at "0", jiliangheng hidden and no preset highlighted.
			res();
			// 获取EditText控件的输入数字
			String text=qitajine.getText().toString();
			if(null!=text&&!text.equals("")){
			 String aString=qitajine.getText().toString();
			// Integer.parseInt accepts only whole numbers in int range; text such as "1.5" throws
			// NumberFormatException, which nothing here catches.
			qitaAmount = Integer.parseInt(qitajine.getText().toString());
			// This local shadows the field of the same name, and the expression equals qitaAmount
			// × 100; for example, typing "3" gives 300.0, shown as "300.0".
			double amountValue = qitaAmount * 10000	/ 100;
			// res() hid jiliangheng just above, so it is shown again whenever the text is not
			// empty.
			jiliangheng.setVisibility(View.VISIBLE);
			duoshaoqian.setText(String.valueOf(amountValue));
			String aStringg=jiliangheng.getText().toString();
			// 得到期望转得的数字
			String mingc=qitajine.getText().toString();
			// The raw typed text becomes "mingcheng", replacing any preset label.
			bundle.putString("mingcheng", mingc);
			
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			// TextWatcher calls beforeTextChanged and onTextChanged ahead of afterTextChanged, so
			// for empty text the res() call there hides jiliangheng again.
			jiliangheng.setVisibility(View.VISIBLE);
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			jiliangheng.setVisibility(View.VISIBLE);
		}
	}
    /**
     * Sets the amount to "0", hides jiliangheng and returns every preset button to the unselected
     * colours.
     */
    public void res(){
    	duoshaoqian.setText("0");
		jiliangheng.setVisibility(View.GONE);
		yiwan.setBackgroundColor(getResources().getColor(R.color.chuhuise));
		yiwan.setTextColor(getResources().getColor(R.color.black));
		liangwan.setBackgroundColor(getResources().getColor(R.color.chuhuise));
		liangwan.setTextColor(getResources().getColor(R.color.black));
		shiwan.setBackgroundColor(getResources().getColor(R.color.chuhuise));
		shiwan.setTextColor(getResources().getColor(R.color.black));
		wanwan.setBackgroundColor(getResources().getColor(R.color.chuhuise));
		wanwan.setTextColor(getResources().getColor(R.color.black));
		yiwan.setBackgroundColor(getResources().getColor(R.color.chuhuise));
		yiwan.setTextColor(getResources().getColor(R.color.black));
		ershiwan.setBackgroundColor(getResources().getColor(R.color.chuhuise));
		ershiwan.setTextColor(getResources().getColor(R.color.black));
}
	// 关闭软键盘
		private void closeInputMethod() {
			// This does not call the input method manager; it only gives ll_bujv focus so that the
			// EditText loses it.
			ll_bujv.setFocusable(true);
			ll_bujv.setFocusableInTouchMode(true);
			ll_bujv.requestFocus();
			ll_bujv.setFocusableInTouchMode(true);

		}
}
