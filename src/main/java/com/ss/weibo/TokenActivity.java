/*
 * Skips authorization when the stored token is still valid. Otherwise it starts Weibo
 * authorization and stores a token built from the returned access_token and expires_in values.
 * Either way, the caller receives the outcome as the activity result.
 */
package com.ss.weibo;

import android.app.Activity;
import android.os.Bundle;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

/**
 * 新浪微博授权：取得授权后保存，返回调用的界面（RESULT_OK）；取消则返回 RESULT_CANCELED，
 * 调用的界面再读取授权并提示。
 */
public class TokenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AccessTokenKeeper.readAccessToken(this).isSessionValid()) {
			setResult(RESULT_OK);
			finish();
			// Without this return, authorization would start even though the activity is already
			// finishing.
			return;
		}
		Weibo.authorize(this, new WeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				Oauth2AccessToken token = new Oauth2AccessToken(
						values.getString("access_token"), values.getString("expires_in"));
				AccessTokenKeeper.keepAccessToken(TokenActivity.this, token);
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onCancel() {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
}
