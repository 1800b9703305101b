/*
 * Plain string holder for the details of one notice: success flag, title, date, image address,
 * link, content and emergency flag, plus the room id and session id the notice belongs to. The
 * flags are kept as raw strings, so comparing them is left to the reader.
 */
package com.ss.dto;

/**
 * 一条通知的详情。
 */
public class ProNotificationContentDto {
	private String id;
	private String flag;//成功标志
	private String title;//标题
	private String date;//日期
	private String img;//图片地址
	private String url;//链接
	private String content;//内容
	private String emergency;//紧急标志
	/**
	 * rid and sid are stored with the notice content exactly as they were received.
	 */
	private String rid;//房间id
	private String sid;//会话号

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getEmergency() {
		return emergency;
	}
	public void setEmergency(String emergency) {
		this.emergency = emergency;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
}
