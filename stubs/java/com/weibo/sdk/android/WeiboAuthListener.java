// Stand-in for the Weibo Android SDK (com.weibo.sdk.android): the outside SDK is not part of this build.
package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * Unlike the SDK's listener, this one has no error callbacks.
 */
public interface WeiboAuthListener {
	/** values holds "access_token" and "expires_in" (seconds). */
	void onComplete(Bundle values);

	void onCancel();
}
