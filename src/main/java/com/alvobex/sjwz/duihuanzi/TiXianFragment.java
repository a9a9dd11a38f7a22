package com.alvobex.sjwz.duihuanzi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alvobex.sjwz.R;

/**
 * The cash page of the exchange tab: each face value opens duihuantixian_activity with it as
 * "mianzhi_num". The phone credit and QQ coin pages are the same page with their own values.
 */
public class TiXianFragment extends Fragment implements View.OnClickListener {
	protected String[] MIANZHI = { "10", "20", "50" };
	protected String shuoming = "提现到支付宝或微信，100威币兑换1元，1-3个工作日内到账";
	protected String danwei = "元";
	protected Class<?> duihuan = duihuantixian_activity.class;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.duihuan_mianzhi, container, false);
		((TextView) view.findViewById(R.id.shuoming)).setText(shuoming);
		int[] ids = { R.id.mianzhi1, R.id.mianzhi2, R.id.mianzhi3 };
		for (int i = 0; i < ids.length; i++) {
			Button button = (Button) view.findViewById(ids[i]);
			button.setText(MIANZHI[i] + danwei);
			button.setTag(MIANZHI[i]);
			button.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent in = new Intent(getActivity(), duihuan);
		in.putExtra("mianzhi_num", (String) v.getTag());
		startActivity(in);
	}
}
