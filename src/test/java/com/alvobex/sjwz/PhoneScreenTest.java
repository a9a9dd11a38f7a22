/*
 * Checks that on a 360x640dp phone the home tab, an ad's detail, the message centre and a merchant
 * page lay out every control the tests name. Each test first prepares data on the server (or signs
 * in), then starts a screen and waits on the main looper until the loaded content is there. Only
 * after that does it check sizes and visibility with assertShown. The home test also taps a row
 * with synthetic touch events and reads which screen was started.
 */
package com.alvobex.sjwz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alvobex.sjwz.Freagment.Freagment_View;
import com.alvobex.sjwz.jianjiezi.Jianjie_gg;
import com.alvobex.sjwz.xiangqing.zhuanqian_kggxiangqing;
import com.alvobex.sjwz.xiangqing.zhuanqian_qiyejianjie;
import com.alvobex.sjwz.xiaoxizi.Xiaoxinzhongxin;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The screens on a 360x640dp phone: the parts the jobs need get room, and what overflows scrolls. */
@Config(qualifiers = "w360dp-h640dp")
public class PhoneScreenTest extends ServerTest {

	/** Each view has a size and lies on the screen, or in a ScrollView that scrolls to it. */
	private static void assertShown(View root, int... ids) {
		for (int id : ids) {
			View view = root.findViewById(id);
			String name = root.getResources().getResourceEntryName(id);
			// isShown is false when the view or any ancestor is not visible; the size checks catch
			// views that were laid out with no width or height.
			assertTrue(name + " has no size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
			boolean scrolls = false;
			// Walks every ancestor up to the root, so a ScrollView anywhere above the view counts.
			for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
				scrolls |= parent instanceof ScrollView;
			}
			// getGlobalVisibleRect is false when no part of the view falls inside the window,
			// which is allowed only for views that can be scrolled to.
			assertTrue(name + " is off the screen", scrolls || view.getGlobalVisibleRect(new Rect()));
		}
	}

	/**
	 * Coordinates are in the view's own space, because the events go straight to it and not
	 * through the window.
	 */
	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Advancing the looper clock by 500ms lets click handling that the view posts after the up
		// event run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void homeTabShowsItsEntriesAndATappedTaskOpens() throws Exception {
		signIn("13800000001");
		Freagment_View main = start(Freagment_View.class);
		ListView tasks = (ListView) main.findViewById(R.id.dlv_main);
		// More than one row is needed because the tap goes to row 1, the second row.
		waitFor(() -> tasks.getChildCount() > 1);
		assertShown(main.getWindow().getDecorView(), R.id.shenfen_id, R.id.textView2, R.id.textView6, R.id.Img_xinxi111,
				R.id.renzheng, R.id.Img_shoutu, R.id.wanshanziliao, R.id.dlv_main);
		// The task list needs real room on the phone, not a thin strip under the header entries.
		assertTrue(tasks.getHeight() > 300);

		View title = tasks.getChildAt(1).findViewById(R.id.textView3);
		// y is the row's top in the list plus the title's bottom, less 2 pixels, so the touch
		// lands just inside the title; a row at 120 with a title bottom of 48 gives 166.
		tap(tasks, title.getWidth() / 2f, tasks.getChildAt(1).getTop() + title.getBottom() - 2);
		assertEquals(zhuanqian_kggxiangqing.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void detailScrollsToItsControlsAndTheReportPopupShowsItsEntry() throws Exception {
		zhuanqian_kggxiangqing ad = start(zhuanqian_kggxiangqing.class, new Intent().putExtra("ad_id", "1"));
		// The checks run only once the title has text, so they see the loaded layout and not the
		// empty one.
		waitFor(() -> text(ad, R.id.title).length() > 0);
		assertShown(ad.getWindow().getDecorView(), R.id.title, R.id.jiarendingwei, R.id.qiandaozhengqina, R.id.btn_zhengqian,
				R.id.img4, R.id.fanhui, R.id.xiangqing, R.id.jvbao, R.id.xiayige);
		ad.findViewById(R.id.jvbao).performClick();
		// getLatestPopupWindow gives the popup that the report click opened; its entry must reach
		// a height.
		View menu = shadowOf(app).getLatestPopupWindow().getContentView();
		waitFor(() -> menu.findViewById(R.id.pop1_layout).getHeight() > 0);
	}

	@Test
	public void messageAndMerchantListsGetRoom() throws Exception {
		String phone = signIn("13800000005");
		String uid = uid(phone);
		// Registering a second number with the first one's uid makes it a disciple, which mails
		// the first account, so the centre's list gets its rows.
		call("weizhuan.Userregiter", "loginName", "13800000006", "password", "123456", "uid", uid);
		Xiaoxinzhongxin centre = start(Xiaoxinzhongxin.class);
		ListView messages = (ListView) centre.findViewById(R.id.se_listview);
		waitFor(() -> messages.getChildCount() == 2);
		assertShown(centre.getWindow().getDecorView(), R.id.se_listview);

		zhuanqian_qiyejianjie shop = start(zhuanqian_qiyejianjie.class, new Intent().putExtra("shopid", "1"));
		View page = shop.getWindow().getDecorView();
		waitFor(() -> text(page, R.id.textView1).length() > 0);
		// The ad list lives in the Jianjie_gg fragment, so it is found through that page's view
		// and not the activity's.
		ListView ads = (ListView) page(shop, Jianjie_gg.class).getView().findViewById(R.id.jj_list);
		waitFor(() -> ads.getChildCount() == 1);
		assertShown(page, R.id.sj_fanhui, R.id.imageView1, R.id.guanzhu1, R.id.jianjie1, R.id.tel, R.id.tv_tab_djq, R.id.jj_list);
	}
}
