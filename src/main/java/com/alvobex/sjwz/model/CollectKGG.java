/*
 * Holds one saved ad as the server returns it: id, title, content, weibi reward text and picture
 * path. Fields are set only by the constructor and read through getters, so an instance never
 * changes.
 */
package com.alvobex.sjwz.model;

/**
 * 收藏的广告
 */
public class CollectKGG {
	private int ad_id;
	private String ad_title;
	private String ad_content;
	private String ad_weibi;
	private String img_path;

	public int getAd_id() {
		return ad_id;
	}

	public String getAd_title() {
		return ad_title;
	}

	public String getAd_content() {
		return ad_content;
	}

	public String getAd_weibi() {
		return ad_weibi;
	}

	public String getImg_path() {
		return img_path;
	}

	public CollectKGG(int ad_id, String ad_title, String ad_content, String ad_weibi, String img_path) {
		this.ad_id = ad_id;
		this.ad_title = ad_title;
		this.ad_content = ad_content;
		this.ad_weibi = ad_weibi;
		this.img_path = img_path;
	}
}
