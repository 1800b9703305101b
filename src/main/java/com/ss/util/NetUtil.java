/*
 * Network helpers that check connectivity, read an installed package's version name, and download
 * a URL to external storage while pushing whole-percent progress to
 * LoadingActivity.refreshProgress. getVerName and downWebResources catch their own failures and
 * report them only through their return value.
 */
package com.ss.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.ss.view.LoadingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络、版本和下载工具
 */
public class NetUtil {

	/** 当前有可用的网络连接时返回true */
	public static boolean checkNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 取得应用的版本名, 取不到时返回null */
	public static String getVerName(String packageName, Context context) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 下载文件到SD卡根目录下的fileName, 下载百分比通过LoadingActivity.refreshProgress显示。
	 * 成功时返回true。
	 */
	public static boolean downWebResources(String url, String fileName) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(new File(
					Environment.getExternalStorageDirectory(), fileName));
			byte[] buf = new byte[4096];
			int n;
			int count = 0;
			int percent = 0;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				count += n;
				// Progress is reported only when the whole percentage rises, and never when the
				// server sends no length (-1). For example, with length 200000, a first 4096-byte
				// read gives 409600/200000 = 2, so refreshProgress(2) is called. The long multiply
				// keeps count*100 from overflowing int once count passes about 21 MB.
				if (length > 0 && count * 100L / length > percent) {
					percent = (int) (count * 100L / length);
					LoadingActivity.refreshProgress(percent);
				}
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
