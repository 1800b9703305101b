// Stand-in for the Weibo Android SDK (com.weibo.sdk.android): the outside SDK is not part of this build.
package com.weibo.sdk.android;

public class WeiboException extends Exception {
	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
