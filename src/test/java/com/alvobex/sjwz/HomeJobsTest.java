/*
 * Covers the home tab of the main screen and the screens reached from it: the header summary, the
 * paged task list, daily sign-in and its calendar, inviting, and the message centre. Each test
 * seeds the server through call, drives the activities, and compares what is shown with what the
 * server returns for the same user. Some tests also stop or destroy activities while requests are
 * still in flight, then check that late answers leave the views and the activity's state as
 * expected.
 */
package com.alvobex.sjwz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvobex.sjwz.Adapter.DragListView;
import com.alvobex.sjwz.Freagment.Freagment_View;
import com.alvobex.sjwz.datatimes.CaldroidFragment;
import com.alvobex.sjwz.fragmentzhu.ShouTuActivity;
import com.alvobex.sjwz.fragmentzhu.geren_sign;
import com.alvobex.sjwz.fragmentzhu.wode_frament;
import com.alvobex.sjwz.model.HomePage;
import com.alvobex.sjwz.model.SystemEmail;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.alvobex.sjwz.xiangqing.zhuanqian_fenxiangzhuan;
import com.alvobex.sjwz.xiangqing.zhuanqian_kggxiangqing;
import com.alvobex.sjwz.xiaoxizi.Xiaoxinzhongxin;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.Rows;

public class HomeJobsTest extends ServerTest {

	@Test
	public void homeSummaryShowsTheUsersStates() throws Exception {
		// With the login name "Hello" the header shows the sign-in prompt and the new-user bonus.
		app.setLoginName("Hello");
		Freagment_View out = start(Freagment_View.class);
		assertEquals("登录赚钱", text(out.getWindow().getDecorView(), R.id.shenfen_id));
		assertEquals("新用户送200", text(out.getWindow().getDecorView(), R.id.textView2));
		String phone = signIn("13800000001");
		// Each call sets one header state: nickname, today's sign-in, completed profile and
		// verified phone.
		call("weizhuan.Update_nickName", "loginName", phone, "nickName", "小明");
		call("weizhuan.Insert_user_signin", "loginName", phone, "tokens", app.getToken());
		call("weizhuan.Perfectdata", "loginName", phone, "tokens", app.getToken());
		call("weizhuan.Rz_phone_number", "loginName", phone, "phone", phone);
		View home = start(Freagment_View.class).getWindow().getDecorView();
		waitFor(() -> text(home, R.id.shenfen_id).equals("小明"));
		// The balance is compared with the server's own string, so it holds whatever the sign-in
		// added.
		assertEquals(call("weizhuan.Select_homepage", "loginName", phone).getJSONObject("data").getString("weibi"), text(home, R.id.textView2));
		assertEquals("LV 1", text(home, R.id.shenfen_id1));
		assertEquals("今日已领取10威币", text(home, R.id.textView6));
		assertEquals("已完善资料", text(home, R.id.tv_weiwanshan));
		assertEquals("手机已认证", text(home, R.id.tv_renzheng));
	}

	@Test
	public void tabsOfAnUnknownUserKeepTheirHeaders() throws Exception {
		// A well-formed phone that was never registered, so each tab's request is answered with
		// the server's missing-user message.
		app.setLoginName("13800000099");
		Freagment_View main = start(Freagment_View.class);
		for (int tab : new int[] {R.id.zhuanqian1, R.id.duihuan1, R.id.us1}) {
			main.findViewById(tab).performClick();
		}
		// At least two of the three tabs must log that answer under the tag "TAG" before the
		// check.
		waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().filter(log -> log.msg.contains("用户不存在")).count() >= 2);
		// Polls 300 ms more so any answer still arriving can reach the me tab; its name field must
		// stay empty rather than show a stale or error text.
		long end = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > end);
		assertEquals("", text(page(main, wode_frament.class).getView(), R.id.textView3));
	}

	@Test
	public void leavingBeforeTheTabsAnswerArrive() throws Exception {
		String phone = signIn("13800000098");
		// ActivityController keeps the activity's lifecycle in the test's hands.
		ActivityController<Freagment_View> main = Robolectric.buildActivity(Freagment_View.class).setup();
		for (int tab : new int[] {R.id.zhuanqian1, R.id.duihuan1, R.id.us1}) {
			main.get().findViewById(tab).performClick();
		}
		// Waits until the me tab shows the phone, so every tab's request has answered once.
		waitFor(() -> text(page(main.get(), wode_frament.class).getView(), R.id.textView3).equals(phone));
		main.pause().stop().restart().start().resume();
		// The merchant entry is clicked and the activity stopped at once, so its request is still
		// in flight while the activity stops and, 500 ms later, is destroyed.
		main.get().findViewById(R.id.wode_shangjiaziliao).performClick();
		main.pause().stop();
		Thread.sleep(500);
		main.destroy();
		// Reflection is needed because the field is private; later image loads then run against a
		// fresh Picasso instance.
		Field picasso = Picasso.class.getDeclaredField("singleton");
		picasso.setAccessible(true);
		picasso.set(null, null); // as before the process's first image
		// Gives late callbacks 500 ms to run against the destroyed activity; the assertion
		// confirms it stayed destroyed after them.
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > end);
		assertTrue(main.get().isDestroyed());
	}

	@Test
	public void taskListLoadsTheNextPageAndOpensEachKindOfTask() throws Exception {
		// Registers an advertiser who publishes five share ads, which wait in review until
		// putPublishedAdsOnline sets them online.
		call("weizhuan.Userregiter", "loginName", "13900000000", "password", "123456");
		for (int i = 1; i <= 5; i++) {
			call("weizhuan.Add_advertising_share", "loginName", "13900000000", "ad_title", "新分享" + i, "ad_weibi", "5", "ad_content", "内容" + i);
		}
		putPublishedAdsOnline();
		// The signed-in user shares ad 11 before the list loads.
		call("weizhuan.Add_share", "loginName", signIn("13800000002"), "ad_id", "11");
		Freagment_View main = start(Freagment_View.class);
		DragListView tasks = (DragListView) main.findViewById(R.id.dlv_main);
		// The first page holds 10 tasks.
		waitFor(() -> tasks.getCount() == 10);
		View row = tasks.getAdapter().getView(0, null, tasks);
		assertEquals("老街面馆新店开业", text(row, R.id.textView3));
		assertEquals("新店开业，全场面食八折，看完广告回答问题领威币。", text(row, R.id.textView9));
		assertEquals("20威币", text(row, R.id.danci_jine));
		// Image paths are shown prefixed with the server's URL.
		assertEquals(backend.url() + "img/ad1.png", ((HomePage) tasks.getItemAtPosition(0)).getImg_path());

		// Scrolling to the end loads the second page, which adds one task: 10 + 1 = 11.
		scrollToEnd(tasks);
		waitFor(() -> tasks.getCount() == 11);
		// Asks the server for the same page (first 10, last 10) to learn which task should be row
		// 10.
		JSONArray next = call("weizhuan.All_renwu", "first", "10", "last", "10").getJSONArray("data");
		assertEquals(next.getJSONObject(0).getString("ad_title"), ((HomePage) tasks.getItemAtPosition(10)).getAd_title());
		assertEquals("error", ((HomePage) tasks.getItemAtPosition(10)).getReq());
		// Keeps scrolling until the list toasts that everything is loaded; the count must stay 11,
		// so the empty page adds no rows.
		waitFor(() -> {
			scrollToEnd(tasks);
			return "数据已经加载完毕".equals(ShadowToast.getTextOfLatestToast());
		});
		assertEquals(11, tasks.getCount());

		// Row 0 is a watch-ad task and opens the ad detail.
		tasks.performItemClick(null, 0, 0);
		Intent watch = started(main);
		assertEquals(zhuanqian_kggxiangqing.class.getName(), watch.getComponent().getClassName());
		Activity ad = start(zhuanqian_kggxiangqing.class, watch);
		waitFor(() -> text(ad.getWindow().getDecorView(), R.id.title).equals("老街面馆新店开业"));
		// A freshly drawn row 3's price label opens the share task instead, whose screen loads its
		// title.
		tasks.getAdapter().getView(3, null, tasks).findViewById(R.id.danci_jine).performClick();
		Intent share = started(main);
		assertEquals(zhuanqian_fenxiangzhuan.class.getName(), share.getComponent().getClassName());
		Activity sharing = start(zhuanqian_fenxiangzhuan.class, share);
		waitFor(() -> text(sharing.getWindow().getDecorView(), R.id.title).equals("分享老街面馆得威币"));
	}

	@Test
	public void dailySignInPaysOnceADayAndShowsTheCalendar() throws Exception {
		String phone = signIn("13800000003");
		Freagment_View main = start(Freagment_View.class);
		// Tapping the sign-in text signs in for today, toasts the 10-weibi reward and opens the
		// calendar.
		main.findViewById(R.id.textView6).performClick();
		Intent intent = waitStarted(main);
		assertEquals("签到成功,今日已领取10威币", ShadowToast.getTextOfLatestToast());
		geren_sign sign = start(geren_sign.class, intent);
		CaldroidFragment calendar = (CaldroidFragment) sign.getSupportFragmentManager().findFragmentById(R.id.calendar1);
		waitFor(() -> !calendar.getBackgroundForDateTimeMap().isEmpty());
		// The calendar marks only today, at midnight.
		assertEquals("[" + LocalDate.now() + " 00:00:00.000000000]", calendar.getBackgroundForDateTimeMap().keySet().toString());
		assertEquals("您已签到1天", text(sign.getWindow().getDecorView(), R.id.sign_tianshu));
		assertEquals("今日已领取10威币", text(sign.getWindow().getDecorView(), R.id.sign_weibi));
		assertEquals("今日已领取10威币", text(main.getWindow().getDecorView(), R.id.textView6));
		// 200 plus the 10 just paid.
		assertEquals(210, call("weizhuan.Select_homepage", "loginName", phone).getJSONObject("data").getInt("weibi"));

		Thread.sleep(800);
		// The second attempt, through the image, is told it already signed in, passes iop "1" and
		// pays nothing more.
		main.findViewById(R.id.imageView2).performClick();
		Intent again = waitStarted(main);
		assertEquals("您已经签到过了", ShadowToast.getTextOfLatestToast());
		assertEquals("1", again.getStringExtra("iop"));
		assertEquals(210, call("weizhuan.Select_homepage", "loginName", phone).getJSONObject("data").getInt("weibi"));
	}

	@Test
	public void signInCalendarAnsweredAfterLeavingIt() throws Exception {
		String phone = signIn("13800000097");
		// Signs in once on the server so the calendar has a date to mark.
		call("weizhuan.Insert_user_signin", "loginName", phone, "tokens", app.getToken());
		ActivityController<geren_sign> sign = Robolectric.buildActivity(geren_sign.class,
				new Intent(app, geren_sign.class).putExtra("day", "1")).setup();
		CaldroidFragment calendar = (CaldroidFragment) sign.get().getSupportFragmentManager().findFragmentById(R.id.calendar1);
		waitFor(() -> !calendar.getBackgroundForDateTimeMap().isEmpty());
		sign.pause().stop();
		// Emptying the map while stopped means only the reload started by the restart can refill
		// it.
		calendar.getBackgroundForDateTimeMap().clear();
		sign.restart().start();
		// The activity pauses, saves its state and stops again before that answer arrives; the
		// answer must still fill the calendar.
		sign.pause().saveInstanceState(new Bundle()).stop();
		waitFor(() -> !calendar.getBackgroundForDateTimeMap().isEmpty());
	}

	@Test
	public void inviteSharesTheLinkWithTheUsersUid() throws Exception {
		String phone = signIn("13800000004");
		Freagment_View main = start(Freagment_View.class);
		main.findViewById(R.id.Img_shoutu).performClick();
		ShouTuActivity invite = start(ShouTuActivity.class, started(main));
		String uid = uid(phone);
		// The invite screen shows the user's uid once it has loaded.
		waitFor(() -> text(invite.getWindow().getDecorView(), R.id.tv_uid).equals(uid));
		invite.findViewById(R.id.tuijian).performClick();
		// The button launches a chooser; the text to share sits in the wrapped intent and ends
		// with the invite path and uid.
		Intent send = started(invite).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/mpshare/uid/" + uid));
	}

	@Test
	public void messagesOpenMarkReadAndDelete() throws Exception {
		String phone = signIn("13800000005");
		String uid = uid(phone);
		// Registering another user with this uid as inviter brings the inviter's messages to the
		// two the list waits for.
		call("weizhuan.Userregiter", "loginName", "13800000006", "password", "123456", "uid", uid);
		Freagment_View main = start(Freagment_View.class);
		main.findViewById(R.id.tv_xiaoxi).performClick();
		Xiaoxinzhongxin centre = start(Xiaoxinzhongxin.class, started(main));
		ListView messages = (ListView) centre.findViewById(R.id.se_listview);
		waitFor(() -> messages.getCount() == 2);
		String newest = messages(phone).getJSONObject(0).getString("msgContent");
		assertEquals(newest, text(row(messages, 0), R.id.email_conrtent));
		// An unread message cannot be deleted: the click only toasts.
		row(messages, 1).findViewById(R.id.delect).performClick();
		assertEquals("邮件还没有读取哦！", ShadowToast.getTextOfLatestToast());

		// Opening row 0 shows it in a popup and marks it read, status 0, both on the server and in
		// the list, which then shows the read icon.
		messages.performItemClick(null, 0, 0);
		assertEquals(newest, text(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.textView1));
		waitFor(() -> messages.getAdapter().getCount() == 2 && ((SystemEmail) messages.getAdapter().getItem(0)).getMsgStatus() == 0);
		assertEquals(0, messages(phone).getJSONObject(0).getInt("msgStatus"));
		ImageView mark = (ImageView) row(messages, 0).findViewById(R.id.imageView1);
		assertEquals(R.drawable.yiduixiaoxi, shadowOf(mark.getDrawable()).getCreatedFromResId());

		// Once read it deletes, leaving one message in the list and on the server.
		row(messages, 0).findViewById(R.id.delect).performClick();
		waitFor(() -> messages.getAdapter().getCount() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, messages(phone).length());

		main.findViewById(R.id.us1).performClick();
		// Runs the tab switch now, so the me tab's entry exists before it is clicked.
		main.getSupportFragmentManager().executePendingTransactions();
		main.findViewById(R.id.xiaoxinzhongxin).performClick();
		ListView fromMe = (ListView) start(Xiaoxinzhongxin.class, started(main)).findViewById(R.id.se_listview);
		waitFor(() -> fromMe.getCount() == 1);
	}

	@Test
	public void signedOutEntriesAskToSignIn() throws Exception {
		app.setLoginName("Hello");
		Freagment_View main = start(Freagment_View.class);
		// Both the daily sign-in text and the invite image check for a signed-in user first,
		// toast, then open login.
		for (int id : new int[] {R.id.textView7, R.id.Img_shoutu}) {
			main.findViewById(id).performClick();
			assertEquals("您还没有登录，请登录！", ShadowToast.getTextOfLatestToast());
			assertEquals(UserLogin_Activity.class.getName(), started(main).getComponent().getClassName());
		}
		// The header name goes straight to login.
		main.findViewById(R.id.shenfen_id).performClick();
		assertEquals(UserLogin_Activity.class.getName(), started(main).getComponent().getClassName());
	}

	private JSONArray messages(String phone) throws Exception {
		return call("weizhuan.Getpersionemail", "loginName", phone).getJSONArray("data");
	}

	/**
	 * Robolectric draws no scrolling, so this moves the selection to the last row and lets the
	 * main looper run 100 ms for layout. It then calls the list's scroll handler with the idle
	 * state, as a finished scroll would, and that call is what asks for the next page.
	 */
	private static void scrollToEnd(DragListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Puts the ads published in review online, as their review would. */
	private void putPublishedAdsOnline() {
		Rows.set(backend, "ads", "is_audit", 0L, "is_audit", 1L);
	}
}
