/*
 * One entry of the owner notice list: title, date, emergency and read flags, content, room id and
 * session id, all as strings. Because it implements Serializable and has only String fields, the
 * whole list can travel inside an Intent. A new field of a non-serializable type would break that.
 */
package com.ss.dto;

import java.io.Serializable;

/**
 * 业主通知列表中的一条;经 Intent 整个列表传给详情页,所以可序列化。
 */
public class ProNotificationDto implements Serializable {
	private String id;
	private String title;//标题
	private String date;//日期
	private String emergency;//紧急标志
	/**
	 * The read state is a string flag, so it is compared as text rather than as a boolean.
	 */
	private String read;//已读标志
	private String content;//内容
	private String rid;//房间id
	private String sid;//会话号

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getEmergency() {
		return emergency;
	}
	public void setEmergency(String emergency) {
		this.emergency = emergency;
	}
	public String getRead() {
		return read;
	}
	public void setRead(String read) {
		this.read = read;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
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
