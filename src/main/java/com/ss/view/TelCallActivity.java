/*
 * Shows one phone entry passed in through intent extras, with its image, name and number, and
 * opens the dialer for that number. setImageCache creates the image worker, so it must run before
 * loadBitmap in onCreate.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.imagecache.ImageCache;
import com.ss.imagecache.ImageCacheUtils;
import com.ss.imagecache.ImageWorker;
import com.ss.util.Const;

public class TelCallActivity extends Activity {
	private ImageView img;
	private TextView name;
	private TextView phNum;
	private Button call;
	private ImageWorker mImageWorker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tel_call);
		setImageCache();
		Intent intent = this.getIntent();
		String imgRes = intent.getStringExtra("img");
		String itemName = intent.getStringExtra("name");
		String phoneNum = intent.getStringExtra("phNum");

		img = (ImageView) findViewById(R.id.img);
		name = (TextView) findViewById(R.id.name);
		phNum = (TextView) findViewById(R.id.phNum);
		mImageWorker.loadBitmap(imgRes, img);
		name.setText(itemName);
		phNum.setText(phoneNum);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(itemName);

		call = (Button) findViewById(R.id.call);
		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL fills the dialer with the number shown on screen but does not place
				// the call.
				Uri uri = Uri.parse("tel:" + phNum.getText().toString());
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(it);
				overridePendingTransition(R.anim.roll_up, R.anim.roll);
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
	}

	public void onclickBack(View v) {
		super.onBackPressed();
		overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
	}

	/**
	 * Requests images sized to a quarter of screen height and a third of screen width, for example
	 * 200 by 160 on an 800 by 480 screen. The memory cache gets a tenth of the app's memory class:
	 * a class of 64 gives 1024*1024*64/10 = 6710886 bytes.
	 */
	private void setImageCache() {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();
		cacheParams.reqHeight = Const.SCREENHEIGHT / 4;
		cacheParams.reqWidth = Const.SCREENWIDTH / 3;
		cacheParams.memoryCacheEnabled = true;
		cacheParams.memCacheSize = 1024 * 1024
				* ImageCacheUtils.getMemoryClass(this)
				/ 10;
		mImageWorker = ImageWorker.newInstance(this);
		mImageWorker.addParams("TelCallActivity", cacheParams);

	}
}
