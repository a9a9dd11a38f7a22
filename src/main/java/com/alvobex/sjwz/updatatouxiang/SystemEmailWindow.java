/*
 * Shows one SystemEmail from a list in a full-screen popup and lets the user step through the
 * list. The constructor fills the title, content, type and time views from the entry at the given
 * index. The previous and next buttons move that index and refill the same views. Tapping above
 * the pop_layout panel, or on imageView1, dismisses the popup.
 */
package com.alvobex.sjwz.updatatouxiang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.SystemEmail;

import java.util.ArrayList;

public class SystemEmailWindow extends PopupWindow implements OnClickListener {

	private View mMenuView;
	private Button privious,next;
	private TextView title,date_time,leixing;
	private ArrayList<SystemEmail> mList;
	/**
	 * Index into mList of the shown message; onClick keeps it within 0..size-1.
	 */
	private int currentPositon;
	private TextView textView1;
	private ImageView imageView1;

	private Context mcontext;
	private String postion;

	@SuppressLint("InflateParams")
	public SystemEmailWindow(Context context, ArrayList<SystemEmail> list,
			int position) {

		super(context);
		mList = list;
		// The entry at position is read at once, so an empty list or an out-of-range position
		// throws here.
		currentPositon = position;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_systememail_layout, null);
		privious = (Button) mMenuView.findViewById(R.id.privious);
		next = (Button) mMenuView.findViewById(R.id.next);
		title = (TextView) mMenuView.findViewById(R.id.title);
		date_time = (TextView) mMenuView.findViewById(R.id.date_time);
		date_time.setText(mList.get(currentPositon).getRead_time());
		leixing = (TextView) mMenuView.findViewById(R.id.leixing);
		if (mList.get(currentPositon).getMsgType() == 1) {
			leixing.setText("");
		} else {
			leixing.setText("");
		}
		textView1 = (TextView) mMenuView.findViewById(R.id.textView1);
		imageView1 = (ImageView) mMenuView.findViewById(R.id.imageView1);
		textView1.setOnClickListener(this);
		textView1.setText(mList.get(currentPositon).getMsgContent());
		privious.setOnClickListener(this);
		next.setOnClickListener(this);
		title.setOnClickListener(this);
		title.setText(mList.get(currentPositon).getMsgContent());
		imageView1.setOnClickListener(this);
		setContentView(mMenuView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// Focusable so the popup, not the window behind it, receives input.
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		// ARGB colour with alpha 0x80, giving a half-transparent black backdrop.
		ColorDrawable dw = new ColorDrawable(0x80000000);
		this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {

				// getTop is in mMenuView's coordinates, the same frame as event.getY, because the
				// listener sits on mMenuView. A release above the panel dismisses; returning true
				// consumes every touch.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {

		if (v == privious) {
			// Example: at 0 the index drops to -1 and is reset to 0 with the views unchanged.
			currentPositon--;
			if (currentPositon < 0) {
				currentPositon = 0;
			} else {
				textView1.setText(mList.get(currentPositon).getMsgContent());
				title.setText(mList.get(currentPositon).getMsgContent());
				if (mList.get(currentPositon).getMsgType() == 1) {
					leixing.setText("");
				} else {
					leixing.setText("");
				}
				date_time.setText(mList.get(currentPositon).getRead_time());
			}
		} else if (v == next) {
			// Example: with 3 entries at index 2 the index rises to 3, which is over 2, so it is
			// set back to 2.
			currentPositon++;
			if (currentPositon > mList.size() - 1) {
				currentPositon = mList.size() - 1;
			} else {
				textView1.setText(mList.get(currentPositon).getMsgContent());
				textView1.setText(mList.get(currentPositon).getMsgContent());
				title.setText(mList.get(currentPositon).getMsgContent());
				if (mList.get(currentPositon).getMsgType() == 1) {
					leixing.setText("");
				} else {
					leixing.setText("");
				}
				date_time.setText(mList.get(currentPositon).getRead_time());
			}
		} else if (v == imageView1) {
			dismiss();
		}
	}

}
