/*
 * Holds per-screen image settings and an optional in-memory LruCache of bitmaps keyed by URL. It
 * also maps each URL to a file under Const.CACHE_PATH, the disk tier that ImageWorker fills.
 */
package com.ss.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.ss.util.Const;

import java.io.File;
import java.security.MessageDigest;

/**
 * 图片的两级缓存: 内存中的LruCache和Const.CACHE_PATH下的文件
 */
public class ImageCache {

	/** 缓存参数: 图片按reqWidth x reqHeight缩小, 内存缓存memCacheSize字节 */
	public static class ImageCacheParams {
		public int reqWidth;
		public int reqHeight;
		public boolean memoryCacheEnabled = true;
		/**
		 * The default memory budget is 4 MB. sizeOf below counts bytes, so this limit is in bytes,
		 * not in entries.
		 */
		public int memCacheSize = 1024 * 1024 * 4;
	}

	private ImageCacheParams params;
	private LruCache<String, Bitmap> memCache;

	public ImageCache(ImageCacheParams params) {
		this.params = params;
		if (params.memoryCacheEnabled) {
			// Left null when memoryCacheEnabled is false; the get and add methods below then skip
			// the memory tier.
			memCache = new LruCache<String, Bitmap>(params.memCacheSize) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					// Counts each bitmap by its pixel bytes. For example, a 100x100 ARGB_8888
					// image has 400-byte rows, so it counts as 40000 bytes.
					return bitmap.getRowBytes() * bitmap.getHeight();
				}
			};
		}
	}

	public ImageCacheParams getParams() {
		return params;
	}

	public Bitmap getBitmapFromMemCache(String url) {
		return memCache == null ? null : memCache.get(url);
	}

	public void addBitmapToMemCache(String url, Bitmap bitmap) {
		if (memCache != null) {
			memCache.put(url, bitmap);
		}
	}

	/** 图片在文件缓存中的位置, 文件名为url的MD5 */
	public File getCacheFile(String url) {
		StringBuilder name = new StringBuilder();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			for (byte b : digest) {
				// OR-ing with 0x100 forces three hex digits so that substring(1) keeps two, with
				// any leading zero. For example, byte 0x0a gives "10a" and then "0a".
				name.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
		} catch (Exception e) {
			// Falls back to the String hash if MD5 or UTF-8 is unavailable. The file name is then
			// a decimal number.
			name.append(url.hashCode());
		}
		return new File(Const.CACHE_PATH, name.toString());
	}
}
