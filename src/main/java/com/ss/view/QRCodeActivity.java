/*
 * Shows the QR-code screen under a fixed title and closes it with the same left-to-right exit
 * animation, whether the user presses the back key or the on-screen back control.
 */
package com.ss.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class QRCodeActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_qrcode);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的二维码");

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
	}

	public void onclickBack(View v)
	{
		finish();
		overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
	}
}
