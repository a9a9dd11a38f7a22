package com.alvobex.sjwz.MyApplication;

import android.app.Application;

/**
 * Holds the signed-in user for every screen: the login name ("" when signed out, "Hello" once the
 * guide has been passed without signing in) and the sign-in token.
 */
public class MyApplication extends Application {

	private String loginName = "";
	private String token = "";

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
