/*
 * Reuses the phone screen to change the account's number. On success the new number becomes the
 * login name, both in memory and in the saved login info, keeping the saved password.
 */
package com.alvobex.sjwz.update;

import android.widget.Toast;

import com.alvobex.sjwz.R;
import com.alvobex.sjwz.wodezi.Wode_shezhi;
import com.midavik.util.UtilTF;

//更换绑定的手机号(即登录名)
public class UpdatePhone extends Updata_Phone {

	{
		layout = R.layout.update_phone;
		url = UtilTF.URL_POST_UPDATAPHONE;
	}

	@Override
	protected void done(String phone) {
		app.setLoginName(phone);
		Wode_shezhi.saveLoginInfo(this, phone, getSharedPreferences("config", MODE_PRIVATE).getString("password", ""));
		Toast.makeText(this, "手机号已更换", Toast.LENGTH_LONG).show();
	}
}
