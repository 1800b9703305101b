/*
 * A compound button: the two-argument constructor inflates a layout into this LinearLayout and
 * keeps references to its RelativeLayout, ImageView and TextView. The setters then forward a
 * background, an icon and a label to those children.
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

public class MicEventCustomButton extends LinearLayout {
	private RelativeLayout layout;
	private ImageView img;
	private TextView tv;
	
	public MicEventCustomButton(Context context) {
		super(context);
	}
	
	public MicEventCustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = 
	            (LayoutInflater)context.getSystemService(
	                Context.LAYOUT_INFLATER_SERVICE);
		
		// Passing this as root attaches the inflated children to this view, so the returned view
		// is this and the lookups below search its new children.
		View view = inflater.inflate(R.layout.control_custom_micevent_button, this);
		
		this.layout = (RelativeLayout) view.findViewById(R.id.layout);
		this.img = (ImageView) view.findViewById(R.id.imgcustombtn);
		this.tv = (TextView) view.findViewById(R.id.tvcustombtn);
	}
	
	/**
	 * Overrides View's method, so the background goes to the inner RelativeLayout instead of to
	 * this view.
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
	
	public void initButton(int layoutres,int imgres,String tvstr){
		layout.setBackgroundResource(layoutres);
		img.setImageResource(imgres);
		tv.setText(tvstr);
	}
}
