/*
 * Shows the details of one voucher from the fragment's arguments: title, face value, start and end
 * dates, description and an introduction text. The face value appears twice, once plain and once
 * with the yuan unit, and both dates are shown in two places. Every view is registered with this
 * fragment as its click listener. onClick acts only on shangyibu, which hides the detail body and
 * puts a DjqFragment_3 into the child container.
 */
package com.alvobex.sjwz.fabuzi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alvobex.sjwz.R;

public class djq_detail extends Fragment implements View.OnClickListener{

	private Button shangyibu;
	private TextView title;//标题
	private TextView mainzhi1;//面值
	private TextView shengxiaoriqi;//生效日期
	private TextView jiezhiriqi;//截止日期
	private TextView miaoshu;//描述
	private TextView jine;//面值
	private TextView textView3;//时效
	private TextView jiezhi;//截止
	private TextView gz_jieshao1;//珍藏介绍
	View nextView1 ;
	View thisview1;
	private MyPagerAdapter adapter;
	private FragmentManager fragmentManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.djq_detail, null);
		thisview1 =view.findViewById(R.id.djq_main_body);
		nextView1 = view.findViewById(R.id.next_fragment2);
		// Setting a listener makes each view clickable; apart from shangyibu, their ids fall to
		// onClick's default branch and do nothing.
		nextView1.setOnClickListener(this);
		thisview1.setOnClickListener(this);
		textView3 = (TextView) view.findViewById(R.id.textView3);//时效
		textView3.setOnClickListener(this);
		jiezhi = (TextView) view.findViewById(R.id.jiezhi);//截止
		jiezhi.setOnClickListener(this);
		gz_jieshao1 = (TextView) view.findViewById(R.id.gz_jieshao1);//珍藏介绍
		gz_jieshao1.setOnClickListener(this);
		title = (TextView) view.findViewById(R.id.title);//标题
		title.setOnClickListener(this);
		mainzhi1 = (TextView) view.findViewById(R.id.mainzhi1);//面值
		mainzhi1.setOnClickListener(this);
		shengxiaoriqi = (TextView) view.findViewById(R.id.shengxiaoriqi);//生效日期
		shengxiaoriqi.setOnClickListener(this);
		jiezhiriqi = (TextView) view.findViewById(R.id.jiezhiriqi);//截止日期
		jiezhiriqi.setOnClickListener(this);
		miaoshu=(TextView) view.findViewById(R.id.miaoshu);//描述
		miaoshu.setOnClickListener(this);
		jine = (TextView) view.findViewById(R.id.jine);//面值
		jine.setOnClickListener(this);
		textView3 = (TextView) view.findViewById(R.id.textView3);//时效
		textView3.setOnClickListener(this);
		jiezhi = (TextView) view.findViewById(R.id.jiezhi);//截止
		jiezhi.setOnClickListener(this);
		shangyibu = (Button) view.findViewById(R.id.shangyibu);
		shangyibu.setOnClickListener(this);
		
		// getArguments() must be non-null; keys that are absent give null, which leaves those
		// TextViews empty.
		String title1 = getArguments().getString("djq_title");//标题
		String shuliang1 = getArguments().getString("zxf_shuliang1");//面值
		String kaishiriqi = getArguments().getString("kaishiriqi");//生效日期
		// The end date is read from the "leibie2" key, so the caller must store it under that
		// name.
		String jieshuriqi = getArguments().getString("leibie2");//截止日期
		String gg_neirong = getArguments().getString("gg_neirong");//描述
		String gg_neirong1 = getArguments().getString("gg_neirong1");//珍藏介绍
		
		title.setText(title1);//标题
		mainzhi1.setText(shuliang1);
		shengxiaoriqi.setText(kaishiriqi);
		jiezhiriqi.setText(jieshuriqi);
		// Face value with the yuan unit, e.g. "50" displays "50元", in the accent colour.
		jine.setText(shuliang1+"元");
		jine.setTextColor(getResources().getColor(R.color.linee));
		miaoshu.setText(gg_neirong);
		// textView3 and jiezhi repeat the start and end dates shown above.
		textView3.setText(kaishiriqi);
		jiezhi.setText(jieshuriqi);
		gz_jieshao1.setText(gg_neirong1);
		
		return view;
	}
	public void onClick(View v) {
		switch (v.getId()) {
		// Hides the detail body and shows the child container, then replaces its content with
		// DjqFragment_3; the transaction is added to the back stack so Back pops it.
		case R.id.shangyibu:
			thisview1.setVisibility(View.GONE);
			nextView1.setVisibility(View.VISIBLE);
			FragmentManager manager = getChildFragmentManager();
			FragmentTransaction ta = manager.beginTransaction();
			DjqFragment_3 action = new DjqFragment_3();
			ta.addToBackStack(null);
			ta.replace(R.id.next_fragment2, action);
			ta.commit();
			break;
		default:
			break;
		}
		
	}

}
