package com.alvobex.sjwz.MyApplication;

import android.app.Application;

/**
 * Holds the signed-in user for every screen: the login name ("" when signed out, "Hello" once the
 * guide has been passed without signing in) and the sign-in token.
 */
public class MyApplication extends Application {

	private String values = "";
	private String str = "";

	public String getValues() {
		return values;
	}

	public void setValues(String values) {
		this.values = values;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}
}
