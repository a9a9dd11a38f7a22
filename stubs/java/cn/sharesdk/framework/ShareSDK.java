package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the share SDK, which no registry serves: it needs no set-up, so initSDK does nothing.
 */
public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
