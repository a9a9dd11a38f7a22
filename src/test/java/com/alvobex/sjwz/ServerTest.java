package com.alvobex.sjwz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvobex.sjwz.MyApplication.MyApplication;
import com.android.volley.RequestQueue;
import com.midavik.util.NetUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The base of the tests that run the app against a fresh server replacement. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	protected Backend backend;
	protected MyApplication app;

	@Before
	public void startServer() throws Exception {
		backend = Backend.start(0);
		System.setProperty("sjwz.server", backend.url());
		app = (MyApplication) RuntimeEnvironment.getApplication();
	}

	/** Cancels the requests still on the way, so that no answer reaches the next test's set-up, and stops the server. */
	@After
	public void stopServer() throws Exception {
		Field queue = NetUtils.class.getDeclaredField("queue");
		queue.setAccessible(true);
		if (queue.get(null) != null) {
			((RequestQueue) queue.get(null)).cancelAll(request -> true);
		}
		backend.stop();
	}

	/** Runs the main looper, where the server's answers arrive, until the condition holds. */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out waiting", condition.getAsBoolean());
	}

	/** Calls a service directly, for a test's set-up and to read what the server kept. */
	protected JSONObject call(String service, String... params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
		}
		HttpURLConnection http = (HttpURLConnection) new URL(backend.url() + "Public/demo/?service=" + service).openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** Registers the number on the server and signs the app in with it, as the login screen leaves it. */
	protected String signIn(String phone) throws Exception {
		call("weizhuan.Userregiter", "loginName", phone, "password", "123456");
		app.setLoginName(phone);
		app.setToken(call("weizhuan.Token", "loginName", phone).getJSONObject("data").getString("tokens"));
		return phone;
	}

	/** The user id that the server gave the number, which its invitees name. */
	protected String uid(String phone) throws Exception {
		return call("weizhuan.Getuid", "loginName", phone).getJSONObject("data").getString("userId");
	}

	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The screen's fragment of that kind, a tab or a pager's page, once its transactions have run. */
	protected static <T extends Fragment> T page(FragmentActivity screen, Class<T> kind) {
		screen.getSupportFragmentManager().executePendingTransactions();
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (kind.isInstance(f)) {
				return kind.cast(f);
			}
		}
		throw new AssertionError(kind.getSimpleName() + " not shown");
	}

	/** The view of a list's row, as the list's adapter makes it. */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The text the share stand-in handed to Android's share chooser. */
	protected static String sharedText(Intent chooser) {
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	/** The screen the activity started last, or null. */
	protected static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits until the activity has started a screen, which may follow a server's answer; that screen. */
	protected Intent waitStarted(Activity activity) throws InterruptedException {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return started(activity);
	}
}
