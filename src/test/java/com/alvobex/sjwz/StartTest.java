/*
 * Drives the start of the app: the guide's last page leading to the main screen, and the main
 * screen's tabs. It also covers recreation after rotation and leaving with the back key. Tests
 * that need data read it from the server set up in ServerTest. The others only start screens and
 * inspect fragments and views.
 */
package com.alvobex.sjwz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.alvobex.sjwz.Freagment.Freagment_View;
import com.alvobex.sjwz.Main.YinDaoActivity;
import com.alvobex.sjwz.fragmentzhu.ShowYe_Feagment;
import com.alvobex.sjwz.fragmentzhu.zhuanqian_Fragement;
import com.alvobex.sjwz.model.HomePage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends ServerTest {

	@Test
	public void guideLeadsToHomeTabWithTheServersTasks() throws Exception {
		YinDaoActivity guide = start(YinDaoActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		// Jumps to the third page without animation, where the button to the main screen is.
		pager.setCurrentItem(2, false);
		// The button exists only once the pager has built that page, which takes looper turns.
		waitFor(() -> guide.findViewById(R.id.bg_zhuanqian) != null);
		guide.findViewById(R.id.bg_zhuanqian).performClick();
		Intent next = started(guide);
		assertEquals(Freagment_View.class.getName(), next.getComponent().getClassName());
		// The guide must close itself, so back does not return to it.
		assertTrue(guide.isFinishing());

		Freagment_View main = start(Freagment_View.class, next);
		ListView tasks = (ListView) main.findViewById(R.id.dlv_main);
		waitFor(() -> tasks.getAdapter().getCount() > 0);
		// Asks the same service for the first ten tasks and compares its first title with the
		// list's first row.
		String firstTitle = call("weizhuan.All_renwu", "first", "0", "last", "10").getJSONArray("data")
				.getJSONObject(0).getString("ad_title");
		assertEquals(firstTitle, ((HomePage) tasks.getAdapter().getItem(0)).getAd_title());
	}

	@Test
	public void guideOnItsLastPageSurvivesRotation() {
		ActivityController<YinDaoActivity> guide = Robolectric.buildActivity(YinDaoActivity.class).setup();
		((ViewPager) guide.get().findViewById(R.id.viewpager)).setCurrentItem(2, false);
		guide.recreate();
		// Three fragments mean the pages came back once each; pages added again on restore would
		// raise the count.
		assertEquals(3, guide.get().getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void tabClickShowsThatTab() {
		Freagment_View main = start(Freagment_View.class);
		main.findViewById(R.id.zhuanqian1).performClick();
		// Runs the tab click's fragment transaction now, so the hidden flags are current.
		main.getSupportFragmentManager().executePendingTransactions();
		boolean earnShown = false;
		for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
			if (tab instanceof zhuanqian_Fragement) {
				earnShown = !tab.isHidden();
			} else if (tab instanceof ShowYe_Feagment) {
				assertTrue(tab.isHidden());
			}
		}
		assertTrue(earnShown);
		// The chosen tab's label takes the line colour.
		assertEquals(main.getResources().getColor(R.color.line), ((TextView) main.findViewById(R.id.zhuanqian3)).getCurrentTextColor());
	}

	@Test
	public void rotationShowsTheHomeTabOnlyOnce() {
		ActivityController<Freagment_View> main = Robolectric.buildActivity(Freagment_View.class).setup();
		main.get().findViewById(R.id.us1).performClick();
		// Even after another tab was picked, recreation must leave one home fragment, and it must
		// be the only one shown.
		main.recreate();
		int homes = 0;
		for (Fragment tab : main.get().getSupportFragmentManager().getFragments()) {
			homes += tab instanceof ShowYe_Feagment ? 1 : 0;
			assertEquals(tab instanceof ShowYe_Feagment, !tab.isHidden());
		}
		assertEquals(1, homes);
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		Freagment_View main = start(Freagment_View.class);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		// A single press only warns with this toast and keeps the screen open.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// The second press finishes on its down event alone.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
