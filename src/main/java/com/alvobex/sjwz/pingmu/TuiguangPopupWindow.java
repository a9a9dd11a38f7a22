/*
 * Shows the R.layout.tuiguangpop_dialog layout as a full-width, focusable, animated popup over a
 * half-transparent background. The popup acts as its own click listener, so tapping imageView1
 * closes it. Lifting a finger above the pop_layout block also closes it.
 */
package com.alvobex.sjwz.pingmu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alvobex.sjwz.R;

@SuppressLint("InflateParams")
public class TuiguangPopupWindow extends PopupWindow implements View.OnClickListener {
	private ImageView imageView1  ;
	private View mMenuView;
	private Context mcontext;
	
	public TuiguangPopupWindow(Context mcontext, View.OnClickListener itemsOnClick) {
		super(mcontext);
		LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.tuiguangpop_dialog, null);
		imageView1= (ImageView)mMenuView.findViewById(R.id.imageView1);
		// The popup itself is the image's listener, so a tap on the image reaches onClick below
		// and closes the popup.
		imageView1.setOnClickListener(this);
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		// ARGB 0x80000000 means black at alpha 0x80, about half opacity.
		ColorDrawable dw = new ColorDrawable(0x80000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Both values are in mMenuView's coordinates: with pop_layout at top 200px,
				// releasing at y=60 dismisses.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) 
				{
					if (y < height) 
					{
						dismiss();
					}
				}else{
					if(v==imageView1){
						dismiss();
					}
				}
				// Returning true claims the gesture so ACTION_UP is delivered to this listener.
				return true;
			}
		});
	}

	/**
	 * Closes the popup when the image is tapped; clicks from any other view are ignored.
	 */
	@Override
	public void onClick(View v) {
		if(v==imageView1){
			dismiss();
		}
	}
}
