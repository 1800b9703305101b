/*
 * A ListView subclass with no behaviour of its own; each constructor only passes its arguments to
 * the matching ListView constructor.
 */
package com.ss.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MoreRoundListView extends ListView {

	public MoreRoundListView(Context context) {
		super(context);
	}

	public MoreRoundListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MoreRoundListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
