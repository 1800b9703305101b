/*
 * Persists the Weibo OAuth token string and its expiry time in the private "com_ss_weibo"
 * preferences file, and rebuilds a token from them. When nothing has been saved, the rebuilt token
 * has an empty string and expiry 0. TokenActivity reads it to decide whether to authorize again.
 */
package com.ss.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * 保存、读取新浪微博的授权（SharedPreferences）
 */
public class AccessTokenKeeper {
	private static final String PREFERENCES_NAME = "com_ss_weibo";

	public static void keepAccessToken(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString("token", token.getToken());
		editor.putLong("expiresTime", token.getExpiresTime());
		editor.commit();
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setToken(pref.getString("token", ""));
		token.setExpiresTime(pref.getLong("expiresTime", 0));
		return token;
	}
}
