/*
 * Builds a full-width popup with a transparent background from R.layout.jvbaopop. It dismisses
 * itself when a finger is lifted inside the popup but above the pop1_layout block.
 */
package com.alvobex.sjwz.pingmu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.alvobex.sjwz.R;

public class JvbaoSelectPicPopupWindow extends PopupWindow {

	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private View mMenuView;

	public JvbaoSelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent drops the root's layout params, so the popup's own width
		// and height below decide its size.
		mMenuView = inflater.inflate(R.layout.jvbaopop, null);

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getTop and getY are both relative to mMenuView, so comparing them tests whether
				// the touch lies above the content block. With a top of 300px, a release at y=120
				// dismisses and one at y=450 does not.
				int height = mMenuView.findViewById(R.id.pop1_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true claims every gesture that reaches the root, so its ACTION_UP is
				// delivered here; touches consumed by child views never reach this listener.
				return true;
			}
		});

	}

}
