/*
 * Holds one offline-coupon listing as seventeen plain fields: identifiers and counts as ints, and
 * title, content, rule, three time strings and shop name as strings. The single constructor
 * assigns every field through its setter, after which getters and setters read and replace values
 * one at a time. No method compares fields, so nothing here keeps sendNums within nums or end_time
 * after start_time; any such rule has to be enforced by whoever builds or updates the object.
 */
package com.alvobex.sjwz.model;

/**
 * 我要赚钱
 * 
 *
 */
public class MakeMoney {
	private int coupon_id;
	private String coupon_title;// 离线券名字
	private int coupon_value;// 离线券价格
	private String coupon_content;
	private int catId1;// 标签
	private String coupon_rule;// 使用条件
	/**
	 * nums and sendNums are independent ints; for example, a listing built with nums 100 and
	 * sendNums 120 is stored as is, since no setter compares them.
	 */
	private int nums;// 申请数量
	private int sendNums;// 发放数量
	/**
	 * Times are stored as raw strings, so ordering or comparing them depends entirely on the
	 * format the caller supplies.
	 */
	private String start_time;// 申请日期
	private String end_time;
	private String add_time;// 发放日期
	private int is_audit;// 是否审核
	private int status;// 是否下架
	private int pageView;// 浏览量
	private int shareNum;// 分享量
	private int stick;
	private String shopName;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(int coupon_id) {
		this.coupon_id = coupon_id;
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

	public String getCoupon_content() {
		return coupon_content;
	}

	public void setCoupon_content(String coupon_content) {
		this.coupon_content = coupon_content;
	}

	public int getCatId1() {
		return catId1;
	}

	public void setCatId1(int catId1) {
		this.catId1 = catId1;
	}

	public String getCoupon_rule() {
		return coupon_rule;
	}

	public void setCoupon_rule(String coupon_rule) {
		this.coupon_rule = coupon_rule;
	}

	public int getNums() {
		return nums;
	}

	public void setNums(int nums) {
		this.nums = nums;
	}

	public int getSendNums() {
		return sendNums;
	}

	public void setSendNums(int sendNums) {
		this.sendNums = sendNums;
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

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public int getIs_audit() {
		return is_audit;
	}

	public void setIs_audit(int is_audit) {
		this.is_audit = is_audit;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPageView() {
		return pageView;
	}

	public void setPageView(int pageView) {
		this.pageView = pageView;
	}

	public int getShareNum() {
		return shareNum;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	public int getStick() {
		return stick;
	}

	public void setStick(int stick) {
		this.stick = stick;
	}

	/**
	 * Parameters follow the field order. start_time, end_time and add_time are three adjacent
	 * strings, and nums and sendNums are two adjacent ints, so a swapped argument compiles and is
	 * stored without any check.
	 */
	public MakeMoney(int coupon_id, String coupon_title, int coupon_value,
			String coupon_content, int catId1, String coupon_rule, int nums,
			int sendNums, String start_time, String end_time, String add_time,
			int is_audit, int status, int pageView, int shareNum, int stick,
			String shopName) {
		 this.setCoupon_id(coupon_id);
		 this.setCoupon_title(coupon_title);
		 this.setCoupon_value(coupon_value);
		 this.setCoupon_content(coupon_content);
		 this.setCatId1(catId1);
		 this.setCoupon_rule(coupon_rule);
		 this.setNums(nums);
		 this.setSendNums(sendNums);
		 this.setStart_time(start_time);
		 this.setEnd_time(end_time);
		 this.setAdd_time(add_time);
		 this.setIs_audit(is_audit);
		 this.setStatus(status);
		 this.setPageView(pageView);
		 this.setShareNum(shareNum);
		 this.setStick(stick);
		 this.setShopName(shopName);
	}

}
