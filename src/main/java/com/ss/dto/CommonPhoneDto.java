/*
 * Write-only record of a discount merchant: the setters fill id, name, logo image and level, and
 * no getter reads them back here.
 */
package com.ss.dto;

/**
 * 优惠商家。
 */
public class CommonPhoneDto {
	private String id;
	private String name;
	private String img;//标志图片
	private String level;//等级

	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setLevel(String level) {
		this.level = level;
	}
}
