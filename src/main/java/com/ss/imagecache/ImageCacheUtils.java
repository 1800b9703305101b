/*
 * Reads the per-app memory class in megabytes from the system ActivityManager, for sizing image
 * caches.
 */
package com.ss.imagecache;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 图片缓存的辅助方法
 */
public class ImageCacheUtils {

	/** 应用可用内存(MB) */
	public static int getMemoryClass(Context context) {
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.getMemoryClass();
	}
}
