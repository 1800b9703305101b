/*
 * Holds app-wide values: screen size fields filled at startup, and two directories under external
 * storage, one for cached images and one for share images, computed once when the class loads.
 */
package com.ss.util;

import android.os.Environment;

/**
 * 全局常量
 */
public class Const {

	/** 屏幕高度、宽度(像素), 由LoadingActivity启动时写入 */
	public static int SCREENHEIGHT;
	public static int SCREENWIDTH;

	/** 图片文件缓存目录 */
	public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getPath()
			+ "/ss/cache";
	/** 微博分享图片缓存目录 */
	public static final String WEIBOCACHE_PATH = Environment.getExternalStorageDirectory()
			.getPath() + "/ss/weibo";
}
