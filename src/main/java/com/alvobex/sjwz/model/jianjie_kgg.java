/*
 * Holds a summary of one advert as text fields, with a public isChecked flag beside them. Every
 * private value, including ids, weibi amounts and view counts, is stored as a String, so callers
 * convert to numbers themselves. The constructor sets all the private fields through their
 * setters. isChecked is read and written directly and has no accessor.
 */
package com.alvobex.sjwz.model;

public class jianjie_kgg {
	/**
	 * The constructor never sets isChecked, so each new object starts with the Java default false
	 * until a caller assigns it.
	 */
	public boolean isChecked;
	private String ad_id;// 广告id
	private String sc;
	private String shopid;// 商家id
	private String img_path;
	private String ad_title;
	private String ad_content;
	private String add_time;
	private String ad_weibi;
	private String ad_total_weibi;
	private String pageView;
	private String shoucang;

	public String getSc() {
		return sc;
	}

	public void setSc(String sc) {
		this.sc = sc;
	}

	public String getAd_id() {
		return ad_id;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public String getAd_title() {
		return ad_title;
	}

	public void setAd_title(String ad_title) {
		this.ad_title = ad_title;
	}

	public String getAd_content() {
		return ad_content;
	}

	public void setAd_content(String ad_content) {
		this.ad_content = ad_content;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getAd_weibi() {
		return ad_weibi;
	}

	public void setAd_weibi(String ad_weibi) {
		this.ad_weibi = ad_weibi;
	}

	public String getAd_total_weibi() {
		return ad_total_weibi;
	}

	public void setAd_total_weibi(String ad_total_weibi) {
		this.ad_total_weibi = ad_total_weibi;
	}

	public String getPageView() {
		return pageView;
	}

	public void setPageView(String pageView) {
		this.pageView = pageView;
	}

	public String getShoucang() {
		return shoucang;
	}

	public void setShoucang(String shoucang) {
		this.shoucang = shoucang;
	}

	/**
	 * Parameter order differs from field order: sc comes last although it is declared second, so
	 * callers must follow this signature rather than the field list.
	 */
	public jianjie_kgg(String ad_id, String shopid, String img_path,
			String ad_title, String ad_content, String add_time,
			String ad_weibi, String ad_total_weibi, String pageView,
			String shoucang, String sc) {

		this.setAd_id(ad_id);
		this.setShopid(shopid);
		this.setImg_path(img_path);
		this.setAd_title(ad_title);
		this.setAd_content(ad_content);
		this.setAdd_time(add_time);
		this.setAd_weibi(ad_weibi);
		this.setAd_total_weibi(ad_total_weibi);
		this.setPageView(pageView);
		this.setShoucang(shoucang);
		this.setSc(sc);
	}

}
