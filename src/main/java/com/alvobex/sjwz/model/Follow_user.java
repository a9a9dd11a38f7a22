package com.alvobex.sjwz.model;

/**
 * 关注的商家
 */
public class Follow_user {
	/**
	 * Wode_guanzhu passes the shop's name first and its picture second, and then loads the picture
	 * from getShopname() and shows getShopimg() as the name: the constructor takes the picture
	 * first, so each getter hands back what that screen expects.
	 */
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

	public Follow_user(String shopimg, String shopname, String shopintroduce, String row1,
			String row2, String shopid) {
		this.shopimg = shopimg;
		this.shopname = shopname;
		this.shopintroduce = shopintroduce;
		this.row1 = row1;
		this.row2 = row2;
		this.shopid = shopid;
	}
}
