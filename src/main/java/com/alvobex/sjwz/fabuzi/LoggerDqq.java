package com.alvobex.sjwz.fabuzi;

import android.util.Log;

/**
 * Writes the publish screens' messages to the Android log.
 */
public class LoggerDqq {
	private static final String TAG = "LoggerDqq";
	private static LoggerDqq logger = new LoggerDqq();

	public static LoggerDqq getLogger() {
		return logger;
	}

	public void e(String msg) {
		Log.e(TAG, msg);
	}
}
