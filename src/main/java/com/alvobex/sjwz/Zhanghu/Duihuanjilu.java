package com.alvobex.sjwz.Zhanghu;

import com.midavik.util.UtilTF;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 兑换记录: the signed-in user's exchanges. type is the one duihuan_jieguo sends with Exchange_two:
 * 1 支付宝, 2 微信, 3 手机话费, 4 QB.
 */
public class Duihuanjilu extends Renwujilu {
	private static final String[] LEIXING = { "", "支付宝", "微信", "手机话费", "Q币" };

	{
		url = UtilTF.URL_POST_DUIHUANJILV;
		from = new String[] { "leixing", "account_number", "add_time" };
	}

	@Override
	protected HashMap<String, String> row(JSONObject json) {
		int type = json.optInt("type");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("leixing", LEIXING[type] + " " + json.optString("money") + (type == 4 ? "Q币" : "元"));
		map.put("account_number", json.optString("account_number"));
		map.put("add_time", json.optString("add_time"));
		return map;
	}
}
