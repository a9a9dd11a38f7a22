/*
 * Shows an item's detail layout with three action buttons and a panel, and handles their clicks in
 * this fragment. Each click first resets all three button labels to black and then colours only
 * the pressed one. Pressing the delete button also opens a confirmation dialog whose confirm
 * action hides the panel.
 */
package com.alvobex.sjwz.wodefabu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alvobex.sjwz.R;

public class Tuiguangxinxi_Fragment extends Fragment implements View.OnClickListener {
	/**
	 * These fields are assigned in onCreateView, so onClick and resetColors must only run after
	 * the view exists.
	 */
	Button xiugai, delect, tuiguang;
	LinearLayout youqian;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tuiguangxinxi, null);
		xiugai = (Button) view.findViewById(R.id.xiugai);
		xiugai.setOnClickListener(this);
		delect = (Button) view.findViewById(R.id.delect);
		delect.setOnClickListener(this);
		tuiguang = (Button) view.findViewById(R.id.tuiguang);
		tuiguang.setOnClickListener(this);
        youqian=(LinearLayout)view.findViewById(R.id.youqian);
        // Clicks on the panel reach onClick, but no case matches its id, so all three buttons
        // simply turn black.
        youqian.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		resetColors();
		switch (v.getId()) {
		case R.id.delect:
            // The dialog is shown without blocking, so the delete button is coloured straight
            // away, before the user answers.
            dialog();
			delect.setTextColor(getResources().getColor(R.color.linee));
			break;	
		case R.id.xiugai:
			xiugai.setTextColor(getResources().getColor(R.color.linee));
			break;
		case R.id.tuiguang:
			tuiguang.setTextColor(getResources().getColor(R.color.linee));
			break;
		}
	}

	public void resetColors() {
		xiugai.setTextColor(getResources().getColor(R.color.black));
		delect.setTextColor(getResources().getColor(R.color.black));
		tuiguang.setTextColor(getResources().getColor(R.color.black));
	}

	
public void dialog(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("确定删除吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming only hides the panel on screen; nothing else is changed here.
						youqian.setVisibility(View.GONE);
					}
				});
		builder.setNegativeButton("关闭",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
		
	}
	
}
