package com.alvobex.sjwz.Zhanghu;

import com.alvobex.sjwz.R;
import com.midavik.util.UtilTF;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我的代金券: the vouchers the signed-in user took, shown in the voucher rows of the earn tab.
 */
public class Wode_Daijinquan extends Renwujilu {

	{
		url = UtilTF.URL_POST_COUPON_USER;
		item = R.layout.djq_items;
		from = new String[] { "coupon_value", "start_time", "end_time", "shopName", "coupon_title", "coupon_rule" };
		to = new int[] { R.id.mainzhi1, R.id.shengxiaoiriq, R.id.end_riqi, R.id.shangjianame, R.id.shangjiadianming, R.id.textView1 };
	}

	@Override
	protected HashMap<String, String> row(JSONObject json) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (String ziduan : from) {
			map.put(ziduan, json.optString(ziduan));
		}
		return map;
	}
}
