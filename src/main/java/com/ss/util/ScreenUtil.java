/*
 * Reads screen size and display density from the context's resources. dip2px scales by density and
 * adds 0.5 before truncating, so it rounds to the nearest pixel: 11 dp at density 1.5 gives 16.5 +
 * 0.5 = 17 px.
 */
package com.ss.util;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtil {

	public static int getScreenHeigth(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** dip转换为像素 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
