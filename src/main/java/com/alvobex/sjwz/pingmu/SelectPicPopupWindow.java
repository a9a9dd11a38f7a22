package com.alvobex.sjwz.pingmu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.alvobex.sjwz.R;

/**
 * The picture chooser: take a photo or pick one from the gallery; the caller's listener gets both
 * buttons, cancel closes it.
 */
public class SelectPicPopupWindow extends PopupWindow {

	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private View mMenuView;

	public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
		super(context);
		mMenuView = LayoutInflater.from(context).inflate(R.layout.select_pic_pop, null);
		btn_take_photo = (Button) mMenuView.findViewById(R.id.takePhotoBtn);
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.pickPhotoBtn);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		btn_take_photo.setOnClickListener(itemsOnClick);
		btn_pick_photo.setOnClickListener(itemsOnClick);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		// A background lets a touch outside the popup close it.
		this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}
}
