/*
 * Small string helpers used to build request bodies, cut up date text and check user input; none
 * of them keeps any state.
 */
package com.ss.util;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 字符串工具
 */
public class StringUtil {

	/** 把参数表转成JSON对象字符串 */
	public static String hashMapToJson(Map map) {
		// JSONObject writes the map's entries as one object, so {command=getAreaList} becomes
		// {"command":"getAreaList"}. The activities send this text as their single "data"
		// parameter.
		return new JSONObject(map).toString();
	}

	/** 截取start到end之间的字符, end超出长度时截到末尾 */
	public static String subString(String str, int start, int end) {
		// Only end is clamped; a start greater than the clamped end still throws
		// StringIndexOutOfBoundsException.
		return str.substring(start, Math.min(end, str.length()));
	}

	/** 把start到end之间的字符替换为rep, 如reString("05-20 14:30", 2, 3, "/")得"05/20 14:30" */
	public static String reString(String str, int start, int end, String rep) {
		return str.substring(0, start) + rep + str.substring(end);
	}

	/** "2014-05-20"的年份"2014" */
	public static String getYear(String date) {
		return date.substring(0, 4);
	}

	/** "2014-05-20"的月份"5月" */
	public static String getMonth(String date) {
		return Integer.parseInt(date.substring(5, 7)) + "月";
	}

	/** 去掉空格、制表符和换行 */
	public static String replaceBlank(String str) {
		return str.replaceAll("\\s", "");
	}

	/** 姓名中含有汉字、字母、空格以外的字符(含数字)时返回true */
	public static boolean hasSpecialString(String str) {
		// The pattern needs at least one character, so an empty string also returns true.
		return !str.matches("[\\u4e00-\\u9fa5a-zA-Z ]+");
	}

	/** 11位手机号码 */
	public static boolean isPhone(String phone) {
		// matches tests the whole string, so only exactly 11 digits beginning with 1 pass; a
		// leading "+86" or any space fails.
		return phone.matches("1\\d{10}");
	}

	/** 取出短信中的第一串数字(密码), 没有时返回空字符串 */
	public static String getNumInString(String str) {
		Matcher m = Pattern.compile("\\d+").matcher(str);
		return m.find() ? m.group() : "";
	}
}
