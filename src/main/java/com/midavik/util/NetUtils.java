package com.midavik.util;

import android.content.Context;

import com.alvobex.sjwz.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a form to the backend on one request queue for the app. Volley hands the answer to the
 * callback on the main thread, from whichever thread post was called.
 */
public class NetUtils {

	private static RequestQueue queue;

	public static void post(Context context, String url, final HashMap<String, String> params, final JsonCallback callback) {
		StringRequest request = new StringRequest(Request.Method.POST, server(context, url),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						callback.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callback.onError(error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		queue(context).add(request);
	}

	private static synchronized RequestQueue queue(Context context) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}

	/** The backend's address: the setting server_url, or the system property sjwz.server. */
	public static String server(Context context) {
		return System.getProperty("sjwz.server", context.getString(R.string.server_url));
	}

	/** Sends a URL of the backend (https://host/Public/demo/...) to the server that the setting names. */
	public static String server(Context context, String url) {
		return url.replaceFirst("^https?://[^/]+/(?=Public/demo/)", server(context));
	}
}
