/*
 * Holds one nearby-area entry of a property: the category in title, its content, and the community
 * it belongs to in name.
 */
package com.ss.dto;

/**
 * 楼盘周边区域的一条:类别(title,如 餐饮)和内容。name 为所属小区。
 */
public class ObsBuildingListViewDto {
	private String id;
	private String name;//小区名称
	private String title;//类别
	private String content;//内容

	public ObsBuildingListViewDto() {
		super();
	}

	/**
	 * Leaves name null. Callers that need the community set it afterwards through setName.
	 */
	public ObsBuildingListViewDto(String id, String title, String content) {
		super();
		this.id = id;
		this.title = title;
		this.content = content;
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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
