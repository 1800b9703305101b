/*
 * A holder for one progress entry: year, month, date, detail text and an isFinal flag, plus error
 * info and optional community name, user name and type. Every field, the flag included, is a
 * String, so what counts as final depends on the values callers store. Four constructors set
 * growing subsets, and whatever a constructor does not take stays null.
 */
package com.ss.dto;

public class ProgressDto {
	private String id;//id
	private String year;//年份
	private String month;//月份
	private String date;//具体日期
	private String detail;//进度描述
	private String isFinal;//是否是结束节点
	private String erroInfo;//异常信息标志
	private String communityname;
	private String username;
	private String type;
	
	
	public ProgressDto() {
		super();
	}
	

	/**
	 * Leaves erroInfo, communityname, username and type null.
	 */
	public ProgressDto(String id, String year, String month, String date,
			String detail, String isFinal) {
		super();
		this.id = id;
		this.year = year;
		this.month = month;
		this.date = date;
		this.detail = detail;
		this.isFinal = isFinal;
	}


	/**
	 * Adds erroInfo to the six-argument form; communityname, username and type stay null.
	 */
	public ProgressDto(String id, String year, String month, String date,
			String detail, String isFinal, String erroInfo) {
		super();
		this.id = id;
		this.year = year;
		this.month = month;
		this.date = date;
		this.detail = detail;
		this.isFinal = isFinal;
		this.erroInfo = erroInfo;
	}

	/**
	 * Argument order differs from field order: communityname and username come before year, and
	 * type sits between isFinal and erroInfo. All are Strings, so a misplaced argument still
	 * compiles.
	 */
	public ProgressDto(String id, String communityname, String username,
			String year, String month, String date, String detail,
			String isFinal, String type, String erroInfo) {
		super();
		this.id = id;
		this.communityname = communityname;
		this.username = username;
		this.year = year;
		this.month = month;
		this.date = date;
		this.detail = detail;
		this.isFinal = isFinal;
		this.type = type;
		this.erroInfo = erroInfo;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getIsFinal() {
		return isFinal;
	}
	public void setIsFinal(String isFinal) {
		this.isFinal = isFinal;
	}
	public String getErroInfo() {
		return erroInfo;
	}
	public void setErroInfo(String erroInfo) {
		this.erroInfo = erroInfo;
	}
	
	public String getCommunityname() {
		return communityname;
	}


	public void setCommunityname(String communityname) {
		this.communityname = communityname;
	}


	public String getUsername() {
		return username;
	}


	public void setUsername(String username) {
		this.username = username;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	/**
	 * Prints all ten fields, with type just before erroInfo.
	 */
	@Override
	public String toString() {
		return "ProgressDto [id=" + id +
				", communityname=" + communityname + ", username=" + username +
				", year=" + year
				+ ", month=" + month + ", date=" + date + ", detail=" + detail
				+ ", isFinal=" + isFinal + ", type="+type+ ", erroInfo=" + erroInfo +"]";
	}
	
}
