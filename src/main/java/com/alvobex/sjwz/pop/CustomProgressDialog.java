/*
 * Builds a titleless loading dialog in code: a centered vertical layout with an animated image
 * over a text line, padded 40 pixels on each side.
 */
package com.alvobex.sjwz.pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A loading dialog: a frame animation above a message.
 */
public class CustomProgressDialog extends Dialog {
	private ImageView img;

	public CustomProgressDialog(Context context, String msg, int frameRes) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(40, 40, 40, 40);
		img = new ImageView(context);
		// frameRes must be an animation-list drawable, because onStart casts this background to
		// AnimationDrawable.
		img.setBackgroundResource(frameRes);
		layout.addView(img);
		TextView tv = new TextView(context);
		tv.setText(msg);
		layout.addView(tv);
		setContentView(layout);
	}

	/**
	 * The animation starts here, once the dialog is being shown, because a frame animation started
	 * before its view is attached may not run; it starts again on each show.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		((AnimationDrawable) img.getBackground()).start();
	}
}
