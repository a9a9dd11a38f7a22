/*
 * Represents one coupon owned by a shop as sixteen flat fields. The id, value, shop id, counts,
 * audit flag, view and share counts and stick are ints, and the title, content, rule, validity
 * times, audit reason and shop name are strings. The constructor copies each argument into its
 * field through the matching setter, and the getters and setters then expose each value
 * separately. No method derives one value from another or validates any of them.
 */
package com.alvobex.sjwz.model;

/**
 * 我的优惠券
 * 
 *
 */
public class Wode_DJQ {
	private int coupon_id;
	private String coupon_title;// 离线券名字
	private int coupon_value;// 离线券价格
	private String coupon_content;
	private String coupon_rule;// 使用条件
	private int shopId;// 店铺id
	/**
	 * The class keeps no relation between nums and sendNums, so a sendNums larger than nums is
	 * stored without error.
	 */
	private int nums;// 提起数量
	private int sendNums;// 已领数量
	/**
	 * Validity bounds are kept as the caller's strings with no parsing.
	 */
	private String start_time;// 有效期限
	private String end_time;
	private int is_audit;// 是否审核通过
	/**
	 * audit_reason is a free string independent of is_audit, so it may be null or out of date
	 * whatever is_audit holds.
	 */
	private String audit_reason;// 审核原因
	private int pageView;// 浏览量
	private int shareNum;// 分享量
	private int stick;// 置顶
	private String shopName;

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

	public String getCoupon_rule() {
		return coupon_rule;
	}

	public void setCoupon_rule(String coupon_rule) {
		this.coupon_rule = coupon_rule;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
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

	public int getIs_audit() {
		return is_audit;
	}

	public void setIs_audit(int is_audit) {
		this.is_audit = is_audit;
	}

	public String getAudit_reason() {
		return audit_reason;
	}

	public void setAudit_reason(String audit_reason) {
		this.audit_reason = audit_reason;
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

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * Sixteen positional arguments follow field order. coupon_content and coupon_rule are adjacent
	 * strings, as are start_time and end_time, so swapping either pair compiles and stores the
	 * values in the wrong fields.
	 */
	public Wode_DJQ(int coupon_id, String coupon_title, int coupon_value,
			String coupon_content, String coupon_rule, int shopId, int nums,
			int sendNums, String start_time, String end_time, int is_audit,
			String audit_reason, int pageView, int shareNum, int stick,
			String shopName) {
		this.setCoupon_id(coupon_id);
		this.setCoupon_title(coupon_title);
		this.setCoupon_value(coupon_value);
		this.setCoupon_content(coupon_content);
		this.setCoupon_rule(coupon_rule);
		this.setShopId(shopId);
		this.setNums(nums);
		this.setSendNums(sendNums);
		this.setStart_time(start_time);
		this.setEnd_time(end_time);
		this.setIs_audit(is_audit);
		this.setAudit_reason(audit_reason);
		this.setPageView(pageView);
		this.setShareNum(shareNum);
		this.setStick(stick);
		this.setShopName(shopName);
	}

}
