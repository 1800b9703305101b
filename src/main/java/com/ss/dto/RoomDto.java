/*
 * Holds one community (property) as strings: name, introduction, a URL, longitude and latitude,
 * weibo, area and developer. The array field keeps one column of the server row as a raw
 * JSONArray, so whoever reads it parses its contents, not this class.
 */
package com.ss.dto;

import org.json.JSONArray;

/**
 * 小区(楼盘)。array 为服务器列表第10列的原始数组,原样保存。
 */
public class RoomDto {
	private String id;
	private String name;//小区名称
	private String introduction;//介绍
	private String url;
	/**
	 * Coordinates stay strings. Converting them to numbers for a map is left to the reader, and a
	 * value that cannot be parsed only fails there.
	 */
	private String longitude;//经度
	private String latitude;//纬度
	private String weibo;//微博
	private String area;//区域
	private String developers;//开发商
	private JSONArray array;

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
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getWeibo() {
		return weibo;
	}
	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getDevelopers() {
		return developers;
	}
	public void setDevelopers(String developers) {
		this.developers = developers;
	}
	public JSONArray getArray() {
		return array;
	}
	public void setArray(JSONArray array) {
		this.array = array;
	}
}
