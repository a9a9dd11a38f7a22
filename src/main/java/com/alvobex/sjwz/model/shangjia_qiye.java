/*
 * Holds one merchant enterprise record as plain mutable fields: three ints (shopId, shopType,
 * catId1) and seven strings for license number, introduction, contact person, phone, license
 * image, shop image and creation time. The constructor fills every field through its setters, so
 * any check later added to a setter also runs at construction. Nothing is validated or defaulted,
 * and the strings keep whatever the caller passes, including null.
 */
package com.alvobex.sjwz.model;

public class shangjia_qiye
{
	

	/**商家ID*/
	private int shopId;
	/**商家类型*/
	private int shopType;
	/**
	 * Set only by the constructor or setCatId1, with no range check, and returned exactly as
	 * stored.
	 */
	private int catId1;
	/**营业执照*/
	private String shopAuthenticNum;
	/**商家简介*/
	private String shopIntroduce;
	/**联系人*/
	private String shopPeople;
	/**联系电话*/
	private String shopTel;
	/**营业执照图片*/
	private String shopAuthenticImg1;
	/**商家图片*/
	private String shopImg;
	/**创建时间*/
	private String createTime;
	
	
	public int getShopId() {
		return shopId;
	}
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	public int getShopType() {
		return shopType;
	}
	public void setShopType(int shopType) {
		this.shopType = shopType;
	}
	public int getCatId1() {
		return catId1;
	}
	public void setCatId1(int catId1) {
		this.catId1 = catId1;
	}
	public String getShopAuthenticNum() {
		return shopAuthenticNum;
	}
	public void setShopAuthenticNum(String shopAuthenticNum) {
		this.shopAuthenticNum = shopAuthenticNum;
	}
	public String getShopIntroduce() {
		return shopIntroduce;
	}
	public void setShopIntroduce(String shopIntroduce) {
		this.shopIntroduce = shopIntroduce;
	}
	public String getShopPeople() {
		return shopPeople;
	}
	public void setShopPeople(String shopPeople) {
		this.shopPeople = shopPeople;
	}
	public String getShopTel() {
		return shopTel;
	}
	public void setShopTel(String shopTel) {
		this.shopTel = shopTel;
	}
	public String getShopAuthenticImg1() {
		return shopAuthenticImg1;
	}
	public void setShopAuthenticImg1(String shopAuthenticImg1) {
		this.shopAuthenticImg1 = shopAuthenticImg1;
	}
	public String getShopImg() {
		return shopImg;
	}
	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}
	/**
	 * Kept as text and never parsed, so its format is whatever the caller supplied.
	 */
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * Arguments must follow this order: the three ints first, then the seven strings. Swapping two
	 * strings compiles without error and silently stores each in the other's field.
	 */
	public shangjia_qiye( int shopId , int shopType , int catId1 , String shopAuthenticNum,
			 String shopIntroduce , String shopPeople  , String shopTel , String shopAuthenticImg1,
			 String shopImg , String createTime) {
		
		setShopId(shopId);
		setShopType(shopType);
		setCatId1(catId1);
		setShopAuthenticNum(shopAuthenticNum);
		setShopIntroduce(shopIntroduce);
		setShopPeople(shopPeople);
		setShopTel(shopTel);
		setShopAuthenticImg1(shopAuthenticImg1);
		setShopImg(shopImg);
		setCreateTime(createTime);
	}
	
}
