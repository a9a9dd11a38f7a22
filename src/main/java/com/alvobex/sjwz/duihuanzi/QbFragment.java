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
 * The QQ coin page of the exchange tab: each face value opens duihuanqb_activity with it as
 * "mianzhi_num".
 */
public class QbFragment extends Fragment implements View.OnClickListener {
	private static final String[] MIANZHI = { "10", "20", "50" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.duihuan_mianzhi, container, false);
		((TextView) view.findViewById(R.id.shuoming)).setText("兑换Q币，100威币兑换1Q币，1-3个工作日内充值到您的QQ号");
		int[] ids = { R.id.mianzhi1, R.id.mianzhi2, R.id.mianzhi3 };
		for (int i = 0; i < ids.length; i++) {
			Button button = (Button) view.findViewById(ids[i]);
			button.setText(MIANZHI[i] + "Q币");
			button.setTag(MIANZHI[i]);
			button.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent in = new Intent(getActivity(), duihuanqb_activity.class);
		in.putExtra("mianzhi_num", (String) v.getTag());
		startActivity(in);
	}
}
