/*
 * Robolectric tests for the main screen's earn tab and what it opens: the watch-ad, share and
 * voucher detail screens, the merchant page and the invite link. They run against the backend that
 * ServerTest provides. earnTab, openFirst and detail drive the UI from the bottom bar down to a
 * loaded detail screen. click and answer read the toast a tap produces, and data and weibi query
 * the server directly to check what it stored. Most tests sign in as PHONE, whose balance starts
 * at 200 weibi, so each reward is checked as a change from that figure.
 */
package com.alvobex.sjwz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvobex.sjwz.Freagment.Freagment_View;
import com.alvobex.sjwz.Zhanghu.Wode_Daijinquan;
import com.alvobex.sjwz.fragmentzhu.ShowYe_Feagment;
import com.alvobex.sjwz.fragmentzhu.zhuanqian_Fragement;
import com.alvobex.sjwz.jianjiezi.Jianjie_fxj;
import com.alvobex.sjwz.jianjiezi.Jianjie_gg;
import com.alvobex.sjwz.pop.CustomProgressDialog;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.alvobex.sjwz.xiangqing.zhuanqian_daijinquanxiangqing;
import com.alvobex.sjwz.xiangqing.zhuanqian_fenxiangzhuan;
import com.alvobex.sjwz.xiangqing.zhuanqian_kggxiangqing;
import com.alvobex.sjwz.xiangqing.zhuanqian_qiyejianjie;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EarnJobsTest extends ServerTest {

	private static final String PHONE = "13800000001";

	/** The earn tab's view, opened from the main screen's bottom bar. */
	private View earnTab(Freagment_View main) {
		// The bottom-bar click must come first so the earn fragment is attached before page()
		// looks it up and its view is read.
		main.findViewById(R.id.zhuanqian1).performClick();
		return page(main, zhuanqian_Fragement.class).getView();
	}

	/** Clicks an earn page's title and the first row of its list, and returns the screen it asks for. */
	private Intent openFirst(Freagment_View main, View earn, int title, int listId) throws Exception {
		earn.findViewById(title).performClick();
		// The list fills from a server reply, so wait until the view exists and has a row.
		// performItemClick with a null view at position 0 then imitates tapping the first row, and
		// started(main) returns the screen that tap asked for.
		waitFor(() -> earn.findViewById(listId) != null && ((ListView) earn.findViewById(listId)).getCount() > 0);
		((ListView) earn.findViewById(listId)).performItemClick(null, 0, 0);
		return started(main);
	}

	/** Starts a detail screen and waits for its title. */
	private <T extends Activity> View detail(Class<T> screen, Intent intent) throws Exception {
		// The decor view covers the whole window, and a non-empty title is the sign that the ad's
		// details have arrived.
		View view = start(screen, intent).getWindow().getDecorView();
		waitFor(() -> text(view, R.id.title).length() > 0);
		return view;
	}

	private static Intent id(String id) {
		// The detail screens here take the ad id from the "ad_id" extra, always as a string.
		return new Intent().putExtra("ad_id", id);
	}

	private static Activity activity(View view) {
		// Gets back to the activity behind a detail view so started() can read what that screen
		// launched next.
		return (Activity) view.findViewById(R.id.title).getContext();
	}

	private String click(View view, int id) {
		// Reads whatever toast is latest right after the click with no reset or wait. It only
		// suits handlers that toast during the click itself, and a toast from an earlier click
		// would be returned if this one shows none.
		view.findViewById(id).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks and waits for the screen's answer in a toast. */
	private String answer(View view, int id) throws Exception {
		// Reset first so the wait below is satisfied only by the toast this click raises after the
		// server answers, not by an older one.
		ShadowToast.reset();
		view.findViewById(id).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private JSONObject data(String service, String... params) {
		try {
			// Checked exceptions are wrapped so the server can be queried inside the waitFor
			// conditions below, which call data rather than call.
			return call(service, params);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private long weibi() {
		// The balance is read from the server, not the screen, so the checks hold whatever the UI
		// shows.
		return data("weizhuan.Select_homepage", "loginName", PHONE).optJSONObject("data").optLong("weibi");
	}

	@Test
	public void earnTabShowsTheUserAndItsTitlesAndSwipesSwitchPages() throws Exception {
		signIn(PHONE);
		// The nickname is changed on the server before the main screen starts, so the earn tab
		// must load it on open.
		call("weizhuan.Update_nickName", "loginName", PHONE, "nickName", "小王");
		Freagment_View main = start(Freagment_View.class);
		View earn = earnTab(main);
		waitFor(() -> text(earn, R.id.shenfen_id).equals("小王"));
		assertEquals("LV1", text(earn, R.id.shenfen_id1));
		assertEquals("200威币", text(earn, R.id.textView2));

		ViewPager pager = (ViewPager) earn.findViewById(R.id.vPager);
		int[] titles = { R.id.tv_tab_one, R.id.tv_tab_two, R.id.tv_tab_three, R.id.tv_tab_more };
		int[] lists = { R.id.dlv_main, R.id.fx_list, R.id.dlv_main2, R.id.tv_uid };
		// Walking from the last title back to the first makes every click change the page, since
		// the pager starts on page 0. Page 3 is recognised by its tv_uid text rather than a list.
		for (int i = 3; i >= 0; i--) {
			earn.findViewById(titles[i]).performClick();
			// Effectively final copy of i for the lambda.
			int page = i;
			waitFor(() -> earn.findViewById(lists[page]) != null);
			assertEquals(i, pager.getCurrentItem());
		}
		// Moving the pager directly, as a swipe would, must move the highlight: the third title
		// takes R.color.line and the first loses it.
		pager.setCurrentItem(2);
		int line = main.getResources().getColor(R.color.line);
		assertEquals(line, ((TextView) earn.findViewById(R.id.tv_tab_three)).getCurrentTextColor());
		assertTrue(line != ((TextView) earn.findViewById(R.id.tv_tab_one)).getCurrentTextColor());
	}

	@Test
	public void earnTabComesBackOnItsFirstTitle() {
		// No sign-in is needed because only the tab position and title colours are checked.
		ActivityController<Freagment_View> main = Robolectric.buildActivity(Freagment_View.class).setup();
		View earn = earnTab(main.get());
		earn.findViewById(R.id.tv_tab_three).performClick();
		// A full leave-and-return cycle after choosing the third title must put the pager back on
		// page 0 with the first title highlighted.
		main.pause().stop().restart().start().resume();
		int line = main.get().getResources().getColor(R.color.line);
		assertEquals(0, ((ViewPager) earn.findViewById(R.id.vPager)).getCurrentItem());
		assertEquals(line, ((TextView) earn.findViewById(R.id.tv_tab_one)).getCurrentTextColor());
		assertTrue(line != ((TextView) earn.findViewById(R.id.tv_tab_three)).getCurrentTextColor());
	}

	@Test
	public void watchAdPaysItsWeibiOnceForTheRightAnswer() throws Exception {
		signIn(PHONE);
		ActivityController<Freagment_View> home = Robolectric.buildActivity(Freagment_View.class).setup();
		Freagment_View main = home.get();
		View earn = earnTab(main);
		Intent open = openFirst(main, earn, R.id.tv_tab_one, R.id.dlv_main);
		// Pausing and stopping the main screen imitates the detail screen covering it. The restart
		// further down then has to refresh the balance.
		home.pause().stop();
		View ad = detail(zhuanqian_kggxiangqing.class, open);
		assertEquals("老街面馆新店开业", text(ad, R.id.title));
		assertEquals("我的店铺:老街面馆", text(ad, R.id.textView5));
		assertEquals("老街面馆的招牌是什么？", text(ad, R.id.tv_youxiaoqi));
		// Once img_xianshi2 shows, the server must have counted this one opening, so pageView is
		// 1.
		waitFor(() -> ad.findViewById(R.id.img_xianshi2).getVisibility() == View.VISIBLE);
		JSONObject seen = call("weizhuan.Home_ad_details", "ad_id", "1").getJSONObject("data").getJSONArray("detailHome").getJSONObject(0);
		assertEquals(1, seen.getInt("pageView"));

		// jihuatingxing picks a wrong option, and its refusal is read with click because it toasts
		// during the tap. jiarendingwei picks the right option, and that answer goes to the
		// server, so it is read with answer.
		ad.findViewById(R.id.jihuatingxing).performClick();
		assertEquals("答案错误，请重新回答！", click(ad, R.id.btn_zhengqian));
		ad.findViewById(R.id.jiarendingwei).performClick();
		assertEquals("您成功赚取20威币分享收徒弟，可赚取更多", answer(ad, R.id.btn_zhengqian));
		// 200 starting weibi plus this ad's 20 gives 220. A second answer is refused and leaves
		// 220.
		assertEquals(220, weibi());
		assertEquals("今日已经赚取了，请看别的广告吧", answer(ad, R.id.btn_zhengqian));
		assertEquals(220, weibi());

		// Coming back must update both the earn tab and the home page (ShowYe_Feagment) to 220.
		home.restart().resume();
		waitFor(() -> text(earn, R.id.textView2).equals("220威币")
				&& text(page(main, ShowYe_Feagment.class).getView(), R.id.textView2).contains("220"));
	}

	@Test
	public void watchAdListStaysInStepWithItsRowsWhenTheScreenComesBackFromADetail() throws Exception {
		ActivityController<Freagment_View> home = Robolectric.buildActivity(Freagment_View.class).setup();
		View earn = earnTab(home.get());
		// The screen is not signed in, and the list is expected to hold 3 ads.
		waitFor(() -> earn.findViewById(R.id.dlv_main) != null && ((ListView) earn.findViewById(R.id.dlv_main)).getCount() == 3);
		ListView list = (ListView) earn.findViewById(R.id.dlv_main);
		home.pause().stop().restart().start().resume();
		// Straight after the return, the ListView's count must already match its adapter; only
		// then is a refill waited for.
		assertEquals(list.getAdapter().getCount(), list.getCount());
		waitFor(() -> list.getCount() > 0 && list.getCount() == list.getAdapter().getCount());
	}

	@Test
	public void watchAdListClosesItsLoadingDialogWhenTheRequestFails() throws Exception {
		// With the backend down the list request fails, and the loading dialog it raised must
		// still be dismissed.
		backend.stop();
		earnTab(start(Freagment_View.class));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomProgressDialog);
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
	}

	@Test
	public void watchAdNextAndRecommendedAdsOpenOtherAds() throws Exception {
		signIn(PHONE);
		View ad = detail(zhuanqian_kggxiangqing.class, id("1"));
		assertEquals("青禾美发会员日", text(ad, R.id.dj_1));
		ad.findViewById(R.id.dj_1).performClick();
		// The recommended ad dj_1 opens ad 2 during the tap, so started() can read the launch at
		// once.
		assertEquals("2", started(activity(ad)).getStringExtra("ad_id"));
		ad.findViewById(R.id.xiayige).performClick();
		// The next button (xiayige) launches only after a reply, so the launch is waited for, and
		// the screen it opens must load ad 2's title.
		Intent next = waitStarted(activity(ad));
		assertEquals("2", next.getStringExtra("ad_id"));
		assertEquals("青禾美发会员日", text(detail(zhuanqian_kggxiangqing.class, next), R.id.title));
	}

	@Test
	public void watchAdRefusesWhenTheBudgetIsSpentOrTheTokenIsBad() throws Exception {
		// Two other accounts each claim ad 3's reward first, so PHONE's answer below expects the
		// budget-spent message.
		for (String other : new String[] { "13900000001", "13900000002" }) {
			call("weizhuan.Userregiter", "loginName", other, "password", "123456");
			String token = call("weizhuan.Token", "loginName", other).getJSONObject("data").getString("tokens");
			call("weizhuan.Ad_reward", "loginName", other, "ad_id", "3", "tokens", token);
		}
		signIn(PHONE);
		View ad = detail(zhuanqian_kggxiangqing.class, id("3"));
		ad.findViewById(R.id.chenchepaizhao).performClick();
		assertEquals("您手慢了被别人赚了最后一桶金，再选其他广告吧！！", answer(ad, R.id.btn_zhengqian));
		// With a bad token the right answer on ad 2 is refused with the account-risk message, and
		// the balance check after it shows neither refusal paid anything: it is still 200.
		app.setToken("stale");
		View other = detail(zhuanqian_kggxiangqing.class, id("2"));
		other.findViewById(R.id.jihuatingxing).performClick();
		assertEquals("您的账号存在风险，请尝试重新登录！！", answer(other, R.id.btn_zhengqian));
		assertEquals(200, weibi());
	}

	@Test
	public void shareRecordsTheShareAndHandsTheLinkWithItsShareId() throws Exception {
		signIn(PHONE);
		Freagment_View main = start(Freagment_View.class);
		View ad = detail(zhuanqian_fenxiangzhuan.class, openFirst(main, earnTab(main), R.id.tv_tab_two, R.id.fx_list));
		assertEquals("分享老街面馆得威币", text(ad, R.id.title));
		assertEquals("我的店铺:老街面馆", text(ad, R.id.textView5));
		assertEquals("￥10", text(ad, R.id.textView1));

		ad.findViewById(R.id.fenxiang).performClick();
		// The shared link carries uid 1, ad 4 and share id 1, and the server then shows one share
		// and one view for ad 4.
		assertTrue(sharedText(waitStarted(activity(ad))).endsWith("/Home/MakeShare/ljMake/uid/1/ad_id/4/share_id/1"));
		JSONObject kept = call("weizhuan.Share_ad_details", "ad_Id", "4", "loginName", PHONE).getJSONObject("data")
				.getJSONArray("query1").getJSONObject(0);
		assertEquals(1, kept.getInt("shareNum"));
		assertEquals(1, kept.getInt("pageView"));
		assertEquals("error", kept.getString("REP"));
	}

	@Test
	public void voucherIsTakenOnceAndThenListedUnderMyVouchers() throws Exception {
		signIn(PHONE);
		Freagment_View main = start(Freagment_View.class);
		View voucher = detail(zhuanqian_daijinquanxiangqing.class, openFirst(main, earnTab(main), R.id.tv_tab_three, R.id.dlv_main2));
		assertEquals("老街面馆10元代金券", text(voucher, R.id.title));
		assertEquals("剩余：100张", text(voucher, R.id.textView3));
		// The first take succeeds and the second is refused. The server then lists exactly one
		// coupon for the user.
		assertEquals("领取成功", answer(voucher, R.id.lingququ));
		assertEquals("对不起，不能重复领取", answer(voucher, R.id.lingququ));
		assertEquals(1, call("weizhuan.GetCoupon_user", "loginName", PHONE).getJSONArray("data").length());

		ListView mine = (ListView) start(Wode_Daijinquan.class).findViewById(R.id.jilu_list);
		waitFor(() -> mine.getCount() == 1);
		// Row 0 is rendered through the adapter so its shop-name field can be read.
		assertEquals("老街面馆10元代金券", text(mine.getAdapter().getView(0, null, mine), R.id.shangjiadianming));
	}

	@Test
	public void favouriteAndFollowFromTheDetailScreensOnceThenSayAlreadyThere() throws Exception {
		signIn(PHONE);
		// Columns: screen, ad id, follow button id, favourite toast, follow toast, repeat
		// favourite toast, repeat follow toast, and the server's favourites service. The favourite
		// button is imageView10 on all three screens.
		Object[][] screens = {
				{ zhuanqian_kggxiangqing.class, "1", R.id.img4, "收藏成功", "已关注", "对不起，商家已收藏", "对不起，商家已关注", "GetCollet_kgg" },
				{ zhuanqian_fenxiangzhuan.class, "5", R.id.imageView4, "广告已收藏", "广告已关注", "对不起，商家已收藏", "对不起，商家已关注", "GetCollet_fxz" },
				{ zhuanqian_daijinquanxiangqing.class, "3", R.id.img4, "收藏成功", "关注成功", "对不起，您已经收藏过了1", "对不起，您已经关注过了", "GetcollecteDjq" } };
		for (int i = 0; i < screens.length; i++) {
			Object[] s = screens[i];
			@SuppressWarnings("unchecked")
			Class<Activity> screen = (Class<Activity>) s[0];
			int follow = (Integer) s[2];
			View first = detail(screen, id((String) s[1]));
			assertEquals(s[3], click(first, R.id.imageView10));
			assertEquals(s[4], click(first, follow));
			// Follows accumulate across passes, so pass i expects i+1 followed shops. On the third
			// pass that is 3 follows, with the newest having shopId 3.
			int follows = i + 1;
			// The taps' requests finish after the toasts, so wait until the server lists both the
			// follow and the single favourite.
			waitFor(() -> data("weizhuan.GetFollow_user", "loginName", PHONE).optJSONArray("data").length() == follows
					&& data("weizhuan." + s[7], "loginName", PHONE).optJSONArray("data").length() == 1);
			assertEquals(follows, data("weizhuan.GetFollow_user", "loginName", PHONE).getJSONArray("data").getJSONObject(i).getInt("shopId"));

			// A fresh screen on the same ad must load the stored state, so both buttons answer
			// with the already-done toasts.
			View again = detail(screen, id((String) s[1]));
			assertEquals(s[5], click(again, R.id.imageView10));
			assertEquals(s[6], click(again, follow));
		}
	}

	@Test
	public void detailScreensOfAdsWithoutPicturesShowTheAdAndItsFavouriteAndFollow() throws Exception {
		String shop = "13900000003";
		call("weizhuan.Userregiter", "loginName", shop, "password", "123456");
		// A new shop account posts a watch ad and a share ad with no pictures, and PHONE follows
		// the shop and favourites both ads through the server before any screen opens.
		String watch = call("weizhuan.Add_advertising_problem", "loginName", shop, "ad_title", "小店开张", "ad_weibi", "5",
				"ad_content", "开张", "q_content", "小店叫什么？").getJSONObject("data").getString("ad_id");
		String share = call("weizhuan.Add_advertising_share", "loginName", shop, "ad_title", "分享小店", "ad_weibi", "5",
				"ad_content", "分享").getJSONObject("data").getString("ad_id");
		String shopId = call("weizhuan.Shibushi_shop", "loginName", shop, "shopType", "0").getJSONObject("data").getString("shopId");
		signIn(PHONE);
		call("weizhuan.Add_follow", "loginName", PHONE, "shopId", shopId);
		call("weizhuan.Add_follow", "loginName", PHONE, "ad_Id", watch, "ad_type", "0");
		call("weizhuan.Add_follow", "loginName", PHONE, "ad_Id", share, "ad_type", "1");
		View ad = detail(zhuanqian_kggxiangqing.class, id(watch));
		// Both screens must still show the ad and report the favourite and follow as already set,
		// although the ads have no pictures.
		assertEquals("对不起，商家已收藏", click(ad, R.id.imageView10));
		assertEquals("对不起，商家已关注", click(ad, R.id.img4));
		View shared = detail(zhuanqian_fenxiangzhuan.class, id(share));
		assertEquals("分享小店", text(shared, R.id.title));
		assertEquals("￥5", text(shared, R.id.textView1));
		assertEquals("对不起，商家已收藏", click(shared, R.id.imageView10));
		assertEquals("对不起，商家已关注", click(shared, R.id.imageView4));
	}

	@Test
	public void favouriteAndFollowTappedWhenTheDetailsDidNotLoadDoNothing() throws Exception {
		signIn(PHONE);
		// With the backend stopped the details never load, so the favourite and follow taps below
		// must show no toast at all.
		backend.stop();
		View share = start(zhuanqian_fenxiangzhuan.class, id("5")).getWindow().getDecorView();
		View voucher = start(zhuanqian_daijinquanxiangqing.class, id("3")).getWindow().getDecorView();
		ShadowToast.reset();
		share.findViewById(R.id.imageView10).performClick();
		voucher.findViewById(R.id.imageView10).performClick();
		voucher.findViewById(R.id.img4).performClick();
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reportPopupOpensAndClosesFromADetailScreen() throws Exception {
		View ad = detail(zhuanqian_kggxiangqing.class, id("1"));
		ad.findViewById(R.id.jvbao).performClick();
		PopupWindow report = shadowOf(app).getLatestPopupWindow();
		assertTrue(report.isShowing());
		View menu = report.getContentView();
		// Waits for the popup's layout pass so the touch reaches a laid-out menu. A tap at 10,10
		// must then close the popup.
		waitFor(() -> menu.findViewById(R.id.pop1_layout).getTop() > 0);
		long now = SystemClock.uptimeMillis();
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		assertFalse(report.isShowing());
	}

	@Test
	public void merchantPageListsItsAdsSharesAndVouchersAndFollowsAndShares() throws Exception {
		signIn(PHONE);
		View ad = detail(zhuanqian_kggxiangqing.class, id("1"));
		ad.findViewById(R.id.xiangqing).performClick();
		// The intent the detail screen launched for xiangqing is used to start the merchant page
		// itself.
		zhuanqian_qiyejianjie shop = start(zhuanqian_qiyejianjie.class, started(activity(ad)));
		View page = shop.getWindow().getDecorView();
		waitFor(() -> text(page, R.id.textView1).equals("老街面馆"));
		assertEquals("粉丝:  0", text(page, R.id.textView2));
		assertEquals("餐饮美食", text(page, R.id.hangye));
		assertEquals("0371-5550101", text(page, R.id.tel));

		// Columns: tab title, list id, detail screen a row opens, and that row's ad id. The ads
		// and shares tabs both use jj_list.
		Object[][] tabs = { { R.id.tv_tab_gg, R.id.jj_list, zhuanqian_kggxiangqing.class, "1" },
				{ R.id.tv_tab_fxj, R.id.jj_list, zhuanqian_fenxiangzhuan.class, "4" },
				{ R.id.tv_tab_djq, R.id.djq_list, zhuanqian_daijinquanxiangqing.class, "1" } };
		ViewPager pager = (ViewPager) page.findViewById(R.id.pPager);
		for (int i = 0; i < tabs.length; i++) {
			page.findViewById((Integer) tabs[i][0]).performClick();
			int at = i;
			waitFor(() -> pager.getCurrentItem() == at);
			// Because two tabs share the same list id, each list is looked up in fragment i's own
			// view. This relies on the fragments being held in tab order.
			ListView list = (ListView) shop.getSupportFragmentManager().getFragments().get(i).getView().findViewById((Integer) tabs[i][1]);
			waitFor(() -> list.getCount() == 1);
			list.performItemClick(null, 0, 0);
			Intent open = started(shop);
			assertEquals(((Class<?>) tabs[i][2]).getName(), open.getComponent().getClassName());
			assertEquals(tabs[i][3], open.getStringExtra("ad_id"));
		}

		// Following the shop toasts at once, and the server then lists one followed shop.
		assertEquals("关注成功", click(page, R.id.guanzhu1));
		waitFor(() -> data("weizhuan.GetFollow_user", "loginName", PHONE).optJSONArray("data").length() == 1);
		page.findViewById(R.id.imageView1).performClick();
		Intent share = started(shop);
		// The share intent wraps the real one under EXTRA_INTENT, whose subject is the shop's
		// name.
		assertEquals("老街面馆", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(sharedText(share).endsWith("/Home/ShopHome/index/id/1"));
	}

	@Test
	public void merchantListMarksTheUsersFavourites() throws Exception {
		// signIn returns the login name, and ad 1 is favourited on the server before the merchant
		// page opens.
		call("weizhuan.Add_follow", "loginName", signIn(PHONE), "ad_Id", "1", "ad_type", "0");
		zhuanqian_qiyejianjie shop = start(zhuanqian_qiyejianjie.class, new Intent().putExtra("shopid", "1"));
		ListView ads = (ListView) page(shop, Jianjie_gg.class).getView().findViewById(R.id.jj_list);
		waitFor(() -> ads.getCount() == 1);
		// The favourited row must show the pressed favourite icon, sc_press.
		assertEquals(R.drawable.sc_press, shadowOf(row(ads, 0).findViewById(R.id.sc_tubiao).getBackground()).getCreatedFromResId());
	}

	@Test
	public void merchantListsKeepTheirRowsInStepWhenThePageComesBack() throws Exception {
		ActivityController<zhuanqian_qiyejianjie> shop = Robolectric.buildActivity(zhuanqian_qiyejianjie.class,
				new Intent().putExtra("shopid", "1")).setup();
		ListView ads = (ListView) page(shop.get(), Jianjie_gg.class).getView().findViewById(R.id.jj_list);
		ListView shares = (ListView) page(shop.get(), Jianjie_fxj.class).getView().findViewById(R.id.jj_list);
		waitFor(() -> ads.getCount() == 1 && shares.getCount() == 1);
		// Same leave-and-return check as for the earn list, applied to both merchant lists, which
		// must each still hold 1 row afterwards.
		shop.pause().stop().restart().start().resume();
		assertEquals(ads.getAdapter().getCount(), ads.getCount());
		assertEquals(shares.getAdapter().getCount(), shares.getCount());
		waitFor(() -> ads.getCount() == 1 && shares.getCount() == 1);
	}

	@Test
	public void moreHandsTheInviteLinkWithTheUsersUid() throws Exception {
		signIn(PHONE);
		Freagment_View main = start(Freagment_View.class);
		View earn = earnTab(main);
		earn.findViewById(R.id.tv_tab_more).performClick();
		waitFor(() -> earn.findViewById(R.id.tv_uid) != null && text(earn, R.id.tv_uid).length() > 0);
		// The uid comes from the server, so the screen and the invite link must both carry it.
		String uid = uid(PHONE);
		assertEquals(uid, text(earn, R.id.tv_uid));
		earn.findViewById(R.id.tuijian).performClick();
		assertTrue(sharedText(started(main)).endsWith("/Home/share/mpshare/uid/" + uid));
	}

	@Test
	public void signedOutAfterTheGuideTheEarnTabAsksToSignIn() throws Exception {
		// With this login name the screens act as signed out: the earn tab greets a new user and
		// offers the 200-weibi sign-up gift.
		app.setLoginName("Hello");
		Freagment_View main = start(Freagment_View.class);
		View earn = earnTab(main);
		assertEquals("新用户", text(earn, R.id.shenfen_id));
		assertEquals("注册即送200威币", text(earn, R.id.textView2));
		earn.findViewById(R.id.tv_tab_more).performClick();
		waitFor(() -> earn.findViewById(R.id.tuijian) != null);
		earn.findViewById(R.id.tuijian).performClick();
		// The invite button sends a signed-out user to the login screen instead of sharing.
		assertEquals(UserLogin_Activity.class.getName(), started(main).getComponent().getClassName());

		View ad = detail(zhuanqian_kggxiangqing.class, id("1"));
		// Even the right answer on a watch ad opens the login screen rather than paying while
		// signed out.
		ad.findViewById(R.id.jiarendingwei).performClick();
		ad.findViewById(R.id.btn_zhengqian).performClick();
		assertEquals(UserLogin_Activity.class.getName(), started(activity(ad)).getComponent().getClassName());
	}
}
