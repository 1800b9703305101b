/*
 * Sends a GET to the backend and returns the reply body as UTF-8 text, or null on any failure.
 * When the ss.server system property is non-empty, it replaces the caller's host, and AppTestBase
 * uses this to send requests to its local server.
 */
package com.ss.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 访问后台接口: GET http://host/path?参数, 返回应答内容(UTF-8)。
 * 设置了系统属性ss.server(host:port)时用它代替host。
 */
public class HttpQuery {

	/** 请求失败时返回null */
	public static String httpGetQuery(String host, String path, Map params) {
		String server = System.getProperty("ss.server");
		if (server != null && server.length() > 0) {
			host = server;
		}
		HttpURLConnection conn = null;
		try {
			StringBuilder query = new StringBuilder();
			// Each key and value is URL-encoded in UTF-8, and the pairs are joined with '&'. An
			// empty map still leaves a trailing '?' on the URL, and a null map fails here and
			// yields null.
			for (Object key : params.keySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
			}
			URL url = new URL("http://" + host + "/" + path + "?" + query);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
