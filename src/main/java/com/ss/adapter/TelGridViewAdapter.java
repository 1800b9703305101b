/*
 * Fills a grid with TelDto items, each cell showing a name and an image loaded through an
 * ImageWorker set up in the constructor. Cells are inflated once, and their ImageView and TextView
 * are kept in a holder on the view tag, so reused cells just get a new name and a new load
 * request.
 */
package com.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.dto.TelDto;
import com.ss.imagecache.ImageCache;
import com.ss.imagecache.ImageCacheUtils;
import com.ss.imagecache.ImageWorker;
import com.ss.util.Const;
import com.ss.view.R;

import java.util.List;

public class TelGridViewAdapter extends BaseAdapter {
	private List<TelDto> list;
	private Context context;
	private LayoutInflater listContainer;
	private ImageWorker mImageWorker;

	public TelGridViewAdapter(Context context, List<TelDto> list) {
		this.context = context;
		this.list = list;
		listContainer = LayoutInflater.from(context);
		setImageCache();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the boxed position, not the TelDto.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		TelGridViewAdapterViewHolder viewHolder ;
		if (convertView == null) {
			convertView = listContainer.inflate(
					R.layout.layout_tel_gridview_item, null);
			viewHolder = new TelGridViewAdapterViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.txt = (TextView) convertView.findViewById(R.id.txt);
			convertView.setTag(viewHolder);
		} else{
			viewHolder =(TelGridViewAdapterViewHolder)convertView.getTag();
		}
		mImageWorker.loadBitmap(list.get(index).getImgRes(), viewHolder.img);
		viewHolder.txt.setText(list.get(index).getName());
		return convertView;
	}

	private void setImageCache() {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();
		// Cells ask for an eighth of the screen height by a sixth of its width, using integer
		// division; for example, 1280 and 720 give 160 by 120. The memory cache size is 1024*1024
		// times getMemoryClass(context), divided by 3; for example, 48 gives 16777216.
		cacheParams.reqHeight = Const.SCREENHEIGHT / 8;
		cacheParams.reqWidth = Const.SCREENWIDTH / 6;
		cacheParams.memoryCacheEnabled = true;
		cacheParams.memCacheSize = 1024 * 1024
				* ImageCacheUtils.getMemoryClass(context) / 3;
		this.mImageWorker = ImageWorker.newInstance(context);
		mImageWorker.addParams("TelGridViewAdapter", cacheParams);
	}
	
	class TelGridViewAdapterViewHolder{
		ImageView img;
		TextView txt;
	}
}
