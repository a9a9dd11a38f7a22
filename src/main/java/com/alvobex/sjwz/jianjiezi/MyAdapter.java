/*
 * Binds a list of jianjie_djqq coupons to rows of the jianjie_djq_item layout. Row views are
 * reused through a ViewHolder kept in each view's tag. Each row shows the coupon value, start and
 * end times, shop name and remaining count.
 */
package com.alvobex.sjwz.jianjiezi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.jianjie_djqq;

import java.util.List;

/*
 * 适配器
 */
class MyAdapter extends BaseAdapter {
	/**
	 * Held by reference, so whoever owns the list must call notifyDataSetChanged after changing
	 * it.
	 */
	List<jianjie_djqq> list;
	private Context context;
	private LayoutInflater inflater;

	public MyAdapter(List<jianjie_djqq> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		// Only a fresh view is inflated and searched for its children; recycled views return their
		// holder from the tag.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = inflater.inflate(R.layout.jianjie_djq_item, null);
			viewholder.mianzhi = (TextView) convertView
					.findViewById(R.id.mianzhi);
			viewholder.start_data = (TextView) convertView
					.findViewById(R.id.start_data);
			viewholder.end_data = (TextView) convertView
					.findViewById(R.id.end_data);
			viewholder.shopname = (TextView) convertView
					.findViewById(R.id.shopname);
			viewholder.sys = (TextView) convertView.findViewById(R.id.sys);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		jianjie_djqq djq = list.get(position);
		viewholder.mianzhi.setText(djq.getCoupon_value());
		viewholder.start_data.setText(djq.getStart_time());
		viewholder.end_data.setText(djq.getEnd_time());
		viewholder.shopname.setText(djq.getShopName());
		// The count is concatenated as is, so a getSys() of 5 displays "剩余5张".
		viewholder.sys.setText("剩余" + djq.getSys() + "张");
		return convertView;
	}

	class ViewHolder {
		private TextView shopname;
		private TextView start_data;
		private TextView end_data;
		private TextView mianzhi;
		private TextView sys;
		private Button djq_lingqu;
	}
}
