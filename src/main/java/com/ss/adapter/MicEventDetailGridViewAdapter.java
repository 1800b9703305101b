/*
 * Feeds a grid of images from an array of URL strings, handing each URL and the cell's ImageView
 * to an ImageWorker set up in the constructor. When the array is null or empty, the grid reports
 * no items, and getItem and getView skip the array.
 */
package com.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ss.imagecache.ImageCache;
import com.ss.imagecache.ImageCacheUtils;
import com.ss.imagecache.ImageWorker;
import com.ss.util.Const;
import com.ss.view.R;

public class MicEventDetailGridViewAdapter extends BaseAdapter {
	private String[] urls;
	private Context context;
	private ImageWorker mImageWorker;

	public MicEventDetailGridViewAdapter(Context context, String[] urls) {
		if (urls != null) {
			this.urls = urls;
		}
		this.context = context;
		setImageCache();
	}

	/**
	 * The String argument is not read and urls stays null, so this adapter always has a count of
	 * zero.
	 */
	public MicEventDetailGridViewAdapter(Context context,String dump){
		this.context = context;
		setImageCache();
	}

	@Override
	public int getCount() {
		return (urls != null) && (urls.length > 0) ? urls.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return (urls != null) && (urls.length > 0) ? urls[position] : null;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_micevent_detail_gridview_item, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.imgitem);
		if ((urls != null) && (urls.length > 0)) {
			mImageWorker.loadBitmap(urls[position], img);
		}
		return convertView;
	}

	private void setImageCache() {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();
		// The target size is a tenth of the screen height by a fifth of its width, using integer
		// division; for example, 1280 and 720 give 128 by 144. The memory cache size is 1024*1024
		// times getMemoryClass(context), halved; for example, 32 gives 16777216.
		cacheParams.reqHeight = Const.SCREENHEIGHT / 10;
		cacheParams.reqWidth = Const.SCREENWIDTH / 5;
		cacheParams.memoryCacheEnabled = true;
		cacheParams.memCacheSize = 1024 * 1024
				* ImageCacheUtils.getMemoryClass(context) / 2;
		this.mImageWorker = ImageWorker.newInstance(context);
		mImageWorker.addParams("MicEventDetailGridViewAdapter", cacheParams);
	}
}
