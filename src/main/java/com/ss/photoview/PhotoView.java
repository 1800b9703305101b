/*
 * ImageView subclass that adds no behaviour. Its three constructors pass straight through so it
 * can be created in code or inflated from XML with attributes and a style.
 */
package com.ss.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片浏览页中显示大图的ImageView
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
