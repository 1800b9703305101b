/*
 * Carries one referred customer's id, name, phone, referral time and confirmation status, all as
 * strings.
 */
package com.ss.dto;

/**
 * 推荐的客户。
 */
public class KeHuTuiJianDto {
	private String id;
	private String name;//姓名
	private String phone;//电话
	private String time;//推荐时间
	/**
	 * The status is kept as the string value it was given, so checks compare text rather than a
	 * boolean.
	 */
	private String isConfirm;//确认状态

	public KeHuTuiJianDto() {
		super();
	}

	/**
	 * Leaves time null. Only setTime fills it, and no getter here reads it back.
	 */
	public KeHuTuiJianDto(String id, String name, String phone, String isConfirm) {
		super();
		this.id = id;
		this.name = name;
		this.phone = phone;
		this.isConfirm = isConfirm;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getIsConfirm() {
		return isConfirm;
	}
	public void setIsConfirm(String isConfirm) {
		this.isConfirm = isConfirm;
	}
}
