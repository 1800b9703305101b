// Stand-in for the Weibo Android SDK (com.weibo.sdk.android): the outside SDK is not part of this build.
// In place of Weibo's sign-in page it asks the user to allow access and hands back a token for the
// stand-in server ("stub-" plus the expiry time in milliseconds), valid for one day.
package com.weibo.sdk.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class Weibo {
	private static final long EXPIRES_IN = 86400;

	public static void authorize(Context context, final WeiboAuthListener listener) {
		new AlertDialog.Builder(context)
				.setTitle("新浪微博授权")
				.setMessage("是否允许本应用访问你的新浪微博帐号？")
				.setPositiveButton("授权", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Bundle values = new Bundle();
						values.putString("access_token", "stub-" + (System.currentTimeMillis() + EXPIRES_IN * 1000));
						values.putString("expires_in", String.valueOf(EXPIRES_IN));
						// Approval here always succeeds; unlike the SDK, this stub never reports
						// an authorization error.
						listener.onComplete(values);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						listener.onCancel();
					}
				})
				.show();
	}
}
