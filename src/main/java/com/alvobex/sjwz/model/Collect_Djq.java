/*
 * Holds one collected-coupon row as seven plain values: an int id, a title, an int value, rule
 * text, start and end times as text, and a shop name. The constructor fills every field through
 * its setter, and no method checks, parses or links any value to another.
 */
package com.alvobex.sjwz.model;

/**
 * 我的优惠券
 * 
 *
 */
public class Collect_Djq {
	private int collect_id;
	private String coupon_title;// 名字
	private int coupon_value;// 价格
	private String coupon_rule;// 使用条件
	private String start_time;// 有效期
	private String end_time;
	private String shopName;// 商家名字

	public int getCollect_id() {
		return collect_id;
	}

	public void setCollect_id(int collect_id) {
		this.collect_id = collect_id;
	}

	public String getCoupon_title() {
		return coupon_title;
	}

	public void setCoupon_title(String coupon_title) {
		this.coupon_title = coupon_title;
	}

	public int getCoupon_value() {
		return coupon_value;
	}

	public void setCoupon_value(int coupon_value) {
		this.coupon_value = coupon_value;
	}

	public String getCoupon_rule() {
		return coupon_rule;
	}

	public void setCoupon_rule(String coupon_rule) {
		this.coupon_rule = coupon_rule;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * Declaring this constructor removes Java's implicit no-argument one, so every creation site
	 * must pass all seven values. The start and end times are kept as the strings given, so no
	 * date format is enforced here.
	 */
	public Collect_Djq(int collect_id, String coupon_title, int coupon_value,
			String coupon_rule,String start_time,String end_time,String shopName) {
		this.setCollect_id(collect_id);
		this.setCoupon_title(coupon_title);
		this.setCoupon_rule(coupon_rule);
		this.setCoupon_value(coupon_value);
		this.setStart_time(start_time);
		this.setEnd_time(end_time);
		this.setShopName(shopName);
	}
}
