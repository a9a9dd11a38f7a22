package com.alvobex.sjwz.datatimes;

import java.util.Date;

/**
 * The Caldroid calendar, with the sign-in screen's way of marking a day.
 */
public class CaldroidFragment extends com.roomorama.caldroid.CaldroidFragment {

	public void setBackgroundResourceForDate(int backgroundRes, Date date) {
		setBackgroundDrawableForDate(getResources().getDrawable(backgroundRes), date);
	}
}
