/*
 * Loads remote images into ImageViews. loadBitmap tags the view with the URL and shows a
 * memory-cache hit at once. Otherwise a LoadTask on the shared thread pool takes the file from
 * disk or downloads it, decodes it scaled down, stores it in memory and posts it back. addParams
 * must run before loadBitmap, because it selects the ImageCache that every other call uses, and
 * caches live in a static map keyed by screen, so they outlast any one worker.
 */
package com.ss.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 在后台线程加载网络图片到ImageView: 先查内存缓存, 再查文件缓存, 都没有时下载到文件缓存,
 * 按缓存参数的尺寸缩小后显示。
 */
public class ImageWorker {

	/** 每个界面(key)一个缓存, 再次进入同一界面时沿用 */
	private static HashMap<String, ImageCache> caches = new HashMap<String, ImageCache>();
	private ImageCache imageCache;

	/**
	 * Each call returns a worker without a cache, so addParams must follow.
	 */
	public static ImageWorker newInstance(Context context) {
		return new ImageWorker();
	}

	public void addParams(String key, ImageCache.ImageCacheParams params) {
		synchronized (caches) {
			// An existing cache for this key wins, so params passed on later visits are ignored.
			imageCache = caches.get(key);
			if (imageCache == null) {
				imageCache = new ImageCache(params);
				caches.put(key, imageCache);
			}
		}
	}

	public void loadBitmap(String url, ImageView imageView) {
		// The tag records which URL this view currently wants, so a result that arrives late for
		// an older URL is not shown.
		imageView.setTag(url);
		Bitmap bitmap = imageCache.getBitmapFromMemCache(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			new LoadTask(imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
		}
	}

	class LoadTask extends AsyncTask<String, Void, Bitmap> {
		private ImageView imageView;
		private String url;

		LoadTask(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			// Kept in a field so onPostExecute can compare it with the view's tag.
			url = urls[0];
			try {
				File file = imageCache.getCacheFile(url);
				// A file left by an earlier run is decoded directly, with no network access.
				if (!file.exists()) {
					download(url, file);
				}
				Bitmap bitmap = decode(file);
				if (bitmap != null) {
					imageCache.addBitmapToMemCache(url, bitmap);
				}
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure yields null, which onPostExecute treats as nothing to show, so the
				// view keeps what it had.
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// 列表项被复用时, 只显示仍属于这个ImageView的图片
			if (bitmap != null && url.equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	private void download(String url, File file) throws Exception {
		file.getParentFile().mkdirs();
		// Data goes to a .tmp file, which is renamed only after the whole body has arrived, so a
		// half-finished download never sits under the cache name that doInBackground checks.
		File tmp = new File(file.getPath() + ".tmp");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(tmp);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			tmp.renameTo(file);
		} finally {
			conn.disconnect();
		}
	}

	/** 按要求的宽高计算采样率后解码 */
	private Bitmap decode(File file) {
		ImageCache.ImageCacheParams params = imageCache.getParams();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int inSampleSize = 1;
		// If either requested size is zero or unset, the image is decoded at full size.
		if (params.reqWidth > 0 && params.reqHeight > 0) {
			// Doubles the sample size while the halved image still covers the request. For
			// example, 1000x800 requested at 200x200 goes to 2, then 4, and stops there because
			// 1000/8=125 < 200, so it decodes at 250x200.
			while (options.outWidth / (inSampleSize * 2) >= params.reqWidth
					&& options.outHeight / (inSampleSize * 2) >= params.reqHeight) {
				inSampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
