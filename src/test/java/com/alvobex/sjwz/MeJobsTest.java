/*
 * Exercises each entry of the main screen's me tab from where a user opens it, from the header
 * through income, records, vouchers, follows, favourites, disciples, merchant info and the web
 * pages. meTab starts the main screen and stores it in main, and open then clicks an entry there
 * and starts the screen it launches, so meTab must run before open. Data is seeded with call and
 * read back from the server to compare with what each list or field shows. Several tests delete
 * rows or recreate pages to check that the lists keep in step with the server.
 */
package com.alvobex.sjwz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvobex.sjwz.Freagment.CF_webactivity;
import com.alvobex.sjwz.Freagment.CFavtivity;
import com.alvobex.sjwz.Freagment.Freagment_View;
import com.alvobex.sjwz.Main.WebActivity;
import com.alvobex.sjwz.Zhanghu.Renwujilu;
import com.alvobex.sjwz.Zhanghu.ShowRumingxi;
import com.alvobex.sjwz.Zhanghu.Wode_Daijinquan;
import com.alvobex.sjwz.Zhanghu.Wode_Shangjiaziliao;
import com.alvobex.sjwz.fragmentzhu.wode_frament;
import com.alvobex.sjwz.guanzhu.Wode_guanzhu;
import com.alvobex.sjwz.menpai.Wode_menpai;
import com.alvobex.sjwz.menpai.menpai_tudifragment;
import com.alvobex.sjwz.menpai.wode_tongjifragment;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.alvobex.sjwz.wodeshoucang.Shoucang_gg;
import com.alvobex.sjwz.wodeshoucang.Shoucang_sj;
import com.alvobex.sjwz.wodeshoucang.Shoucang_yhq;
import com.alvobex.sjwz.wodeshoucang.Wode_shoucang;
import com.alvobex.sjwz.wodezi.ShangjiaZiLiao_Geren;
import com.alvobex.sjwz.xiangqing.zhuanqian_daijinquanxiangqing;
import com.alvobex.sjwz.xiangqing.zhuanqian_fenxiangzhuan;
import com.alvobex.sjwz.xiangqing.zhuanqian_kggxiangqing;
import com.alvobex.sjwz.xiangqing.zhuanqian_qiyejianjie;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The me tab's jobs, each from where a user opens it, against the server replacement. */
public class MeJobsTest extends ServerTest {

	/**
	 * Set by meTab and read by open and the tests; each meTab call replaces it with a new main
	 * screen.
	 */
	private Freagment_View main;

	/** The main screen on its me tab. */
	private View meTab() {
		main = start(Freagment_View.class);
		main.findViewById(R.id.us1).performClick();
		return page(main, wode_frament.class).getView();
	}

	/** Clicks an entry of the me tab and starts the screen it opens. */
	private <T extends Activity> T open(int entry, Class<T> screen) throws Exception {
		main.findViewById(entry).performClick();
		Intent next = waitStarted(main);
		// The launched intent must name the expected screen before that screen is started from it.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(screen, next);
	}

	private String token(String phone) throws Exception {
		// Another user's token, needed for rewards credited to someone other than the signed-in
		// user.
		return call("weizhuan.Token", "loginName", phone).getJSONObject("data").getString("tokens");
	}

	private static ListView list(Fragment page, int id) {
		return (ListView) page.getView().findViewById(id);
	}

	/** The text the share stand-in hands on. */
	@Test
	public void meTabShowsNicknameAndPhoto() throws Exception {
		signIn("13800000001");
		// Before a nickname is set, the name field shows the phone.
		View before = meTab();
		waitFor(() -> text(before, R.id.textView3).equals("13800000001"));
		call("weizhuan.Update_nickName", "loginName", "13800000001", "nickName", "小王");
		// Reopening the tab reloads the header, which now shows the nickname and a downloaded
		// photo instead of the head drawable.
		View me = meTab();
		waitFor(() -> text(me, R.id.textView3).equals("小王"));
		ImageView photo = (ImageView) me.findViewById(R.id.imageView1);
		waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.head);
		assertEquals("小王", call("weizhuan.Select_homepage", "loginName", "13800000001").getJSONObject("data").getString("nickName"));
	}

	@Test
	public void signedOutEntriesOpenLogin() throws Exception {
		// With no login name set, opening the tab goes straight to login.
		meTab();
		assertEquals(UserLogin_Activity.class.getName(), started(main).getComponent().getClassName());
		app.setLoginName("Hello");
		// Clears earlier toasts, so the check sees the one this meTab raises.
		ShadowToast.reset();
		meTab();
		assertEquals("您好，你还没有登录", ShadowToast.getTextOfLatestToast());
		// Every entry of the tab sends a signed-out user to login.
		for (int entry : new int[] {R.id.geren, R.id.gerenxinxin, R.id.wode_renwujilu, R.id.wodeguanzhu, R.id.wode_shoucang,
				R.id.wode_shouru, R.id.wode_duihuanjilu, R.id.daijinquan, R.id.wodemenpai}) {
			main.findViewById(entry).performClick();
			assertEquals(UserLogin_Activity.class.getName(), started(main).getComponent().getClassName());
		}
	}

	@Test
	public void incomeShowsEarningsAndSharesItsLink() throws Exception {
		String me = signIn("13800000002");
		// The user earns from ad 1 and gains one disciple who earns from ad 3.
		call("weizhuan.Ad_reward", "loginName", me, "ad_id", "1", "tokens", app.getToken());
		call("weizhuan.Userregiter", "loginName", "13800000003", "password", "1", "uid", uid(me));
		call("weizhuan.Ad_reward", "loginName", "13800000003", "ad_id", "3", "tokens", token("13800000003"));
		meTab();
		ShowRumingxi income = open(R.id.wode_shouru, ShowRumingxi.class);
		JSONObject kept = call("weizhuan.Get_geren_shouru", "loginName", me).getJSONObject("data");
		waitFor(() -> !text(income.getWindow().getDecorView(), R.id.textView2).isEmpty());
		View v = income.getWindow().getDecorView();
		// Total income matches the server's wdsr value; own earnings show 20, the disciple count 1
		// and the disciple's share 3.
		assertEquals(kept.getString("wdsr"), text(v, R.id.textView2));
		assertEquals("20威币", text(v, R.id.name));
		assertEquals("1人", text(v, R.id.renshu));
		assertEquals("3威币", text(v, R.id.iqan3));
		assertEquals("0天", text(v, R.id.tudijiangli_jiangli));
		income.findViewById(R.id.fenxiang).performClick();
		// The share button hands on a link ending in the income path and the user's uid.
		assertTrue(sharedText(waitStarted(income)).endsWith("/Home/Share/myincome/uid/" + uid(me)));
	}

	@Test
	public void taskRecordsListEachReward() throws Exception {
		String me = signIn("13800000004");
		// One reward for ad 2, shown as +15.
		call("weizhuan.Ad_reward", "loginName", me, "ad_id", "2", "tokens", app.getToken());
		meTab();
		Renwujilu records = open(R.id.wode_renwujilu, Renwujilu.class);
		ListView list = (ListView) records.findViewById(R.id.jilu_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		JSONObject kept = call("weizhuan.Get_Wode_renwu", "loginName", me).getJSONArray("data").getJSONObject(0);
		assertEquals(kept.getString("ad_title"), text(row(list, 0), R.id.jilu_title));
		assertEquals("+15威币", text(row(list, 0), R.id.jilu_num));
	}

	@Test
	public void myVouchersListTheVouchersTaken() throws Exception {
		String me = signIn("13800000005");
		// Takes voucher 2, whose shop is checked by name below.
		call("weizhuan.Receive_Vouchers", "loginName", me, "coupon_id", "2");
		meTab();
		Wode_Daijinquan vouchers = open(R.id.daijinquan, Wode_Daijinquan.class);
		ListView list = (ListView) vouchers.findViewById(R.id.jilu_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		JSONObject kept = call("weizhuan.GetCoupon_user", "loginName", me).getJSONArray("data").getJSONObject(0);
		assertEquals(kept.getString("coupon_title"), text(row(list, 0), R.id.shangjiadianming));
		assertEquals("青禾美发", text(row(list, 0), R.id.shangjianame));
	}

	@Test
	public void followsListUnfollowAndOpenMerchant() throws Exception {
		String me = signIn("13800000006");
		// shopId follows a merchant, unlike the ad_Id form used for favourites.
		call("weizhuan.Add_follow", "loginName", me, "shopId", "1");
		call("weizhuan.Add_follow", "loginName", me, "shopId", "2");
		meTab();
		Wode_guanzhu follows = open(R.id.wodeguanzhu, Wode_guanzhu.class);
		ListView list = (ListView) follows.findViewById(R.id.wdgz_list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("老街面馆", text(row(list, 0), R.id.textView7));
		// Row 1 is the second shop; clicking it opens that shop's page.
		list.performItemClick(row(list, 1), 1, 1);
		Intent page = started(follows);
		assertEquals(zhuanqian_qiyejianjie.class.getName(), page.getComponent().getClassName());
		zhuanqian_qiyejianjie shop = start(zhuanqian_qiyejianjie.class, page);
		waitFor(() -> text(shop.getWindow().getDecorView(), R.id.textView1).equals("青禾美发"));
		// Deleting row 0 removes the first shop on the server too, leaving shopId 2.
		row(list, 0).findViewById(R.id.delect).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("青禾美发", text(row(list, 0), R.id.textView7));
		assertEquals("2", call("weizhuan.GetFollow_user", "loginName", me).getJSONArray("data").getJSONObject(0).getString("shopId"));
	}

	@Test
	public void favouritesTabsListDeleteAndOpen() throws Exception {
		String me = signIn("13800000007");
		// ad_type picks the favourites tab: 0 for ads, 1 for shares, 2 for vouchers; two ads, one
		// share and one voucher are added.
		call("weizhuan.Add_follow", "loginName", me, "ad_Id", "1", "ad_type", "0");
		call("weizhuan.Add_follow", "loginName", me, "ad_Id", "3", "ad_type", "0");
		call("weizhuan.Add_follow", "loginName", me, "ad_Id", "5", "ad_type", "1");
		call("weizhuan.Add_follow", "loginName", me, "ad_Id", "3", "ad_type", "2");
		meTab();
		Wode_shoucang favourites = open(R.id.wode_shoucang, Wode_shoucang.class);
		ListView ads = list(page(favourites, Shoucang_gg.class), R.id.dlv_main);
		waitFor(() -> ads.getAdapter().getCount() == 2);
		assertEquals("老街面馆新店开业", text(row(ads, 0), R.id.textView3));
		// Deleting the first ad leaves ad 3, which the detail intent then carries as ad_id.
		row(ads, 0).findViewById(R.id.delect).performClick();
		waitFor(() -> ads.getAdapter().getCount() == 1);
		assertEquals(1, call("weizhuan.GetCollet_kgg", "loginName", me).getJSONArray("data").length());
		ads.performItemClick(row(ads, 0), 0, 0);
		Intent detail = started(favourites);
		assertEquals(zhuanqian_kggxiangqing.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getExtras().getString("ad_id"));

		// Each sub-tab click shows its own page, checked the same way as the ads.
		favourites.findViewById(R.id.tv_tab_yhj).performClick();
		ListView shares = list(page(favourites, Shoucang_yhq.class), R.id.dlv_main);
		waitFor(() -> shares.getAdapter().getCount() == 1);
		assertEquals("分享青禾美发", text(row(shares, 0), R.id.textView3));
		shares.performItemClick(row(shares, 0), 0, 0);
		assertEquals(zhuanqian_fenxiangzhuan.class.getName(), started(favourites).getComponent().getClassName());

		favourites.findViewById(R.id.tv_tab_sj).performClick();
		ListView vouchers = list(page(favourites, Shoucang_sj.class), R.id.dlv_main2);
		waitFor(() -> vouchers.getAdapter().getCount() == 1);
		assertEquals("星光数码20元代金券", text(row(vouchers, 0), R.id.shangjiadianming));
		vouchers.performItemClick(row(vouchers, 0), 0, 0);
		detail = started(favourites);
		assertEquals(zhuanqian_daijinquanxiangqing.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getExtras().getString("ad_id"));
		// Deleting the only voucher empties both the list and the server.
		row(vouchers, 0).findViewById(R.id.delect).performClick();
		waitFor(() -> vouchers.getAdapter().getCount() == 0);
		assertEquals(0, call("weizhuan.GetcollecteDjq", "loginName", me).getJSONArray("data").length());
	}

	/** Deletes a list's second row after its first, from the rows shown before the list was redrawn. */
	private void deleteBothRows(ListView list, int delete) throws Exception {
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Both row views are taken while both rows exist. After the first delete redraws the list,
		// the second click goes through an old view drawn at position 1 while only one row is
		// left, and it must still remove the remaining item.
		View first = row(list, 0), second = row(list, 1);
		first.findViewById(delete).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		second.findViewById(delete).performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void favouritesAndFollowsDeleteALaterRowAfterAnEarlierOne() throws Exception {
		String me = signIn("13800000012");
		// Two favourites of each type and, below, two followed shops, so every list starts with
		// the two rows deleteBothRows needs.
		for (String[] f : new String[][] { { "1", "0" }, { "3", "0" }, { "4", "1" }, { "5", "1" }, { "1", "2" }, { "3", "2" } }) {
			call("weizhuan.Add_follow", "loginName", me, "ad_Id", f[0], "ad_type", f[1]);
		}
		call("weizhuan.Add_follow", "loginName", me, "shopId", "1");
		call("weizhuan.Add_follow", "loginName", me, "shopId", "2");
		// Started directly rather than through meTab, since only the lists are under test.
		Wode_shoucang favourites = start(Wode_shoucang.class);
		deleteBothRows(list(page(favourites, Shoucang_gg.class), R.id.dlv_main), R.id.delect);
		favourites.findViewById(R.id.tv_tab_yhj).performClick();
		deleteBothRows(list(page(favourites, Shoucang_yhq.class), R.id.dlv_main), R.id.delect);
		favourites.findViewById(R.id.tv_tab_sj).performClick();
		deleteBothRows(list(page(favourites, Shoucang_sj.class), R.id.dlv_main2), R.id.delect);
		deleteBothRows((ListView) start(Wode_guanzhu.class).findViewById(R.id.wdgz_list), R.id.delect);
		// All four server lists end empty, so every delete reached the server.
		for (String service : new String[] { "GetCollet_kgg", "GetCollet_fxz", "GetcollecteDjq", "GetFollow_user" }) {
			assertEquals(0, call("weizhuan." + service, "loginName", me).getJSONArray("data").length());
		}
	}

	@Test
	public void favouritesReloadWhenTheScreenComesBackFromADetail() throws Exception {
		String me = signIn("13800000007");
		call("weizhuan.Add_follow", "loginName", me, "ad_Id", "1", "ad_type", "0");
		call("weizhuan.Add_follow", "loginName", me, "ad_Id", "3", "ad_type", "2");
		ActivityController<Wode_shoucang> screen = Robolectric.buildActivity(Wode_shoucang.class).setup();
		ListView ads = list(page(screen.get(), Shoucang_gg.class), R.id.dlv_main);
		waitFor(() -> ads.getAdapter().getCount() == 1);
		// A stop and restart must reload without doubling or losing rows.
		screen.pause().stop().restart().start().resume();
		waitFor(() -> ads.getAdapter().getCount() == 1);
		screen.get().findViewById(R.id.tv_tab_sj).performClick();
		ListView vouchers = list(page(screen.get(), Shoucang_sj.class), R.id.dlv_main2);
		waitFor(() -> vouchers.getAdapter().getCount() == 1);
		screen.pause().stop().restart().start().resume();
		// Right after resuming, the list and its adapter must agree on the count, before any
		// reload answer.
		assertEquals(vouchers.getAdapter().getCount(), vouchers.getCount());
		waitFor(() -> vouchers.getAdapter().getCount() == 1);
	}

	@Test
	public void disciplesShowCountEarningsListAndInvite() throws Exception {
		String me = signIn("13800000008");
		call("weizhuan.Userregiter", "loginName", "13800000009", "password", "1", "uid", uid(me));
		// Disciple 13800000009 registers with this user's uid and earns from ad 1.
		call("weizhuan.Ad_reward", "loginName", "13800000009", "ad_id", "1", "tokens", token("13800000009"));
		meTab();
		Wode_menpai sect = open(R.id.wodemenpai, Wode_menpai.class);
		View stats = page(sect, wode_tongjifragment.class).getView();
		waitFor(() -> text(stats, R.id.textView3).equals("1人"));
		assertEquals("52威币", text(stats, R.id.qianshu));
		ListView latest = (ListView) stats.findViewById(R.id.sy_list);
		String disciple = uid("13800000009");
		assertEquals(disciple, text(row(latest, 0), R.id.tudi_name));
		// The join-time field must carry more than its bare prefix.
		assertNotEquals("加入时间：", text(row(latest, 0), R.id.textView4));
		// The server's qbtd list holds the one disciple.
		assertEquals(1, call("weizhuan.GetWode_menpai_num", "loginName", me).getJSONObject("data").getJSONArray("qbtd").length());
		stats.findViewById(R.id.xuanyao).performClick();
		// The xuanyao button shares the disciple-page link with the user's uid.
		assertTrue(sharedText(waitStarted(sect)).endsWith("/Home/share/mpshare/uid/" + uid(me)));

		// The disciples sub-tab lists the same disciple.
		sect.findViewById(R.id.tv_tab_td).performClick();
		ListView all = list(page(sect, menpai_tudifragment.class), R.id.tudi_list);
		waitFor(() -> all.getAdapter().getCount() == 1);
		assertEquals(disciple, text(row(all, 0), R.id.tudi_name));
		assertNotEquals("加入时间：", text(row(all, 0), R.id.textView4));
	}

	@Test
	public void disciplesAreListedOnceWhenTheirPagesAreMadeAgain() throws Exception {
		String me = signIn("13800000011");
		call("weizhuan.Userregiter", "loginName", "13800000012", "password", "1", "uid", uid(me));
		Wode_menpai sect = start(Wode_menpai.class);
		// Both pages are kept so they can be detached and attached again after a second disciple
		// joins.
		Fragment[] pages = {page(sect, wode_tongjifragment.class), page(sect, menpai_tudifragment.class)};
		int[] lists = {R.id.sy_list, R.id.tudi_list};
		for (int i = 0; i < 2; i++) {
			ListView shown = list(pages[i], lists[i]);
			waitFor(() -> shown.getAdapter().getCount() == 1);
		}
		call("weizhuan.Userregiter", "loginName", "13800000013", "password", "1", "uid", uid(me));
		for (int i = 0; i < 2; i++) {
			// Detach then attach recreates each page's view; its list must hold 2 rows, not the
			// first load's row plus the two from the reload.
			sect.getSupportFragmentManager().beginTransaction().detach(pages[i]).attach(pages[i]).commitNow();
			ListView again = list(pages[i], lists[i]);
			waitFor(() -> again.getAdapter().getCount() == 2);
		}
	}

	@Test
	public void merchantInfoFormSavedThenShown() throws Exception {
		String me = signIn("13800000010");
		meTab();
		Wode_Shangjiaziliao form = open(R.id.wode_shangjiaziliao, Wode_Shangjiaziliao.class);
		((EditText) form.findViewById(R.id.shopName)).setText("小王水果");
		form.findViewById(R.id.btn_tijiao).performClick();
		assertEquals("请填写完整的商家资料", ShadowToast.getTextOfLatestToast());
		assertEquals("不是商家", call("weizhuan.Shibushi_shop", "loginName", me, "shopType", "0").getString("msg"));
		((EditText) form.findViewById(R.id.shopCoName)).setText("小王贸易");
		((EditText) form.findViewById(R.id.shopTel)).setText("13800000010");
		((EditText) form.findViewById(R.id.shopAddress)).setText("花园路1号");
		form.findViewById(R.id.btn_tijiao).performClick();
		// With all four fields filled the form submits, toasts and closes itself, and the server
		// keeps the shop name.
		waitFor(form::isFinishing);
		assertEquals("商家资料已提交", ShadowToast.getTextOfLatestToast());
		assertEquals("小王水果", call("weizhuan.Merchant_details_page", "loginName", me).getJSONObject("data")
				.getJSONArray("businesscontent").getJSONObject(0).getString("shopName"));

		// The same entry now opens the saved-info screen, showing each field behind its label.
		ShangjiaZiLiao_Geren info = open(R.id.wode_shangjiaziliao, ShangjiaZiLiao_Geren.class);
		waitFor(() -> text(info.getWindow().getDecorView(), R.id.shopName).equals("商家名称：小王水果"));
		assertEquals("公司名称：小王贸易", text(info.getWindow().getDecorView(), R.id.shopCoName));
	}

	@Test
	public void publicationsRechargeAndPublishLoadTheServersPage() throws Exception {
		signIn("13800000011");
		// Every web entry is expected to load this one server page.
		String page = backend.url() + "Home/ShopHome/index";
		meTab();
		// Both entries open CFavtivity, whose shanghjia button launches CF_webactivity.
		for (int entry : new int[] {R.id.wode_wodefabu, R.id.wode_weibichongzhi}) {
			CFavtivity cf = open(entry, CFavtivity.class);
			cf.findViewById(R.id.shanghjia).performClick();
			CF_webactivity web = start(CF_webactivity.class, started(cf));
			assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		}
		main.findViewById(R.id.fabu1).performClick();
		// Runs the tab switch, so the publish tab's view exists before its button is clicked.
		main.getSupportFragmentManager().executePendingTransactions();
		// The publish tab's button opens WebActivity instead, on the same page.
		page(main, com.alvobex.sjwz.fragmentzhu.fabu_Frament.class).getView().findViewById(R.id.shanghjia).performClick();
		Intent next = started(main);
		assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
		WebActivity web = start(WebActivity.class, next);
		assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
