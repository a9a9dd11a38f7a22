/*
 * Holds one voucher shown in a shop's profile: its value, valid dates, shop, remaining count and
 * id. Every value is a string fixed by the constructor, so dates and counts stay exactly as the
 * server wrote them.
 */
package com.alvobex.sjwz.model;

/**
 * 商家简介里的代金券
 */
public class jianjie_djqq {
	private String coupon_value;
	private String start_time;
	private String end_time;
	private String shopName;
	private String shopId;
	private String sys;// 剩余张数
	private String coupon_id;

	public String getCoupon_value() {
		return coupon_value;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getShopName() {
		return shopName;
	}

	public String getSys() {
		return sys;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public jianjie_djqq(String coupon_value, String start_time, String end_time, String shopName,
			String shopId, String sys, String coupon_id) {
		this.coupon_value = coupon_value;
		this.start_time = start_time;
		this.end_time = end_time;
		this.shopName = shopName;
		this.shopId = shopId;
		this.sys = sys;
		this.coupon_id = coupon_id;
	}
}
