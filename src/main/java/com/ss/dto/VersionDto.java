/*
 * Describes the newest release on the server: version number, change notes, download URL, release
 * date and force-update flag, all as strings. releaseDate can be set but has no getter here.
 */
package com.ss.dto;

/**
 * 服务器上最新软件版本的信息。
 */
public class VersionDto {
	private String version;//版本号
	private String updateContent;//更新内容
	private String URL;//下载地址
	private String releaseDate;//发布日期
	/**
	 * Kept as text, so the reader decides which value means a forced update.
	 */
	private String forceUpdate;//是否强制更新

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getUpdateContent() {
		return updateContent;
	}
	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String URL) {
		this.URL = URL;
	}
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
	public String getForceUpdate() {
		return forceUpdate;
	}
	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
}
