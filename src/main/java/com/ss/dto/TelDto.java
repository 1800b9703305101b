/*
 * Holds one common phone entry of a community: a display name, the number and an icon address,
 * plus an id and the community name.
 */
package com.ss.dto;

/**
 * 常用电话。
 */
public class TelDto {
	private String id;
	private String communityname;//小区名称
	private String name;//名称
	private String phNum;//号码
	private String imgRes;//图标地址

	public TelDto() {
		super();
	}

	/**
	 * Leaves id and communityname null; fill them through their setters if they are needed.
	 */
	public TelDto(String name, String phNum, String imgRes) {
		super();
		this.name = name;
		this.phNum = phNum;
		this.imgRes = imgRes;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCommunityname() {
		return communityname;
	}
	public void setCommunityname(String communityname) {
		this.communityname = communityname;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhNum() {
		return phNum;
	}
	public void setPhNum(String phNum) {
		this.phNum = phNum;
	}
	public String getImgRes() {
		return imgRes;
	}
	public void setImgRes(String imgRes) {
		this.imgRes = imgRes;
	}
}
