/*
 * Themed dialog with login and register buttons whose click actions the caller supplies. The
 * constructor wires the exit button to dismiss the dialog.
 */
package com.ss.control;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ss.view.R;

/**
 * 游客使用需登录的功能时弹出:登录、注册(点击由调用者设定)和关闭提示框的取消按钮。
 */
public class CustomLoginDialog extends Dialog {

	public CustomLoginDialog(Context context) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.control_custom_logindialog);
		findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * The caller's listener does not dismiss the dialog by itself.
	 */
	public void clickLogin(View.OnClickListener listener) {
		findViewById(R.id.btn1).setOnClickListener(listener);
	}

	public void clickRegsiter(View.OnClickListener listener) {
		findViewById(R.id.btn2).setOnClickListener(listener);
	}
}
