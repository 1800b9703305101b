/*
 * A static "about" screen: it registers with MainService and shows its layout and title. It sends
 * no requests, so init and refresh do nothing, and back closes it with the slide-out animation.
 */
package com.ss.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.service.MainService;

//关于小秘书
public class ConfigAboutActivity extends Activity implements IBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_config_about);
		((TextView) findViewById(R.id.title)).setText("关于小秘书");
	}

	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... param) {
	}

	public void onclickBack(View target) {
		super.onBackPressed();
		overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
	}
}
