/*
 * Converts between Date and fixed date text, building a new SimpleDateFormat on each call so
 * callers never share one formatter instance.
 */
package com.ss.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式转换工具
 */
public class DataFormatUtil {

	/** 解析"yyyy-MM-dd HH:mm:ss"格式的时间 */
	public static Date parseDateTime(String str) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
	}

	/** 格式化为"yyyy-MM-dd" */
	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
