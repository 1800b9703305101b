/*
 * Plain string holder for one micro event: community, title, begin, end and publish times, place,
 * details, counts of interested and joining people, a logo image and a list of image URLs. Counts
 * and times stay strings, so any arithmetic or date handling happens in the code that reads them.
 */
package com.ss.dto;

/**
 * 微活动。ispatsted 为 "0" 当前活动,"1" 往期活动。
 */
public class MicEventDto {
	private String id;
	private String name;//小区名称
	private String title;//标题
	private String beginTime;//开始时间
	private String endTime;//结束时间
	private String pubTime;//发布时间
	private String address;//地点
	private String detail;//详情
	private String intrest;//感兴趣人数
	private String join;//参加人数
	private String logo;//图片地址
	/**
	 * Set only through setIspatsted. There is no getter here, so the current/past flag cannot be
	 * read back from this object.
	 */
	private String ispatsted;//是否往期
	private String[] imgUrls;//图片列表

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
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getPubTime() {
		return pubTime;
	}
	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getIntrest() {
		return intrest;
	}
	public void setIntrest(String intrest) {
		this.intrest = intrest;
	}
	public String getJoin() {
		return join;
	}
	public void setJoin(String join) {
		this.join = join;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setIspatsted(String ispatsted) {
		this.ispatsted = ispatsted;
	}
	public String[] getImgUrls() {
		return imgUrls;
	}
	/**
	 * Stores the caller's array itself, so later changes to that array show through getImgUrls.
	 */
	public void setImgUrls(String[] imgUrls) {
		this.imgUrls = imgUrls;
	}
}
