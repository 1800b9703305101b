/*
 * A ProgressDialog preset with a message that touches outside it do not close; the three-argument
 * form also takes a title and uses the spinner style.
 */
package com.ss.control;

import android.app.ProgressDialog;
import android.content.Context;

public class Pdialog extends ProgressDialog {

	public Pdialog(Context context) {
		super(context);
		this.setMessage("正在加载信息，请稍后...");
		this.setCanceledOnTouchOutside(false);
	}
	
	public Pdialog(Context context,String msgTitle,String msgStr){
		super(context);
		this.setTitle(msgTitle);
		this.setMessage(msgStr);
		this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.setCanceledOnTouchOutside(false);
	}

}
