/*
 * Tests the network helpers against the server set up in ServerTest. The post test calls
 * NetUtils.post from a worker thread with a URL on another host. It expects the server's task list
 * back, delivered on the main thread. The receiver test removes the active network and expects a
 * toast.
 */
package com.midavik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alvobex.sjwz.ServerTest;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class NetUtilsTest extends ServerTest {

	@Test
	public void postReachesTheServerNamedBySettingAndAnswersOnMainThread() throws Exception {
		// One-element arrays let the anonymous callback hand values back to the test.
		final String[] answer = new String[1];
		final Thread[] thread = new Thread[1];
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("first", "0");
		params.put("last", "10");
		Thread caller = new Thread(new Runnable() {
			@Override
			public void run() {
				NetUtils.post(app, "http://api.example/Public/demo/?service=weizhuan.All_renwu", params, new JsonCallback() {
					@Override
					public void onSuccess(String json) {
						answer[0] = json;
						thread[0] = Thread.currentThread();
					}

					@Override
					public void onError(VolleyError err) {
						answer[0] = "error " + err;
					}
				});
			}
		});
		caller.start();
		// Joining ensures the request was queued before the test starts turning the looper.
		caller.join();
		waitFor(() -> answer[0] != null);
		JSONArray tasks = new JSONObject(answer[0]).getJSONArray("data");
		assertTrue(tasks.length() > 0);
		// The callback must run on the main looper's thread, not on the caller's.
		assertEquals(Looper.getMainLooper().getThread(), thread[0]);
	}

	@Test
	public void receiverSaysWhenThereIsNoNetwork() {
		Context context = app;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network stands for no connection at all.
		shadowOf(cm).setActiveNetworkInfo(null);
		new NetWorkStatusReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals("没有网络连接，请检查网络", ShadowToast.getTextOfLatestToast());
	}
}
