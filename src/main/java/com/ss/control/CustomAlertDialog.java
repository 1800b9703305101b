/*
 * Builds a themed confirmation dialog whose cancel button (button2) always dismisses it. The
 * caller sets the message, the positive button's text and its click action.
 */
package com.ss.control;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ss.view.R;

/**
 * 确认提示框:一行提示,确定按钮(文字和点击由调用者设定)和关闭提示框的取消按钮。
 */
public class CustomAlertDialog extends Dialog {
	private TextView message;
	private Button positive;

	public CustomAlertDialog(Context context) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.control_custom_downloaddialog);
		message = (TextView) findViewById(R.id.tv);
		positive = (Button) findViewById(R.id.button1);
		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setMessage(String msg) {
		message.setText(msg);
	}

	public void setPositiveBtnText(String text) {
		positive.setText(text);
	}

	/**
	 * The listener replaces any earlier one and is not wrapped with dismiss, so it must close the
	 * dialog itself when that is wanted.
	 */
	public void clickPositive(View.OnClickListener listener) {
		positive.setOnClickListener(listener);
	}
}
