/*
 * Stores and reads single string values in a named preferences file opened with mode 0
 * (MODE_PRIVATE). Saving uses commit, so the write has reached storage when the call returns.
 */
package com.ss.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写工具
 */
public class SharedpreferenceUtil {

	public static void saveSharedpreference(Context context, String name, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name, 0).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/** 未保存过时返回空字符串 */
	public static String getSharedpreferenceString(Context context, String name, String key) {
		return context.getSharedPreferences(name, 0).getString(key, "");
	}
}
