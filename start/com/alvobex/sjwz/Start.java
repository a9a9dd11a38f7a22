package com.alvobex.sjwz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alvobex.sjwz.Freagment.Freagment_View;
import com.alvobex.sjwz.Main.YinDaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * The start: runs the server replacement, then the app from its launcher under Robolectric (its
 * host here), and prints what each screen it reaches shows: the guide's pages, then the main
 * screen with the home tab and the tasks the server holds. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		Backend backend = Backend.start(0);
		System.setProperty("sjwz.server", backend.url());
		System.out.println("Server replacement at " + backend.url());
		YinDaoActivity guide = Robolectric.buildActivity(YinDaoActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page, false);
			shadowOf(Looper.getMainLooper()).idle();
			print("Guide, page " + (page + 1), guide.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page).getView());
		}
		guide.findViewById(R.id.bg_zhuanqian).performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(Freagment_View.class, next).setup().get();
		AdapterView<?> tasks = (AdapterView<?>) main.findViewById(R.id.dlv_main);
		for (int i = 0; i < 250 && tasks.getAdapter().getCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		print("Main screen, home tab", main.getWindow().getDecorView());
		backend.stop();
	}

	/** Prints the texts a screen shows, and each row of its lists. */
	static void print(String screen, View root) {
		System.out.println("== " + screen);
		walk(root, "  ");
	}

	private static void walk(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				System.out.println(indent + "row " + (i + 1) + ":");
				walk(adapter.getView(i, null, (ViewGroup) view), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				walk(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
