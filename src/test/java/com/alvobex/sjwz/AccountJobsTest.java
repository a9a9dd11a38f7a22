/*
 * Drives account screens end to end against the test backend. Each test seeds state through call
 * or Rows.set, starts screens, types and clicks as a user would, then checks toasts, shown text
 * and the server's answers. Screens that post to the network answer later, so checks after a
 * request go through waitFor or waitForToast. Refusals made before any request are asserted at
 * once. next follows navigation by reading the last intent a screen started and starting that
 * class with it.
 */
package com.alvobex.sjwz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.alvobex.sjwz.Freagment.Freagment_View;
import com.alvobex.sjwz.Zhanghu.Geren_gerenzhongxi;
import com.alvobex.sjwz.Zhanghu.UpdateName;
import com.alvobex.sjwz.Zhanghu.Xiangxixinxi;
import com.alvobex.sjwz.Zhanghu.wode_weizhuanhao;
import com.alvobex.sjwz.fragmentzhu.Renzheng;
import com.alvobex.sjwz.shezhi.LianxiUs;
import com.alvobex.sjwz.shezhi.Updatebanben;
import com.alvobex.sjwz.update.UpdatePhone;
import com.alvobex.sjwz.update.Updata_Phone;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.alvobex.sjwz.user.User_Zhaohui;
import com.alvobex.sjwz.wodezi.Wode_shezhi;
import com.alvobex.sjwz.zhuce.Zhu_Ce_LingYu;
import com.alvobex.sjwz.zhuce.Zhu_Ce_qinggan;
import com.alvobex.sjwz.zhuce.Zhuce_Age;
import com.alvobex.sjwz.zhuce.Zhuce_Xingbie;
import com.alvobex.sjwz.zhuce.Zhuce_youche;
import com.alvobex.sjwz.zhuce.Zhuce_zhiye;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Rows;

public class AccountJobsTest extends ServerTest {

	private static void type(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** Starts the screen the activity started last, after checking it is that screen. */
	private <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = started(from);
		// Comparing class names fails the test as soon as a click opened a different screen,
		// before the wrong screen is started.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	private void waitForToast(String text) throws InterruptedException {
		// Polls until the latest toast has this text, since a toast from a server reply appears
		// only after the response arrives.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private JSONObject info(String phone) throws Exception {
		// Reads the account straight from the backend, so checks do not depend on what a screen
		// shows.
		return call("weizhuan.Get_User_info", "loginName", phone).getJSONObject("data");
	}

	@Test
	public void signInShowsNicknameAndWeibiOnHome() throws Exception {
		call("weizhuan.Userregiter", "loginName", "13800000001", "password", "abc123");
		call("weizhuan.Update_nickName", "loginName", "13800000001", "nickName", "小明");
		ActivityController<Freagment_View> home = Robolectric.buildActivity(Freagment_View.class).setup();
		// Before signing in, the home identity label reads 登录赚钱, and clicking it opens the login
		// form.
		assertEquals("登录赚钱", text(home.get(), R.id.shenfen_id));
		click(home.get(), R.id.shenfen_id);
		UserLogin_Activity login = next(home.get(), UserLogin_Activity.class);
		type(login, R.id.et_phone, "13800000001");
		type(login, R.id.et_password, "abc123");
		click(login, R.id.btn_login);
		// Login posts asynchronously, so the test waits for the form to close, which happens only
		// after a "success" reply.
		waitFor(login::isFinishing);
		assertEquals("13800000001", app.getLoginName());
		// Cycling the home screen through stop and restart makes it load again, after which the
		// nickname replaces the sign-in prompt.
		home.pause().stop().restart().start().resume();
		waitFor(() -> text(home.get(), R.id.shenfen_id).equals("小明"));
		// 200 is the balance a new account starts with, as registerCreatesAccountWithStartingWeibi
		// also checks.
		assertEquals("200", text(home.get(), R.id.textView2));
		assertEquals(200, info("13800000001").getInt("weibi"));
	}

	@Test
	public void loginRefusesEmptyFieldWrongPasswordAndTakenNumber() throws Exception {
		call("weizhuan.Userregiter", "loginName", "13800000002", "password", "abc123");
		UserLogin_Activity login = start(UserLogin_Activity.class);
		type(login, R.id.et_phone, "13800000002");
		click(login, R.id.btn_login);
		// No wait is needed: the empty-field check shows its toast before any request.
		assertEquals("手机号和密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_password, "wrong");
		click(login, R.id.btn_login);
		waitForToast("密码错误");
		// The register button reuses the same fields, so this tries to register the number already
		// taken above.
		click(login, R.id.btn_zhuce);
		waitForToast("该手机号已注册");
		assertFalse(login.isFinishing());
		// None of the three refusals signs anyone in.
		assertEquals("", app.getLoginName());
	}

	@Test
	public void registerCreatesAccountWithStartingWeibi() throws Exception {
		UserLogin_Activity login = start(UserLogin_Activity.class);
		type(login, R.id.et_phone, "13800000003");
		type(login, R.id.et_password, "pw3");
		click(login, R.id.btn_zhuce);
		// Registration chains into login, so the form closes and the login name is set without
		// pressing the login button.
		waitFor(login::isFinishing);
		assertEquals("13800000003", app.getLoginName());
		assertEquals(200, info("13800000003").getInt("weibi"));
	}

	@Test
	public void signOutClearsCredentialsAndOpensLogin() throws Exception {
		signIn("13800000004");
		Wode_shezhi.saveLoginInfo(app, "13800000004", "123456");
		Wode_shezhi settings = start(Wode_shezhi.class);
		click(settings, R.id.goback);
		assertEquals("", app.getLoginName());
		SharedPreferences saved = app.getSharedPreferences("config", 0);
		// Signing out must remove both saved keys, not blank them, and the login form opened next
		// shows an empty phone field.
		assertFalse(saved.contains("username") || saved.contains("password"));
		UserLogin_Activity login = next(settings, UserLogin_Activity.class);
		assertEquals("", text(login, R.id.et_phone));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void passwordChangeSignsInWithTheNewOne() throws Exception {
		signIn("13800000005");
		Wode_shezhi settings = start(Wode_shezhi.class);
		click(settings, R.id.gerenxinxi);
		User_Zhaohui change = next(settings, User_Zhaohui.class);
		// The old password 123456 must be the one signIn's account has, or the server refuses the
		// change.
		type(change, R.id.et_old, "123456");
		type(change, R.id.et_new, "654321");
		type(change, R.id.et_new2, "654321");
		click(change, R.id.btn_save);
		waitFor(change::isFinishing);
		assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
		// Afterwards the server accepts only the new password; the old one now gives "error".
		assertEquals("success", call("weizhuan.Select_login", "loginName", "13800000005", "password", "654321").getString("data"));
		assertEquals("error", call("weizhuan.Select_login", "loginName", "13800000005", "password", "123456").getString("data"));
	}

	@Test
	public void passwordRefusesMismatchAndWrongOldPassword() throws Exception {
		signIn("13800000012");
		User_Zhaohui change = start(User_Zhaohui.class);
		type(change, R.id.et_old, "000000");
		type(change, R.id.et_new, "654321");
		type(change, R.id.et_new2, "654320");
		click(change, R.id.btn_save);
		// A mismatch is refused locally, before any request, so the toast is checked at once.
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
		type(change, R.id.et_new2, "654321");
		click(change, R.id.btn_save);
		waitForToast("原密码错误");
		assertFalse(change.isFinishing());
		// The refused change leaves the original password 123456 working.
		assertEquals("success", call("weizhuan.Select_login", "loginName", "13800000012", "password", "123456").getString("data"));
	}

	@Test
	public void personalCentreShowsUserAndChangesNicknameAndNumber() throws Exception {
		signIn("13800000006");
		// userAge 3 and userSex 2 are shown below as 90年-95年 and 女性.
		call("weizhuan.Perfectdata", "loginName", "13800000006", "tokens", app.getToken(), "userAge", "3", "userSex", "2");
		Freagment_View main = start(Freagment_View.class);
		click(main, R.id.us1);
		// Runs the fragment switch from the us1 tab at once, so the geren button is attached
		// before it is clicked.
		main.getSupportFragmentManager().executePendingTransactions();
		click(main, R.id.geren);
		Geren_gerenzhongxi centre = next(main, Geren_gerenzhongxi.class);
		// 250 matches the balance the profile tests expect once a profile is filled in.
		waitFor(() -> text(centre, R.id.weibi).equals("250威币"));
		// Without a nickname, the centre shows the phone number in its place.
		assertEquals("13800000006", text(centre, R.id.nicheng));
		click(centre, R.id.xiangxixinxi);
		Xiangxixinxi details = next(centre, Xiangxixinxi.class);
		waitFor(() -> text(details, R.id.user_age).equals("90年-95年"));
		assertEquals("女性", text(details, R.id.user_sex));
		// Still on centre: each edit screen is opened from it and finishes back to it.
		click(centre, R.id.xiugai_nicheng);
		UpdateName name = next(centre, UpdateName.class);
		type(name, R.id.etxtEmail, "阿明");
		click(name, R.id.btn_save);
		waitFor(name::isFinishing);
		click(centre, R.id.xiugai_weizhuanhao);
		wode_weizhuanhao number = next(centre, wode_weizhuanhao.class);
		type(number, R.id.etxtnum, "wz2024");
		click(number, R.id.btn_save_num);
		waitFor(number::isFinishing);
		// A fresh instance is started, so the nickname and number are read again from the server.
		Geren_gerenzhongxi again = start(Geren_gerenzhongxi.class);
		waitFor(() -> text(again, R.id.nicheng).equals("阿明"));
		assertEquals("威赚号：wz2024", text(again, R.id.weizhuanhao));
		UpdateName shown = start(UpdateName.class);
		waitFor(() -> text(shown, R.id.xianshi).equals("您当前的昵称： 阿明"));
		// The server stores this number under userName.
		assertEquals("wz2024", info("13800000006").getString("userName"));
	}

	@Test
	public void takenNicknameAndNumberAndMalformedNumberAreRefused() throws Exception {
		call("weizhuan.Userregiter", "loginName", "13800000013", "password", "x");
		call("weizhuan.Update_nickName", "loginName", "13800000013", "nickName", "小红");
		call("weizhuan.Update_weizhuan_num", "loginName", "13800000013", "userName", "hong99");
		signIn("13800000014");
		UpdateName name = start(UpdateName.class);
		type(name, R.id.etxtEmail, "小红");
		click(name, R.id.btn_save);
		waitForToast("对不起，名字不能重复设置");
		wode_weizhuanhao number = start(wode_weizhuanhao.class);
		type(number, R.id.etxtnum, "123456");
		click(number, R.id.btn_save_num);
		// Refused before any request, so there is no wait; a taken number, below, is refused by
		// the server instead.
		assertEquals("用户名格式有误！", ShadowToast.getTextOfLatestToast());
		type(number, R.id.etxtnum, "hong99");
		click(number, R.id.btn_save_num);
		waitForToast("威赚号已存在！！！");
		assertFalse(name.isFinishing() || number.isFinishing());
		// The string "null" shows the refused attempt never set the nickname.
		assertEquals("null", info("13800000014").optString("nickName"));
	}

	/** Runs the profile steps from the screen that opened the age step: 00后, male, food and travel, IT, car, single. */
	private Freagment_View completeProfile(Activity from) throws Exception {
		Intent opened = waitStarted(from);
		assertEquals(Zhuce_Age.class.getName(), opened.getComponent().getClassName());
		Zhuce_Age age = start(Zhuce_Age.class, opened);
		waitFor(() -> !app.getToken().equals(""));
		click(age, R.id.lingling);
		click(age, R.id.xiayibu);
		Zhuce_Xingbie sex = next(age, Zhuce_Xingbie.class);
		click(sex, R.id.nanxing);
		click(sex, R.id.imageView7);
		Zhu_Ce_LingYu follow = next(sex, Zhu_Ce_LingYu.class);
		click(follow, R.id.tv_chihuo);
		click(follow, R.id.tv_lvxing);
		click(follow, R.id.tv_xiayibu);
		Zhuce_zhiye job = next(follow, Zhuce_zhiye.class);
		click(job, R.id.jst);
		click(job, R.id.tv_xiayibu);
		Zhuce_youche car = next(job, Zhuce_youche.class);
		click(car, R.id.youche);
		click(car, R.id.tv_xiayibu);
		Zhu_Ce_qinggan emotion = next(car, Zhu_Ce_qinggan.class);
		click(emotion, R.id.danshen);
		// The last step uploads the whole profile and then starts the home screen; the test waits
		// for that intent and for the age step to finish, so the whole chain of steps has closed.
		click(emotion, R.id.tv_zhuanqian);
		Intent home = waitStarted(emotion);
		waitFor(age::isFinishing);
		return start(Freagment_View.class, home);
	}

	@Test
	public void profileFromHomeIsSavedShownAndPaid() throws Exception {
		signIn("13800000007");
		Freagment_View main = start(Freagment_View.class);
		click(main, R.id.wanshanziliao);
		Freagment_View home = completeProfile(main);
		// tv_weiwanshan reads 已完善资料 only once the home screen sees the saved profile.
		waitFor(() -> text(home, R.id.tv_weiwanshan).equals("已完善资料"));
		assertEquals(250, info("13800000007").getInt("weibi"));
		Xiangxixinxi details = start(Xiangxixinxi.class);
		waitFor(() -> text(details, R.id.user_age).equals("00后"));
		assertEquals("男性", text(details, R.id.user_sex));
		// The follow text is the chosen interests joined with their spacing, trailing spaces
		// included, so the exact string matters.
		assertEquals("吃货的世界你不懂  旅行的意义   ", text(details, R.id.user_follow));
		assertEquals("计算机/互联网/通信", text(details, R.id.user_occupation));
		assertEquals("是", text(details, R.id.user_car));
		assertEquals("单身", text(details, R.id.user_emotion));
	}

	@Test
	public void profileOnceAMonthAndItsBonusOnce() throws Exception {
		signIn("13800000008");
		// A Perfectdata save without userInfoTime counts as an update made now, which blocks the
		// edit below and opens no screen.
		call("weizhuan.Perfectdata", "loginName", "13800000008", "tokens", app.getToken(), "userAge", "2");
		Xiangxixinxi details = start(Xiangxixinxi.class);
		click(details, R.id.xiugai);
		waitForToast("距您上次还没超过1个月");
		assertNull(started(details));
		// The value is in seconds, not milliseconds: 31 days is 31 * 24 * 3600 = 2,678,400 seconds
		// before now, past the one-month limit.
		long monthAgo = System.currentTimeMillis() / 1000 - 31L * 24 * 3600;
		call("weizhuan.Perfectdata", "loginName", "13800000008", "tokens", app.getToken(), "userAge", "2", "userInfoTime", "" + monthAgo);
		click(details, R.id.xiugai);
		completeProfile(details);
		// The age step's 00后 choice is stored as userAge 1.
		assertEquals("1", info("13800000008").getString("userAge"));
		// Still 250: completing the profile a second time pays no further bonus.
		assertEquals(250, info("13800000008").getInt("weibi"));
	}

	@Test
	public void detailsWithoutAnUpdateTimeShowTheProfile() throws Exception {
		String phone = signIn("13800000015");
		call("weizhuan.Perfectdata", "loginName", phone, "tokens", app.getToken(), "userAge", "2");
		// With no update time, the details screen still shows the profile and the plain note,
		// without a date.
		Rows.set(backend, "users", "loginName", phone, "userInfoTime", null);
		Xiangxixinxi details = start(Xiangxixinxi.class);
		waitFor(() -> text(details, R.id.user_age).equals("96年-00年"));
		assertEquals("注: 详细资料每月只可以修改一次 ", text(details, R.id.updatetime));
	}

	@Test
	public void profileStaysOpenWhenItsUploadFails() throws Exception {
		signIn("13800000016");
		// The extras carry the earlier steps' choices, so the last step can be started directly.
		Zhu_Ce_qinggan emotion = start(Zhu_Ce_qinggan.class, new Intent().putExtra("age", "1").putExtra("xingbie", "1")
				.putExtra("lingyu", "1").putExtra("zhiye", "1").putExtra("youchemei", "1"));
		click(emotion, R.id.danshen);
		// Stopping the backend makes the upload fail, which must keep the step open and start
		// nothing.
		backend.stop();
		click(emotion, R.id.tv_zhuanqian);
		waitForToast("请求超时,请检查网络");
		assertFalse(emotion.isFinishing());
		assertNull(started(emotion));
	}

	@Test
	public void phoneVerifiedThenChanged() throws Exception {
		signIn("13800000009");
		ActivityController<Freagment_View> home = Robolectric.buildActivity(Freagment_View.class).setup();
		// A signed-in account starts out unverified.
		waitFor(() -> text(home.get(), R.id.tv_renzheng).equals("手机未认证"));
		click(home.get(), R.id.Img_renzheng);
		Renzheng state = next(home.get(), Renzheng.class);
		waitFor(() -> text(state, R.id.tx_renzheng).equals("未认证"));
		assertEquals("绑定手机号：13800000009", text(state, R.id.phone));
		click(state, R.id.btn_renzheng);
		Updata_Phone verify = next(state, Updata_Phone.class);
		type(verify, R.id.et_phone, "13800000009");
		click(verify, R.id.btn_renzheng);
		// Verifying the account's own number succeeds and closes the screen.
		waitFor(verify::isFinishing);
		home.pause().stop().restart().start().resume();
		waitFor(() -> text(home.get(), R.id.tv_renzheng).equals("手机已认证"));
		Renzheng verified = start(Renzheng.class);
		waitFor(() -> text(verified, R.id.tx_renzheng).equals("已认证"));
		// Once verified, btn_weiren opens the change screen rather than the verify one.
		click(verified, R.id.btn_weiren);
		UpdatePhone change = next(verified, UpdatePhone.class);
		type(change, R.id.et_phone, "13900000009");
		click(change, R.id.btn_renzheng);
		waitFor(change::isFinishing);
		assertEquals("13900000009", app.getLoginName());
		// Verification follows the account to its new number: iop reads "1" under 13900000009.
		assertEquals("1", call("weizhuan.Rz_phone_numbe", "loginName", "13900000009").getJSONObject("data").getString("iop"));
	}

	@Test
	public void phoneRefusesAnotherNumberAndATakenOne() throws Exception {
		signIn("13800000010");
		call("weizhuan.Userregiter", "loginName", "13800000011", "password", "x");
		Updata_Phone verify = start(Updata_Phone.class);
		type(verify, R.id.et_phone, "13800000011");
		click(verify, R.id.btn_renzheng);
		// Verification accepts only the account's own number.
		waitForToast("手机号与账号不一致");
		UpdatePhone change = start(UpdatePhone.class);
		type(change, R.id.et_phone, "13800000011");
		click(change, R.id.btn_renzheng);
		// Changing to a registered number is refused; neither refusal changes the login name or
		// the verified flag, which stays "0".
		waitForToast("该手机号已注册");
		assertEquals("13800000010", app.getLoginName());
		assertEquals("0", call("weizhuan.Rz_phone_numbe", "loginName", "13800000010").getJSONObject("data").getString("iop"));
	}

	@Test
	public void settingsOpenContactAndVersion() {
		Wode_shezhi settings = start(Wode_shezhi.class);
		click(settings, R.id.guanyuwomen);
		// Both the settings entry and the version screen's contact button open LianxiUs; next
		// fails on any other screen.
		next(settings, LianxiUs.class);
		click(settings, R.id.gengxinbanben);
		Updatebanben version = next(settings, Updatebanben.class);
		click(version, R.id.lianxiwomen);
		next(version, LianxiUs.class);
	}

	@Test
	public void signedOutEntriesOpenLogin() {
		Freagment_View main = start(Freagment_View.class);
		click(main, R.id.wanshanziliao);
		// When signed out, wanshanziliao shows a toast at once and opens the login form, and the
		// settings screen's gerenxinxi opens it too.
		assertEquals("您还没有登录，请登录！", ShadowToast.getTextOfLatestToast());
		next(main, UserLogin_Activity.class);
		Wode_shezhi settings = start(Wode_shezhi.class);
		click(settings, R.id.gerenxinxi);
		next(settings, UserLogin_Activity.class);
	}
}
