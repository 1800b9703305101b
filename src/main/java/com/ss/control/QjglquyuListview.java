/*
 * A ListView that measures tall enough to hold every item rather than limiting itself to the
 * height its parent offers.
 */
package com.ss.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class QjglquyuListview extends ListView{

	public QjglquyuListview(Context context) {
		super(context);
	}

	public QjglquyuListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public QjglquyuListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        
        // The size Integer.MAX_VALUE >> 2 fits within the 30 size bits of a MeasureSpec, so with
        // AT_MOST the list may grow to its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
        System.out.println("expandSpec = " + expandSpec);
        super.onMeasure(widthMeasureSpec, expandSpec);  
          
    }
}
