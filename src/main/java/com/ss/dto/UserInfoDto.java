/*
 * Holds the locally saved user profile as strings: alias, nickname, picture, gender, signature,
 * birthday, phone, password, uid, room id and owner flag. It also has an int row id that can be
 * set but not read back here.
 */
package com.ss.dto;

/**
 * 本地保存的用户资料(vnews_user)。
 */
public class UserInfoDto {
	private int id;
	private String alias;
	private String nickname;
	private String picture;
	private String gender;
	private String signature;
	private String birthday;
	private String phone;
	/**
	 * Stored as a plain string in this object, so anything that persists or logs the profile
	 * carries the password with it.
	 */
	private String password;
	private String uid;
	private String roomid;
	/**
	 * Owner status is a string flag, so checks compare text values rather than a boolean.
	 */
	private String isOwner;//业主标志

	public void setId(int id) {
		this.id = id;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getRoomid() {
		return roomid;
	}
	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}
	public String getIsOwner() {
		return isOwner;
	}
	public void setIsOwner(String isOwner) {
		this.isOwner = isOwner;
	}
}
