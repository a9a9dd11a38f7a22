/*
 * A popup holding a one-line-per-item word list, a third of the screen wide and as tall as its
 * items; words are added through addItems after construction.
 */
package com.alvobex.sjwz.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A drop-down list of words; choosing one closes it.
 */
public class PopMenu extends PopupWindow {
	private ArrayAdapter<String> adapter;

	public PopMenu(Context context) {
		super(context);
		ListView listView = new ListView(context);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
			}
		});
		setContentView(listView);
		// Integer division of the display width in pixels, e.g. 1080 gives 360.
		setWidth(context.getResources().getDisplayMetrics().widthPixels / 3);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Being focusable with a background lets a touch outside, or the back key, dismiss the
		// popup.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void addItems(String[] items) {
		// Words are appended, so calling this twice lists them twice.
		adapter.addAll(items);
	}
}
