/*
 * Robolectric tests that drive the app's publishing, editing, promotion, voucher, merchant,
 * recharge and city-picking screens against the backend held by ServerTest. Each test signs in as
 * PHONE and seeds data through call or publish, which forces an item's audit state with Rows.set.
 * It then starts activities or hosts fragments, clicks their views, and waits with waitFor for
 * asynchronous loads. Results are checked in on-screen text, in the latest toast, popup or dialog,
 * or in the backend's JSON answers. offline switches the sjwz.server property that the app's
 * requests follow, so failed-network paths can be exercised and then restored.
 */
package com.alvobex.sjwz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvobex.sjwz.Freagment.Freagment_View;
import com.alvobex.sjwz.Zhanghu.Wode_wodewodefabu;
import com.alvobex.sjwz.Zhanghu.wode_wodechongzhi;
import com.alvobex.sjwz.fabuzi.DjqFragment_3;
import com.alvobex.sjwz.fabuzi.GgFraement_dierbu;
import com.alvobex.sjwz.fabuzi.ZfFragment_2;
import com.alvobex.sjwz.fabuzi.ZfFragmentDierbu;
import com.alvobex.sjwz.myfabu.*;
import com.alvobex.sjwz.selectcity.Myareacity;
import com.alvobex.sjwz.selectcity.provicelist;
import com.alvobex.sjwz.update.UpadateKgg;
import com.alvobex.sjwz.update.UpdataFxz;
import com.alvobex.sjwz.update.UpdateKGG_question;
import com.alvobex.sjwz.wanshanzi.bufa_wanshan;
import com.alvobex.sjwz.wodefabu.Tuiguangxinxi_Fragment;
import com.alvobex.sjwz.wodefabu.youhuiquan_Fragment;
import com.alvobex.sjwz.zuanqianzi.zhuanqiandetail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Rows;

public class OtherVersionScreensTest extends ServerTest {

	/**
	 * The account every test signs in with and publishes under; a second account, 13900000002,
	 * appears only as the user who earns a reward.
	 */
	private static final String PHONE = "13900000001";

	/** Publishes a watch-ad ("problem"), share ad ("share") or voucher ("Vouchers") for the user, in the given state. */
	private String publish(String kind, String title, long state) throws Exception {
		// Vouchers go through their own request and are keyed by coupon_id in the vouchers table,
		// while the other kinds build the request name from the kind and are keyed by ad_id in the
		// ads table.
		JSONObject data;
		if (kind.equals("Vouchers")) {
			data = call("weizhuan.Add_advertising_Vouchers", "loginName", PHONE, "coupon_title", title, "catname", "餐饮美食",
					"nums", "100", "coupon_value", "10", "start_time", "2030-1-1", "end_time", "2030-2-1",
					"coupon_content", "满50可用", "coupon_rule", "每桌一张").getJSONObject("data");
			// is_audit is overwritten after creation, so the item starts in the requested state
			// whatever state the create request gave it.
			Rows.set(backend, "vouchers", "coupon_id", data.get("coupon_id"), "is_audit", state);
			return data.getString("coupon_id");
		}
		// The budget is 10000 at 10 per reward, and only answer 1 is marked correct; later tests
		// rely on these numbers and titles.
		data = call("weizhuan.Add_advertising_" + kind, "loginName", PHONE, "ad_title", title, "catname", "餐饮美食",
				"ad_total_weibi", "10000", "ad_weibi", "10", "ad_content", "内容", "q_content", "招牌是什么", "q_content1", "拉面",
				"is_correct1", "1", "q_content2", "烤鸭", "is_correct2", "0", "q_content3", "火锅", "is_correct3", "0",
				"q_content4", "寿司", "is_correct4", "0").getJSONObject("data");
		Rows.set(backend, "ads", "ad_id", data.get("ad_id"), "is_audit", state);
		return data.getString("ad_id");
	}

	private static Intent with(String key, String value) {
		return new Intent().putExtra(key, value);
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/**
	 * commitNow makes the fragment's view exist on return, so callers can call getView at once.
	 */
	private <T extends Fragment> T host(FragmentActivity host, T fragment) {
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	/**
	 * Each call builds a fresh, fully set-up FragmentActivity, so fragments hosted this way never
	 * share a host.
	 */
	private <T extends Fragment> T host(T fragment) {
		return host(Robolectric.buildActivity(FragmentActivity.class).setup().get(), fragment);
	}

	private static PopupWindow popup() {
		// Only the most recently shown popup is returned, so every check must follow the click
		// that opened it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Clicks a view once, which opens the category list, and picks an item. */
	private static void pickCategory(View view, int item) {
		view.performClick();
		// The index selects a row of the list dialog the click opened; in these tests, index 1
		// shows 服装鞋帽 in the editor.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Sends the app's requests to a port where no server listens, or back to the server replacement. */
	private void offline(boolean off) {
		// Port 1 on the loopback address has no listener, so requests fail quickly instead of
		// reaching the backend.
		System.setProperty("sjwz.server", off ? "http://127.0.0.1:1/" : backend.url());
	}

	/** The share form's second step as the first step leaves it, with the path of its picture. */
	private static ZfFragmentDierbu shareStep(String picture) {
		// The keys are the arguments the step reads; urlpath is the only one the tests vary, to
		// cover both a missing and a readable picture.
		ZfFragmentDierbu step = new ZfFragmentDierbu();
		android.os.Bundle args = new android.os.Bundle();
		String[] keys = {"title", "fx_leibie", "fx_neirong", "fx_total", "fx_danci", "urlpath"};
		String[] values = {"转发有奖", "餐饮美食", "转发领威币", "10000", "10", picture};
		for (int i = 0; i < keys.length; i++) {
			args.putString(keys[i], values[i]);
		}
		step.setArguments(args);
		return step;
	}

	/** A readable picture in the app's files. */
	private static File picture() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ad.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A small valid PNG is enough for the screens to read a picture; quality 100 has no
			// effect on PNG output.
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return photo;
	}

	/** Opens my publications on a tab and gives the text of a field of its only item. */
	private String myOnlyItem(int tab, int list, int field) throws Exception {
		Wode_wodewodefabu mine = start(Wode_wodewodefabu.class);
		mine.findViewById(tab).performClick();
		// The list view can appear only after the tab click, so the wait checks that it exists
		// before counting exactly one row.
		waitFor(() -> mine.findViewById(list) != null && ((ListView) mine.findViewById(list)).getCount() == 1);
		ListView items = (ListView) mine.findViewById(list);
		// getView with a null convert view builds the first row fresh from the adapter, so its
		// fields can be read without a scroll.
		return text(items.getAdapter().getView(0, null, items), field);
	}

	/** My publications' kinds, with the tab and the list of each. */
	private static final String[] KINDS = {"problem", "share", "Vouchers"};
	private static final int[] TABS = {R.id.tv_tab_gg, R.id.tv_tab_yhj, R.id.tv_tab_sj};
	private static final int[] LISTS = {R.id.kgg_list, R.id.fxz_list, R.id.djq_list};

	/**
	 * ad_type 1 lists watch ads and 2 lists share ads, as the tests use them; vouchers have their
	 * own request.
	 */
	private JSONObject myAds(String type) throws Exception {
		return call("weizhuan.GetWode_kgg", "loginName", PHONE, "ad_type", type);
	}

	@Test
	public void myPublicationsListEachStateAndOpenItsDetail() throws Exception {
		signIn(PHONE);
		Class<?>[][] details = {
				{KGG_shenhedetail.class, KGG_shangxiandetail.class, KGG_weitongguodetail.class, KGG_yixiaxiandetail.class},
				{FXZ_shenhezhongdetail.class, FXZ_shangxianzhongdetail.class, FXZ_weitongguodetail.class, FXZ_yixiaxiandetail.class},
				{DJQ_shenhezhongdetail.class, DJQ_shangxianzhongdetail.class, DJQ_weitongguodetail.class, DJQ_yixiaxiandetail.class}};
		// States are published from 3 down to 0 with titles such as 1-2; the later checks expect
		// list position n to hold state n, the index used into details.
		for (int tab = 0; tab < 3; tab++) {
			for (int state = 3; state >= 0; state--) {
				publish(KINDS[tab], tab + "-" + state, state);
			}
		}
		Wode_wodewodefabu mine = start(Wode_wodewodefabu.class);
		// The dianji view opens a popup menu, which is only checked for being shown.
		mine.findViewById(R.id.dianji).performClick();
		assertTrue(popup().isShowing());
		for (int t = 0; t < 3; t++) {
			int tab = t;
			mine.findViewById(TABS[tab]).performClick();
			waitFor(() -> mine.findViewById(LISTS[tab]) != null && ((ListView) mine.findViewById(LISTS[tab])).getCount() == 4);
			ListView list = (ListView) mine.findViewById(LISTS[tab]);
			// State 0 is the review state; its row's status field reads 审核中.
			assertEquals("审核中", text(list.getAdapter().getView(0, null, list), R.id.zhuangtai));
			for (int n = 0; n < 4; n++) {
				int state = n;
				// Position and id are both the state, so the click at position 2 must launch
				// details[tab][2] for the item titled tab-2.
				list.performItemClick(null, state, state);
				Intent detail = started(mine);
				assertEquals(details[tab][state].getName(), detail.getComponent().getClassName());
				Activity screen = start((Class<Activity>) details[tab][state], detail);
				// The detail screen loads asynchronously, so the wait ends only once it shows that
				// item's own title.
				waitFor(() -> text(screen, R.id.title).equals(tab + "-" + state));
			}
		}
	}

	@Test
	public void myPublicationsAreListedOnceWhenTheirPagesAreMadeAgain() throws Exception {
		signIn(PHONE);
		Class<?>[] pages = {KGG_activity.class, FXZactivity.class, DJQactivity.class};
		for (String kind : KINDS) {
			publish(kind, "一", 1);
		}
		Wode_wodewodefabu mine = start(Wode_wodewodefabu.class);
		for (int t = 0; t < 3; t++) {
			int tab = t;
			mine.findViewById(TABS[tab]).performClick();
			Fragment page = page(mine, (Class<Fragment>) pages[tab]);
			waitFor(() -> ((ListView) page.getView().findViewById(LISTS[tab])).getCount() == 1);
			publish(KINDS[tab], "二", 1);
			// Detaching and re-attaching rebuilds the page's view; a count of 2 rather than 3
			// shows the reload replaces the old rows instead of adding to them.
			page.getFragmentManager().beginTransaction().detach(page).attach(page).commitNow();
			waitFor(() -> ((ListView) page.getView().findViewById(LISTS[tab])).getCount() == 2);
		}
	}

	@Test
	public void myWatchAdShowsTheBudgetLeftAfterAReward() throws Exception {
		signIn(PHONE);
		String id = publish("problem", "有奖问答", 1);
		call("weizhuan.Userregiter", "loginName", "13900000002", "password", "123456");
		String token = call("weizhuan.Token", "loginName", "13900000002").getJSONObject("data").getString("tokens");
		call("weizhuan.Ad_reward", "loginName", "13900000002", "ad_id", id, "tokens", token);
		// One reward at the ad's 10 per answer leaves 10000 - 10 = 9990 of the 10000 budget, shown
		// as left over total.
		assertEquals("9990威币/10000威币", myOnlyItem(R.id.tv_tab_gg, R.id.kgg_list, R.id.qian1));
	}

	@Test
	public void promotionShowsTheAdTheBalanceAndThePriceOfTheChoice() throws Exception {
		signIn(PHONE);
		Activity kgg = start(KGG_shangxiandetail.class, with("ad_id", publish("problem", "推广看广告", 1)));
		kgg.findViewById(R.id.kgg_tuiguang).performClick();
		// Each promotion screen is started from the intent its detail screen launched, so the ad
		// id travels as the app passes it.
		Activity[] promotions = {start(KGG_tuiguang.class, started(kgg)), null};
		Activity fxz = start(FXZ_shangxianzhongdetail.class, with("ad_id", publish("share", "推广分享", 1)));
		fxz.findViewById(R.id.fxz_tuiguang).performClick();
		promotions[1] = start(FXZ_tuiguang.class, started(fxz));
		String weibi = call("weizhuan.Get_User_info", "loginName", PHONE).getJSONObject("data").getString("weibi");
		String[] titles = {"推广看广告", "推广分享"};
		int[] prices = {R.id.kgg_weibihuafei, R.id.fxz_weibihuafei};
		for (int i = 0; i < 2; i++) {
			Activity screen = promotions[i];
			// The title field stays empty until the ad has loaded, so a non-empty title marks the
			// end of loading.
			waitFor(() -> text(screen, R.id.anxin).length() > 0);
			assertEquals(titles[i], text(screen, R.id.anxin));
			assertEquals(weibi + "威币", text(screen, R.id.weibiyue));
			screen.findViewById(R.id.re_tuiguang).performClick();
			popup().getContentView().findViewById(R.id.shouyelunbo).performClick();
			// The time popup picks seven days; the later switch of position alone must change the
			// price text while the duration stays at seven days.
			screen.findViewById(R.id.tuiguang_time).performClick();
			popup().getContentView().findViewById(R.id.sevtian).performClick();
			assertEquals("首页轮播", text(screen, R.id.tuiguangweizhi));
			assertEquals("首页轮播轮播7天的金额", text(screen, prices[i]));
			screen.findViewById(R.id.re_tuiguang).performClick();
			popup().getContentView().findViewById(R.id.shouyeliebiao).performClick();
			assertEquals("首页列表轮播7天的金额", text(screen, prices[i]));
		}
		// Only the first promotion screen's explanation button is checked for opening a popup.
		promotions[0].findViewById(R.id.tuiguangshuo).performClick();
		assertTrue(popup().isShowing());
	}

	@Test
	public void rejectedAdsAreEditedBackIntoReview() throws Exception {
		signIn(PHONE);
		// State 2 is the one these tests open in the rejected-detail screens.
		String id = publish("problem", "旧标题", 2);
		Activity rejected = start(KGG_weitongguodetail.class, with("ad_id", id));
		rejected.findViewById(R.id.button2).performClick();
		Activity edit = start(UpadateKgg.class, started(rejected));
		waitFor(() -> text(edit, R.id.gg_shuliang).equals("旧标题"));
		type(edit.getWindow().getDecorView(), R.id.gg_shuliang, "新标题");
		edit.findViewById(R.id.btn_next).performClick();
		Activity question = start(UpdateKGG_question.class, started(edit));
		waitFor(() -> text(question, R.id.et_ans1b).equals("烤鸭"));
		type(question.getWindow().getDecorView(), R.id.et_problem1, "新问题");
		// Tapping the second answer makes it the correct one, which shows below as is_correct 1 at
		// index 1 of daan.
		question.findViewById(R.id.an2).performClick();
		question.findViewById(R.id.fabu).performClick();
		waitFor(question::isFinishing);
		JSONObject saved = call("weizhuan.My_release_details", "ad_id", id).getJSONObject("data");
		assertEquals("新标题", saved.getJSONArray("content").getJSONObject(0).getString("ad_title"));
		// Saving an edit returns the ad to is_audit 0, the review state.
		assertEquals(0, saved.getJSONArray("content").getJSONObject(0).getInt("is_audit"));
		assertEquals("新问题", saved.getJSONArray("wenti").getJSONObject(0).getString("q_content"));
		assertEquals("1", saved.getJSONArray("daan").getJSONObject(1).getString("is_correct"));

		String share = publish("share", "旧分享", 2);
		Activity rejectedShare = start(FXZ_weitongguodetail.class, with("ad_id", share));
		rejectedShare.findViewById(R.id.UpdateData).performClick();
		Activity editShare = start(UpdataFxz.class, started(rejectedShare));
		waitFor(() -> text(editShare, R.id.gg_shuliang).equals("旧分享"));
		type(editShare.getWindow().getDecorView(), R.id.gg_shuliang, "新分享");
		editShare.findViewById(R.id.btn_next).performClick();
		waitFor(editShare::isFinishing);
		assertEquals("新分享", myAds("2").getJSONArray("data").getJSONObject(0).getString("ad_title"));
	}

	@Test
	public void adEditorStepsUpWithPlusShowsThePickedCategoryAndRefusesABadTotal() throws Exception {
		signIn(PHONE);
		// The editor is started directly with the ad id instead of through the rejected-detail
		// screen.
		Activity edit = start(UpadateKgg.class, with("ad_id", publish("problem", "旧标题", 2)));
		waitFor(() -> text(edit, R.id.gg_shuliang).equals("旧标题"));
		// Each plus step adds 5000 to the total and 10 to the per-reward amount: 10000 becomes
		// 15000 and 10 becomes 20.
		edit.findViewById(R.id.zxf_jiahao).performClick();
		edit.findViewById(R.id.zxf_jiahao1).performClick();
		assertEquals("15000", text(edit, R.id.zxf_shuliang));
		assertEquals("20", text(edit, R.id.zxf_shuliang1));
		pickCategory(edit.findViewById(R.id.leibie), 1);
		assertEquals("服装鞋帽", text(edit, R.id.leibie));
		// The refusal toast comes from typing alone, before any button is pressed.
		type(edit.getWindow().getDecorView(), R.id.zxf_shuliang, "99999999999");
		assertEquals("请输入一个大于10000的数字", ShadowToast.getTextOfLatestToast());
		// 500 is below the 10000 minimum, so next must not launch the question step, and started
		// returns null.
		type(edit.getWindow().getDecorView(), R.id.zxf_shuliang, "500");
		edit.findViewById(R.id.btn_next).performClick();
		assertEquals(null, started(edit));
	}

	@Test
	public void deletingARejectedAdRemovesIt() throws Exception {
		signIn(PHONE);
		Activity kgg = start(KGG_weitongguodetail.class, with("ad_id", publish("problem", "删看广告", 2)));
		kgg.findViewById(R.id.delect).performClick();
		waitFor(() -> "广告删除成功".equals(ShadowToast.getTextOfLatestToast()));
		Activity fxz = start(FXZ_weitongguodetail.class, with("ad_id", publish("share", "删分享", 2)));
		// On this screen button2 deletes, while UpdateData opens the editor.
		fxz.findViewById(R.id.button2).performClick();
		waitFor(fxz::isFinishing);
		assertEquals(0, myAds("1").getJSONArray("data").length());
		assertEquals(0, myAds("2").getJSONArray("data").length());
	}

	@Test
	public void deletingAnAdThatIsAlreadyGoneSaysItFailed() throws Exception {
		signIn(PHONE);
		String id = publish("problem", "已删", 2);
		Activity kgg = start(KGG_weitongguodetail.class, with("ad_id", id));
		// The ad is deleted on the server before the screen's own delete, so that request fails.
		call("weizhuan.My_ad_delete", "ad_id", id);
		kgg.findViewById(R.id.delect).performClick();
		waitFor(() -> "广告删除失败".equals(ShadowToast.getTextOfLatestToast()));
		String offline = publish("share", "已删分享", 3);
		Activity fxz = start(FXZ_yixiaxiandetail.class, with("ad_id", offline));
		call("weizhuan.My_ad_delete", "ad_id", offline);
		fxz.findViewById(R.id.delect).performClick();
		waitFor(() -> "删除广告失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed delete must leave the screen open.
		assertFalse(fxz.isFinishing());
	}

	@Test
	public void watchAdFormPublishesIntoReview() throws Exception {
		signIn(PHONE);
		File photo = picture();
		// The arguments mirror what the first form step hands over, with a real picture path.
		GgFraement_dierbu form = new GgFraement_dierbu();
		android.os.Bundle args = new android.os.Bundle();
		args.putString("title", "开业大吉");
		args.putString("leibie", "餐饮美食");
		args.putString("zxf_shuliang", "10000");
		args.putString("zxf_shuliang1", "10");
		args.putString("gg_neirong", "全场八折");
		args.putString("photo", photo.getPath());
		form.setArguments(args);
		View page = host(form).getView();
		assertEquals("10000威币", text(page, R.id.jinbi));
		type(page, R.id.et_problem1, "打几折");
		String[] answers = {"八折", "九折", "七折", "五折"};
		int[] fields = {R.id.et_ans1a, R.id.et_ans1b, R.id.et_ans1c, R.id.et_ans1d};
		for (int i = 0; i < 4; i++) {
			type(page, fields[i], answers[i]);
		}
		// Answer buttons are exclusive: after an2 then an3, only the third answer is stored as
		// correct, giving 0010.
		page.findViewById(R.id.an2).performClick();
		page.findViewById(R.id.an3).performClick();
		page.findViewById(R.id.fabu).performClick();
		// The main screen starts at once, before the upload finishes, so the saved ad is polled
		// for afterwards.
		assertEquals(Freagment_View.class.getName(), started(form.getActivity()).getComponent().getClassName());
		waitFor(() -> {
			try {
				return myAds("1").getJSONArray("data").length() == 1;
			} catch (Exception e) {
				// myAds throws checked exceptions, which the condition lambda rethrows unchecked.
				throw new RuntimeException(e);
			}
		});
		JSONObject ad = myAds("1").getJSONArray("data").getJSONObject(0);
		assertEquals("开业大吉", ad.getString("ad_title"));
		JSONArray saved = call("weizhuan.My_release_details", "ad_id", ad.getString("ad_id")).getJSONObject("data").getJSONArray("daan");
		StringBuilder right = new StringBuilder();
		for (int i = 0; i < saved.length(); i++) {
			right.append(saved.getJSONObject(i).getString("is_correct"));
		}
		assertEquals("the last choice only", "0010", right.toString());
		assertEquals("审核中", myOnlyItem(R.id.tv_tab_gg, R.id.kgg_list, R.id.zhuangtai));
	}

	@Test
	public void watchAdFormRefusesAMissingPhotoAndTellsAFailedSubmit() throws Exception {
		signIn(PHONE);
		GgFraement_dierbu form = new GgFraement_dierbu();
		android.os.Bundle args = new android.os.Bundle();
		// With an unreadable photo path, the form refuses before sending anything, so no screen
		// starts.
		args.putString("photo", "/no/such/ad.png");
		form.setArguments(args);
		host(form).getView().findViewById(R.id.fabu).performClick();
		assertEquals("无图片", ShadowToast.getTextOfLatestToast());
		assertEquals(null, started(form.getActivity()));
		// The same bundle is reused with only the photo replaced, so the other fields stay absent
		// as before.
		form = new GgFraement_dierbu();
		args.putString("photo", picture().getPath());
		form.setArguments(args);
		offline(true);
		host(form).getView().findViewById(R.id.fabu).performClick();
		waitFor(() -> "网络连接超时，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void shareFormPublishesIntoReview() throws Exception {
		signIn(PHONE);
		Freagment_View main = start(Freagment_View.class);
		ZfFragment_2 form = host(main, new ZfFragment_2());
		View page = form.getView();
		type(page, R.id.gg_shuliang, "转发有奖");
		pickCategory(page.findViewById(R.id.leibie), 0);
		type(page, R.id.gg_neirong, "转发领威币");
		page.findViewById(R.id.btn_next).performClick();
		assertEquals("无图片", ShadowToast.getTextOfLatestToast());
		// A crop result with request code 6 and a bitmap under data supplies the form's picture,
		// just as the picture step would.
		Intent crop = new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		form.onActivityResult(6, Activity.RESULT_OK, crop);
		page.findViewById(R.id.btn_next).performClick();
		// The next step is a child fragment, so pending transactions are run before it is read.
		form.getChildFragmentManager().executePendingTransactions();
		View next = form.getChildFragmentManager().getFragments().get(0).getView();
		assertEquals("转发有奖", text(next, R.id.title));
		next.findViewById(R.id.yulan_fabu).performClick();
		// The success toast carries the server's answer, which contains ad_id.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ad_id"));
		assertEquals("转发有奖", myAds("2").getJSONArray("data").getJSONObject(0).getString("ad_title"));
		assertEquals("审核中", myOnlyItem(R.id.tv_tab_yhj, R.id.fxz_list, R.id.zhuangtai));
	}

	@Test
	public void shareFormStepsUpWithPlusAndRefusesABadTotal() throws Exception {
		signIn(PHONE);
		ZfFragment_2 form = host(start(Freagment_View.class), new ZfFragment_2());
		View page = form.getView();
		page.findViewById(R.id.zxf_jiahao).performClick();
		page.findViewById(R.id.zxf_jiahao1).performClick();
		assertEquals("15000", text(page, R.id.zxf_shuliang));
		assertEquals("20", text(page, R.id.zxf_shuliang1));
		// 1.5 is refused for the per-reward amount, and 99999999999 for the total.
		type(page, R.id.zxf_shuliang1, "1.5");
		assertEquals("请输入一个大于10的数字", ShadowToast.getTextOfLatestToast());
		type(page, R.id.zxf_shuliang, "99999999999");
		assertEquals("请输入一个大于10000的数字", ShadowToast.getTextOfLatestToast());
		type(page, R.id.gg_shuliang, "转发有奖");
		pickCategory(page.findViewById(R.id.leibie), 0);
		type(page, R.id.gg_neirong, "转发领威币");
		form.onActivityResult(6, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
		type(page, R.id.zxf_shuliang, "500");
		// The toast is reset so that the next check can only pass if the click itself shows the
		// refusal.
		ShadowToast.reset();
		page.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入一个大于10000的数字", ShadowToast.getTextOfLatestToast());
		// A refused total keeps the form's own body visible instead of moving on to the next step.
		assertEquals(View.VISIBLE, page.findViewById(R.id.main_body).getVisibility());
	}

	@Test
	public void shareStepRefusesAMissingPictureAndTellsTheAnswerOnceLeft() throws Exception {
		signIn(PHONE);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host(host, shareStep("/no/such/ad.png")).getView().findViewById(R.id.yulan_fabu).performClick();
		assertEquals("无图片", ShadowToast.getTextOfLatestToast());
		String path = picture().getPath();
		offline(true);
		host(host, shareStep(path)).getView().findViewById(R.id.yulan_fabu).performClick();
		waitFor(() -> "网络连接超时，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		offline(false);
		ZfFragmentDierbu step = host(host, shareStep(path));
		step.getView().findViewById(R.id.yulan_fabu).performClick();
		// The step is removed before the answer arrives; the success toast must still appear.
		host.getSupportFragmentManager().beginTransaction().remove(step).commitNow();
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ad_id"));
	}

	@Test
	public void voucherFormAndMerchantDetailsAreSaved() throws Exception {
		signIn(PHONE);
		DjqFragment_3 form = host(new DjqFragment_3());
		View page = form.getView();
		// Tapping the title field here opens the merchant details form.
		page.findViewById(R.id.gg_biaoti).performClick();
		Activity merchant = start(bufa_wanshan.class, started(form.getActivity()));
		String[] values = {"新面馆", "李师傅", "0371-1234567", "人民路1号", "手工面"};
		int[] fields = {R.id.shopName, R.id.shopPeople, R.id.shopTel, R.id.shopAddress, R.id.shopIntroduce};
		for (int i = 0; i < 5; i++) {
			type(merchant.getWindow().getDecorView(), fields[i], values[i]);
		}
		merchant.findViewById(R.id.tijiao).performClick();
		waitFor(merchant::isFinishing);
		JSONObject shop = call("weizhuan.Merchant_details_page", "loginName", PHONE).getJSONObject("data")
				.getJSONArray("businesscontent").getJSONObject(0);
		assertEquals("新面馆", shop.getString("shopName"));

		type(page, R.id.gg_shuliang, "十元代金券");
		pickCategory(page.findViewById(R.id.xuanzheleibie), 0);
		for (int id : new int[] {R.id.kaishiriqi, R.id.leibie2}) {
			page.findViewById(id).performClick();
			DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// Months are zero-based: 0 gives the start 2030-1-1 and 5 gives the end 2030-6-1.
			date.updateDate(2030, id == R.id.kaishiriqi ? 0 : 5, 1);
			date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Idling the main looper runs the work the dialog's button posted.
			shadowOf(Looper.getMainLooper()).idle();
		}
		type(page, R.id.gg_neirong, "满50可用");
		type(page, R.id.gg_neirong1, "每桌一张");
		page.findViewById(R.id.yulan).performClick();
		form.getChildFragmentManager().executePendingTransactions();
		View preview = form.getChildFragmentManager().getFragments().get(0).getView();
		assertEquals("2030-1-1", text(preview, R.id.shengxiaoriqi));
		// The amount was not set, so the preview shows its starting value of 10.
		assertEquals("10元", text(preview, R.id.jine));
		page.findViewById(R.id.djq_fabu).performClick();
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("coupon_id"));
		JSONObject voucher = call("weizhuan.GetWode_djq", "loginName", PHONE).getJSONArray("data").getJSONObject(0);
		assertEquals("十元代金券", voucher.getString("coupon_title"));
		assertEquals("2030-6-1", voucher.getString("end_time"));
		// The voucher carries the shop name saved through the merchant form earlier in the test.
		assertEquals("新面馆", voucher.getString("shopName"));
		assertEquals("审核中", myOnlyItem(R.id.tv_tab_sj, R.id.djq_list, R.id.zhuangtai));
	}

	@Test
	public void voucherPublishTellsAFailureAndTheAnswerOnceLeft() throws Exception {
		signIn(PHONE);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		DjqFragment_3 form = host(host, new DjqFragment_3());
		String[] values = {"十元代金券", "餐饮美食", "2030-1-1", "2030-2-1", "满50可用", "每桌一张"};
		int[] fields = {R.id.gg_shuliang, R.id.xuanzheleibie, R.id.kaishiriqi, R.id.leibie2, R.id.gg_neirong, R.id.gg_neirong1};
		for (int i = 0; i < 6; i++) {
			((TextView) form.getView().findViewById(fields[i])).setText(values[i]);
		}
		offline(true);
		form.getView().findViewById(R.id.djq_fabu).performClick();
		waitFor(() -> "网络连接超时，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		offline(false);
		form.getView().findViewById(R.id.djq_fabu).performClick();
		host.getSupportFragmentManager().beginTransaction().remove(form).commitNow();
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("coupon_id"));
	}

	@Test
	public void voucherAndMerchantFormsRefuseIncompleteInput() throws Exception {
		signIn(PHONE);
		View page = host(new DjqFragment_3()).getView();
		type(page, R.id.gg_shuliang, "十元代金券");
		page.findViewById(R.id.djq_fabu).performClick();
		assertEquals("请设置代金券类别", ShadowToast.getTextOfLatestToast());
		// Minus at the starting value of 100 is refused.
		page.findViewById(R.id.zxf_jianhao).performClick();
		assertEquals("请输入一个大于100的数字", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.zxf_jiahao).performClick();
		page.findViewById(R.id.zxf_jiahao1).performClick();
		// Each plus step adds 50 to the total and 10 to the amount: 100 becomes 150 and 10 becomes
		// 20.
		assertEquals("150", text(page, R.id.zxf_shuliang));
		assertEquals("20", text(page, R.id.zxf_shuliang1));
		type(page, R.id.zxf_shuliang, "99999999999");
		assertEquals("请输入一个大于100的数字", ShadowToast.getTextOfLatestToast());
		Activity merchant = start(bufa_wanshan.class);
		type(merchant.getWindow().getDecorView(), R.id.shopName, "新面馆");
		merchant.findViewById(R.id.tijiao).performClick();
		// With only a shop name, the merchant form refuses, stays open and saves nothing.
		assertEquals("请填写完整的商家信息", ShadowToast.getTextOfLatestToast());
		assertFalse(merchant.isFinishing());
		assertEquals(0, call("weizhuan.GetWode_djq", "loginName", PHONE).getJSONArray("data").length());
		// The user did not become a merchant, and no voucher was saved.
		assertEquals("不是商家", call("weizhuan.Shibushi_shop", "loginName", PHONE, "shopType", "0").getString("msg"));
	}

	@Test
	public void rechargeAnswersUnpaidAndTheBalanceStays() throws Exception {
		signIn(PHONE);
		String weibi = call("weizhuan.Get_User_info", "loginName", PHONE).getJSONObject("data").getString("weibi");
		wode_wodechongzhi recharge = host(new wode_wodechongzhi());
		View page = recharge.getView();
		page.findViewById(R.id.qitajine).performClick();
		assertEquals("请输入你需要充值的威币的数量", ShadowToast.getTextOfLatestToast());
		// Typing 2 shows 200.0 as the price, and the shiwan choice shows 0.1.
		type(page, R.id.qitajine, "2");
		assertEquals("200.0", text(page, R.id.duoshaoqian));
		page.findViewById(R.id.shiwan).performClick();
		assertEquals("0.1", text(page, R.id.duoshaoqian));
		int[] ways = {R.id.chongzhi_weixin, R.id.chongzhi_zhifubao};
		String[] payers = {"com.weixin.pay.activity.PayActivity", "com.alipay.sdk.pay.demo.PayDemoActivity"};
		for (int i = 0; i < 2; i++) {
			page.findViewById(ways[i]).performClick();
			page.findViewById(R.id.btn_chongzhi).performClick();
			Intent pay = started(recharge.getActivity());
			assertEquals(payers[i], pay.getComponent().getClassName());
			// The pay screen receives the shown price as its money extra.
			assertEquals("0.1", pay.getStringExtra("money"));
			Activity payer = start((Class<Activity>) Class.forName(payers[i]), pay);
			assertTrue(payer.isFinishing());
			// Both payment screens finish at once with RESULT_CANCELED, and the balance checked
			// afterwards is unchanged.
			assertEquals(Activity.RESULT_CANCELED, shadowOf(payer).getResultCode());
		}
		assertEquals(weibi, call("weizhuan.Get_User_info", "loginName", PHONE).getJSONObject("data").getString("weibi"));
	}

	@Test
	public void chosenCityComesBackAndIsShown() {
		Myareacity area = start(Myareacity.class);
		area.findViewById(R.id.ll_st).performClick();
		// The city screen is started for a result, so that intent is kept to hand the answer back.
		Intent choose = shadowOf(area).getNextStartedActivityForResult().intent;
		provicelist list = start(provicelist.class, choose);
		ListView cities = (ListView) list.findViewById(R.id.list_city);
		// Clicking position 16 and then position 1 makes the list finish with the city that is
		// then expected on screen.
		cities.performItemClick(null, 16, 16);
		cities.performItemClick(null, 1, 1);
		assertTrue(list.isFinishing());
		// The list's result is fed back to the area screen by hand.
		shadowOf(area).receiveResult(choose, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("洛阳", text(area, R.id.city));
		area.findViewById(R.id.save).performClick();
		// Saving returns the chosen city under result1.
		assertEquals("洛阳", shadowOf(area).getResultIntent().getStringExtra("result1"));
	}

	@Test
	public void backPressedTwiceLeavesTheCityScreen() {
		Myareacity area = start(Myareacity.class);
		// One full back press does not leave the screen; only the next press down does.
		area.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		area.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(area.isFinishing());
		area.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(area.isFinishing());
	}

	@Test
	public void earnDetailAndPublishInfoPagesButtonsWork() {
		zhuanqiandetail detail = start(zhuanqiandetail.class);
		// The jvbao view opens a popup, and fanhui finishes the screen.
		detail.findViewById(R.id.djq_jvbao).performClick();
		assertTrue(popup().isShowing());
		detail.findViewById(R.id.fanhui).performClick();
		assertTrue(detail.isFinishing());
		for (Fragment info : new Fragment[] {new Tuiguangxinxi_Fragment(), new youhuiquan_Fragment()}) {
			View page = host(info).getView();
			page.findViewById(R.id.xiugai).performClick();
			// Tapping xiugai changes its text color to the linee color.
			assertEquals(page.getResources().getColor(R.color.linee), ((android.widget.TextView) page.findViewById(R.id.xiugai)).getCurrentTextColor());
			page.findViewById(R.id.delect).performClick();
			// Confirming the delete dialog and running the posted work hides the youqian view.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.GONE, page.findViewById(R.id.youqian).getVisibility());
		}
	}
}
