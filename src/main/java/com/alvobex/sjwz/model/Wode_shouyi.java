/*
 * Holds one earnings entry: a nickname, a time string, a user photo string and an int money
 * amount. The constructor sets all four at once through the setters, and each can be read or
 * replaced afterwards.
 */
package com.alvobex.sjwz.model;

/**
 * 我的收益
 * 
 *
 */
public class Wode_shouyi {
	private String nickName;
	private String addtime;
	private String userPhoto;
	/**
	 * money is an int, so a fractional amount cannot be stored without conversion by the caller.
	 */
	private int money;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public Wode_shouyi(String nickName, String addtime, String userPhoto,
			int money) {

		this.setNickName(nickName);
		this.setAddtime(addtime);
		this.setUserPhoto(userPhoto);
		this.setMoney(money);

	}

}
