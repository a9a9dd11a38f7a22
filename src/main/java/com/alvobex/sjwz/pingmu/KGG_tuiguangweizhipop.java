/*
 * Builds a bottom popup from R.layout.kgg_tuiguangpop with three placement choices and a cancel
 * entry. Each sends its click to the listener the caller passes in. The popup is full-width,
 * focusable, animated and drawn over a half-transparent background. Lifting a finger above the
 * pop_layout block dismisses it.
 */
package com.alvobex.sjwz.pingmu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvobex.sjwz.R;

@SuppressLint("InflateParams")
public class KGG_tuiguangweizhipop extends PopupWindow {
	private TextView shouyeliebiao,shouyelunbo,pindaoliebiao,quxiao ,tuiguangdao;
	private View mMenuView;
	private Context mcontext;
	
	public KGG_tuiguangweizhipop(Context mcontext, View.OnClickListener itemsOnClick) {
		super(mcontext);
		LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.kgg_tuiguangpop, null);
		shouyeliebiao = (TextView)mMenuView.findViewById(R.id.shouyeliebiao);
		shouyelunbo= (TextView)mMenuView.findViewById(R.id.shouyelunbo);
		pindaoliebiao= (TextView)mMenuView.findViewById(R.id.pindaoliebiao);
		
		
		quxiao= (TextView)mMenuView.findViewById(R.id.quxiao);
		// The three choices and cancel share one listener, so the caller's onClick must switch on
		// the view id to tell them apart.
		shouyeliebiao.setOnClickListener(itemsOnClick);
		shouyelunbo.setOnClickListener(itemsOnClick);
		pindaoliebiao.setOnClickListener(itemsOnClick);
		
		quxiao.setOnClickListener(itemsOnClick);
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focus lets the popup receive key input such as Back while it is shown.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		// ARGB 0x80000000 means black at alpha 0x80, roughly 50% opacity.
		ColorDrawable dw = new ColorDrawable(0x80000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getTop and getY share mMenuView's coordinates: with pop_layout at top 250px,
				// releasing at y=80 dismisses and releasing at y=300 does nothing.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true keeps the gesture so the release is delivered here.
				return true;
			}
		});
	}
}
