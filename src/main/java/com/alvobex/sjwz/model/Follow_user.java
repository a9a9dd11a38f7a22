/*
 * Holds one followed shop for display; its values are set once by the constructor and only read
 * afterwards.
 */
package com.alvobex.sjwz.model;

/**
 * 关注的商家
 */
public class Follow_user {
	private String shopimg;
	private String shopname;
	private String shopintroduce;
	private String row1;// 推广
	private String row2;// 优惠券
	private String shopid;

	public String getShopimg() {
		return shopimg;
	}

	public String getShopname() {
		return shopname;
	}

	public String getShopintroduce() {
		return shopintroduce;
	}

	public String getRow1() {
		return row1;
	}

	public String getRow2() {
		return row2;
	}

	public String getShopid() {
		return shopid;
	}

	/**
	 * The constructor takes the name first and the picture second, the reverse of the field order,
	 * so callers must pass them in this order.
	 */
	public Follow_user(String shopname, String shopimg, String shopintroduce, String row1,
			String row2, String shopid) {
		this.shopimg = shopimg;
		this.shopname = shopname;
		this.shopintroduce = shopintroduce;
		this.row1 = row1;
		this.row2 = row2;
		this.shopid = shopid;
	}
}
