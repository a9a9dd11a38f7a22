/*
 * Carries one home-page advert entry as thirteen flat fields, mostly int codes plus a title,
 * content, image path and a req string. Callers build it in one step through the all-field
 * constructor and then read values through the getters, while the setters let a caller replace any
 * single value later. No field is validated, so int fields hold whatever codes the source supplies
 * and string fields may stay null.
 */
package com.alvobex.sjwz.model;

/**
 * 首页内容
 * 
 *
 */
public class HomePage {
	private int ad_id;
	private String ad_title;// 标题
	private String ad_content;// 内容
	private int ad_type;// 广告类型
	private int catId1;// 标签
	private int weibi;// 微币数
	private int sendNums;
	private int ad_photo_num;
	private int is_audit;
	private int status;
	private int stick;
	private String img_path;
	/**
	 * req is passed in last by the constructor and is read or replaced only through getReq and
	 * setReq; nothing else here uses it.
	 */
	private String req;

	public String getReq() {
		return req;
	}

	public void setReq(String req) {
		this.req = req;
	}

	public int getAd_id() {
		return ad_id;
	}

	public void setAd_id(int ad_id) {
		this.ad_id = ad_id;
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

	public int getAd_type() {
		return ad_type;
	}

	public void setAd_type(int ad_type) {
		this.ad_type = ad_type;
	}

	public int getCatId1() {
		return catId1;
	}

	public void setCatId1(int catId1) {
		this.catId1 = catId1;
	}

	public int getWeibi() {
		return weibi;
	}

	public void setWeibi(int weibi) {
		this.weibi = weibi;
	}

	public int getSendNums() {
		return sendNums;
	}

	public void setSendNums(int sendNums) {
		this.sendNums = sendNums;
	}

	public int getAd_photo_num() {
		return ad_photo_num;
	}

	public void setAd_photo_num(int ad_photo_num) {
		this.ad_photo_num = ad_photo_num;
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

	public int getStick() {
		return stick;
	}

	public void setStick(int stick) {
		this.stick = stick;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	/**
	 * Arguments run in field order, and eight int parameters sit next to each other from ad_type
	 * to stick, so swapping two of them still compiles and stores each value in the other's field.
	 */
	public HomePage(int ad_id, String ad_title, String ad_content,
			int ad_type, int catId1, int weibi, int sendNums,
			int ad_photo_num, int is_audit, int status, int stick,
			String img_path,String req) {
		super();
		this.setAd_id(ad_id);
		this.setAd_title(ad_title);
		this.setAd_content(ad_content);
		this.setAd_type(ad_type);
		this.setCatId1(catId1);
		this.setWeibi(weibi);
		this.setSendNums(sendNums);
		this.setAd_photo_num(ad_photo_num);
		this.setIs_audit(is_audit);
		this.setStatus(status);
		this.setStick(stick);
		this.setImg_path(img_path);
		this.setReq(req);
	}

}
