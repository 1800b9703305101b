/*
 * Carries a server reply as three strings. success is text rather than a boolean, so callers
 * compare it as a string, and sessionId stays null when a reply carries none.
 */
package com.ss.dto;

/**
 * 服务器应答:成功标志("1"/"0")、提示信息、登录会话号。
 */
public class UserDto {
	private String success;//成功标志
	private String message;//提示或出错信息
	private String sessionId;//会话号

	public String getSuccess() {
		return success;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
