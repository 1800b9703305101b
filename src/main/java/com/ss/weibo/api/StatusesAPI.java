/*
 * Posts Weibo statuses. update sends a form-encoded text status. shareImgToWeiBo renders an
 * ImageView's picture to JPEG and sends it as multipart form data, falling back to update when
 * there is no picture. Both hand their body to post, which sends it on a new thread and calls the
 * RequestListener from that thread. Listener code therefore must not touch views directly;
 * shareImgToWeiBo's listener only sends a message to the caller's Handler.
 */
package com.ss.weibo.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

/**
 * 新浪微博的微博接口：文字微博（statuses/update）和带图片的微博（statuses/upload）。
 * 请求在后台线程中发出，结果交给 RequestListener。接口地址可由系统属性 ss.weibo 指定。
 */
public class StatusesAPI {
	/**
	 * Separates the multipart parts, so these bytes must not occur inside any part's content.
	 */
	private static final String BOUNDARY = "----ssweibo7d4a6d158c9";
	/**
	 * Used by update, including the text-only fallback of shareImgToWeiBo; the image upload
	 * instead sends the token passed to that method.
	 */
	private Oauth2AccessToken accessToken;

	public StatusesAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/** 发一条文字微博，lat、lon 为纬度、经度 */
	public void update(String content, String lat, String lon, RequestListener listener) {
		try {
			// Example: content "hi" with lat and lon "0.0" gives
			// access_token=TOKEN&status=hi&lat=0.0&long=0.0. Only the token and status are
			// encoded; lat and lon are appended exactly as given.
			String body = "access_token=" + URLEncoder.encode(accessToken.getToken(), "UTF-8")
					+ "&status=" + URLEncoder.encode(content, "UTF-8")
					+ "&lat=" + lat + "&long=" + lon;
			post("/statuses/update.json", "application/x-www-form-urlencoded", body.getBytes("UTF-8"), listener);
		} catch (IOException e) {
			listener.onIOException(e);
		}
	}

	/** 把 view 中的图片连同 content 发到微博；结果以 1（成功）或 0（失败）发给 handler。没有图片时只发文字。 */
	public void shareImgToWeiBo(Oauth2AccessToken token, Context context, ImageView view, String content,
			final Handler handler) {
		RequestListener listener = new RequestListener() {
			@Override
			public void onComplete(String response) {
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onComplete4binary(ByteArrayOutputStream response) {
			}

			@Override
			public void onIOException(IOException e) {
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onError(WeiboException e) {
				handler.sendEmptyMessage(0);
			}
		};
		Drawable d = view == null ? null : view.getDrawable();
		// A missing drawable, or one with no intrinsic size such as a plain colour, cannot be
		// drawn to a bitmap of that size, so only the text is sent, with coordinates "0.0".
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			update(content, "0.0", "0.0", listener);
			return;
		}
		// 图片在主线程中取出，压成 JPEG
		Bitmap bmp = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		// The drawable's bounds are saved and restored around drawing, so the ImageView keeps
		// displaying it at its own size.
		Rect bounds = d.copyBounds();
		d.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
		d.draw(new Canvas(bmp));
		d.setBounds(bounds);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Body layout: an access_token part, a status part, then the pic part's headers. The
			// JPEG bytes follow directly, and the closing boundary with its trailing "--" ends the
			// body.
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"access_token\"\r\n\r\n"
					+ token.getToken() + "\r\n--" + BOUNDARY
					+ "\r\nContent-Disposition: form-data; name=\"status\"\r\n\r\n" + content + "\r\n--" + BOUNDARY
					+ "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"pic.jpg\"\r\n"
					+ "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			post("/statuses/upload.json", "multipart/form-data; boundary=" + BOUNDARY, out.toByteArray(), listener);
		} catch (IOException e) {
			listener.onIOException(e);
		}
	}

	/** 在后台线程中 POST 到 微博接口地址 + path */
	private void post(final String path, final String contentType, final byte[] body, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					String base = System.getProperty("ss.weibo", "https://api.weibo.com/2");
					HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", contentType);
					OutputStream os = conn.getOutputStream();
					os.write(body);
					os.close();
					int code = conn.getResponseCode();
					// Error responses are read too, so the server's error text reaches onError;
					// getErrorStream can return null, which the loop condition guards.
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int n;
					while (in != null && (n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					conn.disconnect();
					// Only 200 counts as success; any other code, even another 2xx, goes to
					// onError with the response text.
					if (code == 200) {
						listener.onComplete(out.toString("UTF-8"));
					} else {
						listener.onError(new WeiboException(out.toString("UTF-8")));
					}
				} catch (IOException e) {
					listener.onIOException(e);
				}
			}
		}.start();
	}
}
