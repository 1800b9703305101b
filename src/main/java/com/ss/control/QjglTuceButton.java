/*
 * A compound button that inflates one layout into this LinearLayout and keeps its background
 * container, image and label. The setters and init forward values to those three children.
 */
package com.ss.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.view.R;

public class QjglTuceButton extends LinearLayout{
	
	private RelativeLayout layout;
	private ImageView img;
	private TextView tv;
	
	public QjglTuceButton(Context context) {
		// Delegates with null attrs, so this form inflates the layout too and the setters find
		// their children.
		this(context, null);
	}
	
	public QjglTuceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = 
	            (LayoutInflater)context.getSystemService(
	                Context.LAYOUT_INFLATER_SERVICE);
		
		View view = inflater.inflate(R.layout.control_qjgltuce_button, this);
		
		this.layout = (RelativeLayout) view.findViewById(R.id.layout);
		this.img = (ImageView) view.findViewById(R.id.img1);
		this.tv = (TextView) view.findViewById(R.id.tv1);
	}
	
	/**
	 * Overrides View's method: the background lands on the inner RelativeLayout, not on this view.
	 */
	public void setBackgroundResource(int resid){
		layout.setBackgroundResource(resid);
	}
	
	public void setImageResource(int resid){
		img.setImageResource(resid);
	}
	
	public void setTextViewText(String str){
		tv.setText(str);
	}
	
	public void init(int layoutres,int imgres,String tvstr){
		layout.setBackgroundResource(layoutres);
		img.setImageResource(imgres);
		tv.setText(tvstr);
	}
}
