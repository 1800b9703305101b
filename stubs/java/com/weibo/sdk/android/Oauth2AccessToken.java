// Stand-in for the Weibo Android SDK (com.weibo.sdk.android): the outside SDK is not part of this build.
package com.weibo.sdk.android;

public class Oauth2AccessToken {
	private String token = "";
	private long expiresTime = 0;

	public Oauth2AccessToken() {
	}

	/** expiresIn: seconds from now, as the authorization hands it back. */
	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public boolean isSessionValid() {
		return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
