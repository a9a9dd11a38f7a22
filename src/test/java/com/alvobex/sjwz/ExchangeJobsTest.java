/*
 * Drives the exchange screens through their UI against the server set up by ServerTest, then
 * checks both what is shown and what the server kept. verifiedUser gives a user a known balance,
 * and faceValue walks from the main screen's exchange tab to a face value. exchange or refused
 * fills and submits a form, and result opens the result screen until the server has recorded the
 * row. The tests rely on a 10 face value costing 1000 weibi, so each successful exchange is sized
 * to leave a balance of exactly 0.
 */
package com.alvobex.sjwz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvobex.sjwz.Freagment.Freagment_View;
import com.alvobex.sjwz.Zhanghu.Duihuanjilu;
import com.alvobex.sjwz.duihuanzi.duihuan_jieguo;
import com.alvobex.sjwz.duihuanzi.duihuanhuafei_activity;
import com.alvobex.sjwz.duihuanzi.duihuanqb_activity;
import com.alvobex.sjwz.duihuanzi.duihuantixian_activity;
import com.alvobex.sjwz.fragmentzhu.Renzheng;
import com.alvobex.sjwz.fragmentzhu.duihuan_Feargament;
import com.alvobex.sjwz.fragmentzhu.wode_frament;
import com.alvobex.sjwz.user.UserLogin_Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ExchangeJobsTest extends ServerTest {

	/** A signed-in user with a verified phone and 200 weibi, plus 50 for each friend invited. */
	private String verifiedUser(String phone, int invites) throws Exception {
		// Phone verification through Rz_phone_number is needed by the exchange forms; without it
		// the phone-credit form finishes and sends the user to verify (see
		// unverifiedPhoneIsSentToVerifyIt).
		signIn(phone);
		call("weizhuan.Rz_phone_number", "loginName", phone, "phone", phone);
		String uid = uid(phone);
		// Each registration names this user's uid as inviter, so 16 invites give 200 + 16 × 50 =
		// 1000 weibi; the "-i" suffix keeps every invitee's login name distinct.
		for (int i = 0; i < invites; i++) {
			call("weizhuan.Userregiter", "loginName", phone + "-" + i, "password", "1", "uid", uid);
		}
		return phone;
	}

	/**
	 * Clicks a bottom-bar tab on the main screen and returns the fragment of the requested type
	 * that it shows.
	 */
	private static <T extends Fragment> T tab(Freagment_View main, int tabId, Class<T> type) {
		main.findViewById(tabId).performClick();
		return page(main, type);
	}

	/** Opens the exchange tab, switches to a page and clicks its first face value (10). */
	private Intent faceValue(int pageTabId) throws Exception {
		Freagment_View main = start(Freagment_View.class);
		View tab = tab(main, R.id.duihuan1, duihuan_Feargament.class).getView();
		tab.findViewById(pageTabId).performClick();
		// The sub-tab click only moves the pager, so the page fragment is read from the adapter at
		// the current item.
		ViewPager pager = (ViewPager) tab.findViewById(R.id.vPager);
		Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
		// The page's view is created after the pager switch, so clicking before it exists would
		// fail on a null view.
		waitFor(() -> page.getView() != null);
		page.getView().findViewById(R.id.mianzhi1).performClick();
		// The face-value click launches the form screen without running it; the intent is returned
		// so each test can start the matching form with it.
		Intent next = started(main);
		assertEquals("10", next.getStringExtra("mianzhi_num"));
		return next;
	}

	/** Waits for the balance, types both numbers and clicks to exchange; the result screen it starts, or null. */
	private Intent exchange(Activity screen, String balance, String number, String again) throws Exception {
		// The form refuses to submit until its balance has loaded (see
		// exchangeTappedBeforeTheBalanceIsKnownIsRefused), so this waits for exactly the expected
		// balance text before typing; a different balance never satisfies the wait.
		waitFor(() -> text(screen.getWindow().getDecorView(), R.id.textView2).equals(balance + "威币"));
		((EditText) screen.findViewById(R.id.qb_qq)).setText(number);
		((EditText) screen.findViewById(R.id.chongfu)).setText(again);
		// started gives the intent the screen launched, or null when the form refused and stayed
		// put, which refused relies on.
		screen.findViewById(R.id.duihuan_jieguo).performClick();
		return started(screen);
	}

	/** Shows the result screen and waits until the server has kept the exchange; its text. */
	private String result(Intent next, String phone, int count) throws Exception {
		duihuan_jieguo done = start(duihuan_jieguo.class, next);
		// count is the total number of exchanges the user should have after this one, not an
		// increment, so a second exchange passes 2.
		waitFor(() -> exchanges(phone).length() == count);
		return text(done.getWindow().getDecorView(), R.id.panduanweizhi);
	}

	private JSONArray exchanges(String phone) {
		// Checked exceptions are wrapped so the method can be called inside the waitFor
		// conditions.
		try {
			// Rows come back newest first, which the cash and records tests rely on when they read
			// index 0.
			return call("weizhuan.Select_duihuan", "loginName", phone).getJSONArray("data");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private long weibi(String phone) throws Exception {
		return call("weizhuan.Select_homepage", "loginName", phone).getJSONObject("data").getLong("weibi");
	}

	/**
	 * Type codes used by the tests: 1 for Alipay cash, 2 for WeChat cash, 3 for phone credit, 4
	 * for QQ coins; money is 10 because every caller starts from faceValue's first face value.
	 */
	private static void assertKept(JSONObject row, int type, String number) throws Exception {
		assertEquals(type, row.getInt("type"));
		assertEquals(10, row.getInt("money"));
		assertEquals(number, row.getString("account_number"));
	}

	@Test
	public void exchangeTabShowsUserAndBalanceAndSwitchesPages() throws Exception {
		String me = signIn("13800000001");
		Freagment_View main = start(Freagment_View.class);
		View tab = tab(main, R.id.duihuan1, duihuan_Feargament.class).getView();
		waitFor(() -> text(tab, R.id.textView2).equals("200威币"));
		assertEquals(me, text(tab, R.id.shenfen_id));
		ViewPager pager = (ViewPager) tab.findViewById(R.id.vPager);
		// Sub-tab ids paired with the pager index each selects: phone credit is page 1, QQ coins
		// page 2, cash page 0, so this order also leaves the pager where it started.
		int[] tabs = { R.id.tv_tab_hf, R.id.tv_tab_qb, R.id.tv_tab_tx };
		int[] pages = { 1, 2, 0 };
		for (int i = 0; i < tabs.length; i++) {
			tab.findViewById(tabs[i]).performClick();
			assertEquals(pages[i], pager.getCurrentItem());
			// The selected title is the one drawn in R.color.line.
			assertEquals(main.getResources().getColor(R.color.line), ((TextView) tab.findViewById(tabs[i])).getCurrentTextColor());
		}
	}

	@Test
	public void exchangeTabComesBackOnItsFirstTitle() {
		ActivityController<Freagment_View> main = Robolectric.buildActivity(Freagment_View.class).setup();
		View tab = tab(main.get(), R.id.duihuan1, duihuan_Feargament.class).getView();
		tab.findViewById(R.id.tv_tab_qb).performClick();
		// Takes the activity through a full stop and restart, as leaving the app and returning
		// would; the tab must come back on page 0 with its first title highlighted and the QQ
		// title not.
		main.pause().stop().restart().start().resume();
		int line = main.get().getResources().getColor(R.color.line);
		assertEquals(0, ((ViewPager) tab.findViewById(R.id.vPager)).getCurrentItem());
		assertEquals(line, ((TextView) tab.findViewById(R.id.tv_tab_tx)).getCurrentTextColor());
		assertTrue(line != ((TextView) tab.findViewById(R.id.tv_tab_qb)).getCurrentTextColor());
	}

	@Test
	public void exchangeTabSignedOutAsksToSignIn() {
		// An empty login name shows the new-user header and makes the name a link to the login
		// screen.
		app.setLoginName("");
		Freagment_View main = start(Freagment_View.class);
		View tab = tab(main, R.id.duihuan1, duihuan_Feargament.class).getView();
		assertEquals("新用户", text(tab, R.id.shenfen_id));
		assertEquals("注册即送200威币", text(tab, R.id.textView2));
		tab.findViewById(R.id.shenfen_id).performClick();
		assertEquals(UserLogin_Activity.class.getName(), started(main).getComponent().getClassName());

		// With the login name "Hello" the tab instead ends in a toast once it loads.
		app.setLoginName("Hello");
		tab(start(Freagment_View.class), R.id.duihuan1, duihuan_Feargament.class);
		assertEquals("您好，你还没有登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneCreditIsExchanged() throws Exception {
		// 16 invites make 1000 weibi, exactly one 10 exchange.
		String me = verifiedUser("13800000002", 16);
		duihuanhuafei_activity screen = start(duihuanhuafei_activity.class, faceValue(R.id.tv_tab_hf));
		// Waits for the balance field to fill before checking its value, so a slow reply does not
		// fail the comparison.
		waitFor(() -> !text(screen.getWindow().getDecorView(), R.id.yue_num).isEmpty());
		assertEquals("1000威币", text(screen.getWindow().getDecorView(), R.id.yue_num));
		// The same phone is typed twice because the form compares its two fields.
		String shown = result(exchange(screen, "1000", "13911112222", "13911112222"), me, 1);
		assertTrue(shown, shown.contains("10元") && shown.contains("充值到您的手机号"));
		assertKept(exchanges(me).getJSONObject(0), 3, "13911112222");
		// 1000 - 1000 = 0 confirms the server debited the full cost.
		assertEquals(0, weibi(me));
	}

	@Test
	public void qqCoinsAreExchanged() throws Exception {
		String me = verifiedUser("13800000003", 16);
		duihuanqb_activity screen = start(duihuanqb_activity.class, faceValue(R.id.tv_tab_qb));
		String shown = result(exchange(screen, "1000", "123456789", "123456789"), me, 1);
		assertTrue(shown, shown.contains("10Q币") && shown.contains("QQ号"));
		assertKept(exchanges(me).getJSONObject(0), 4, "123456789");
		assertEquals(0, weibi(me));
	}

	@Test
	public void cashIsExchangedToAlipayOrWechat() throws Exception {
		// 36 invites give 200 + 36 × 50 = 2000 weibi, enough for two 10 exchanges at 1000 each.
		String me = verifiedUser("13800000004", 36);
		Intent open = faceValue(R.id.tv_tab_tx);
		duihuantixian_activity screen = start(duihuantixian_activity.class, open);
		// The cash form's second field takes a name, not a repeat of the account as in the other
		// forms.
		String shown = result(exchange(screen, "2000", "pay@example.com", "张三"), me, 1);
		assertTrue(shown, shown.contains("支付宝") && shown.contains("10元"));
		assertKept(exchanges(me).getJSONObject(0), 1, "pay@example.com");

		// The same intent opens a fresh form; clicking weixin switches it to WeChat, where both
		// fields hold the account and the balance left is 1000.
		screen = start(duihuantixian_activity.class, open);
		screen.findViewById(R.id.weixin).performClick();
		shown = result(exchange(screen, "1000", "wx_zhang", "wx_zhang"), me, 2);
		assertTrue(shown, shown.contains("微信") && shown.contains("10元"));
		// Index 0 holds the newest row, so the WeChat exchange is checked there with type 2.
		assertKept(exchanges(me).getJSONObject(0), 2, "wx_zhang");
		assertEquals(0, weibi(me));
	}

	@Test
	public void exchangeRecordsShowEachExchange() throws Exception {
		// 2 invites give 300 weibi, enough for two exchanges of face value 1 at 100 each.
		String me = verifiedUser("13800000005", 2);
		// The result screen is opened straight from a hand-built intent, skipping the form; its
		// extras are those the form would pass on.
		Intent made = new Intent().putExtra("state", "手机话费").putExtra("num", "1")
				.putExtra("zhanghao", "13911113333").putExtra("mingcheng", "13911113333");
		result(made, me, 1);
		// The same intent is reused with only the kind and account changed, so num stays "1".
		made.putExtra("state", "QB").putExtra("zhanghao", "55555").putExtra("mingcheng", "55555");
		duihuan_jieguo done = start(duihuan_jieguo.class, made);
		waitFor(() -> exchanges(me).length() == 2);
		// Records are opened once from the result screen's button and again from the me tab; both
		// lists must show the two exchanges.
		done.findViewById(R.id.duhuanjilu).performClick();
		Duihuanjilu records = start(Duihuanjilu.class, started(done));
		ListView list = (ListView) records.findViewById(R.id.jilu_list);
		waitFor(() -> list.getAdapter().getCount() == 2);

		Freagment_View main = start(Freagment_View.class);
		tab(main, R.id.us1, wode_frament.class).getView().findViewById(R.id.wode_duihuanjilu).performClick();
		records = start(Duihuanjilu.class, started(main));
		ListView again = (ListView) records.findViewById(R.id.jilu_list);
		waitFor(() -> again.getAdapter().getCount() == 2);
		// Newest first: the QQ exchange made second is row 0, the phone credit row 1.
		View newest = again.getAdapter().getView(0, null, again);
		assertEquals("Q币 1Q币", text(newest, R.id.jilu_title));
		assertEquals("55555", text(newest, R.id.jilu_num));
		assertEquals("手机话费 1元", text(again.getAdapter().getView(1, null, again), R.id.jilu_title));
	}

	@Test
	public void exchangeTheServerRefusesSaysItFailed() throws Exception {
		// With no invites the balance is 200, short of the 1000 a 10 exchange needs, so the server
		// refuses and the result screen shows its failure text.
		String me = verifiedUser("13800000008", 0);
		duihuan_jieguo done = start(duihuan_jieguo.class, new Intent().putExtra("state", "QB").putExtra("num", "10")
				.putExtra("zhanghao", "55555").putExtra("mingcheng", "55555"));
		waitFor(() -> text(done, R.id.panduanweizhi).startsWith("兑换失败"));
		assertEquals("兑换失败：余额不足", text(done, R.id.panduanweizhi));
		// A refused exchange leaves no row behind.
		assertEquals(0, exchanges(me).length());
	}

	/** Types the numbers and clicks to exchange: no result screen, the toast it shows instead. */
	private String refused(Activity screen, String balance, String number, String again) throws Exception {
		// A refusal launches no screen, so started returns null and the toast is the only
		// feedback.
		assertNull(exchange(screen, balance, number, again));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void exchangesAreRefusedWithTheCodesMessages() throws Exception {
		// 200 weibi is below any 10 exchange, so a form that passes its input checks still ends at
		// the balance message.
		String me = verifiedUser("13800000006", 0);
		Intent ten = new Intent().putExtra("mianzhi_num", "10");
		// The phone-credit and QQ forms share three checks in this order: empty number, mismatched
		// repeat, then balance.
		for (Class<? extends Activity> type : new Class[] { duihuanhuafei_activity.class, duihuanqb_activity.class }) {
			Activity screen = start(type, ten);
			assertEquals("请输入相应的兑换号", refused(screen, "200", "", ""));
			assertEquals("两次输入的兑换号不一样哦", refused(screen, "200", "13911112222", "13911112223"));
			assertEquals("您的当前余额不够兑换哦，努力挣钱吧", refused(screen, "200", "13911112222", "13911112222"));
		}
		// The cash form does not compare its two fields, so the name may differ; only the empty
		// account and the balance are checked, with a shorter balance message.
		Activity cash = start(duihuantixian_activity.class, ten);
		assertEquals("请输入相应的兑换号", refused(cash, "200", "", "张三"));
		assertEquals("余额不足", refused(cash, "200", "pay@example.com", "张三"));
		// The refusals leave no row on the server and the balance unchanged at 200.
		assertEquals(0, exchanges(me).length());
		assertEquals(200, weibi(me));
	}

	@Test
	public void exchangeTappedBeforeTheBalanceIsKnownIsRefused() throws Exception {
		// With the server stopped the balance never loads, so each form must refuse a
		// valid-looking submission instead of launching the result screen.
		backend.stop();
		Intent ten = new Intent().putExtra("mianzhi_num", "10");
		for (Class<? extends Activity> type : new Class[] { duihuanhuafei_activity.class, duihuanqb_activity.class, duihuantixian_activity.class }) {
			Activity screen = start(type, ten);
			((EditText) screen.findViewById(R.id.qb_qq)).setText("13911112222");
			((EditText) screen.findViewById(R.id.chongfu)).setText("13911112222");
			screen.findViewById(R.id.duihuan_jieguo).performClick();
			assertNull(started(screen));
		}
	}

	@Test
	public void unverifiedPhoneIsSentToVerifyIt() throws Exception {
		// Signed in but never verified through Rz_phone_number.
		signIn("13800000007");
		duihuanhuafei_activity screen = start(duihuanhuafei_activity.class, new Intent().putExtra("mianzhi_num", "1"));
		// The form finishes itself on open and launches the verification screen.
		waitFor(() -> screen.isFinishing());
		assertEquals(Renzheng.class.getName(), started(screen).getComponent().getClassName());
	}
}
