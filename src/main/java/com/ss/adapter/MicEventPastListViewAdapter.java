package com.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.dto.MicEventDto;
import com.ss.imagecache.ImageCache;
import com.ss.imagecache.ImageCacheUtils;
import com.ss.imagecache.ImageWorker;
import com.ss.util.Const;
import com.ss.util.StringUtil;
import com.ss.view.R;

import java.util.List;

public class MicEventPastListViewAdapter extends BaseAdapter {
	private Context context;
	private List<MicEventDto> list;
	private ImageWorker mImageWorker;

	public MicEventPastListViewAdapter(Context context, List<MicEventDto> list) {
		this.context = context;
		this.list = list;
		setImageCache();
	}

	/**
	 * Leaves context and list null, so setImageCache runs with a null context.
	 */
	public MicEventPastListViewAdapter() {
		setImageCache();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_micevent_content2_listview_item, null);
		}
		// There is no holder here: every call looks up all six views again.
		TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
		TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
		TextView tv3 = (TextView) convertView.findViewById(R.id.tv3);
		TextView tv4 = (TextView) convertView.findViewById(R.id.tv4);
		TextView tv5 = (TextView) convertView.findViewById(R.id.tv6);
		ImageView img = (ImageView) convertView.findViewById(R.id.img4);

		MicEventDto dto = list.get(position);

		tv1.setText(dto.getTitle());
		// getPubTime() must be non-null. When it is empty, tv2 is cleared so a recycled row does
		// not keep the date of the row it last showed.
		if (!dto.getPubTime().equals("")) {
			tv2.setText(StringUtil.reString(
					StringUtil.subString(dto.getPubTime(), 5, 16), 2, 3, "/"));
		} else {
			tv2.setText("");
		}
		tv3.setText(dto.getAddress());
		tv4.setText(dto.getIntrest());
		tv5.setText(dto.getJoin());

		// When the logo is null no load starts; a recycled row's ImageView is cleared, and its
		// tag too, so a load still running for its earlier event is not shown.
		if (dto.getLogo() != null) {
			mImageWorker.loadBitmap(dto.getLogo(), img);
		} else {
			img.setImageDrawable(null);
			img.setTag(null);
		}
		return convertView;
	}

	private void setImageCache() {

		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();
		// Same sizing as the detail grid: a tenth of the screen height by a fifth of its width,
		// with half the memory class in bytes for the cache.
		cacheParams.reqHeight = Const.SCREENHEIGHT / 10;
		cacheParams.reqWidth = Const.SCREENWIDTH / 5;
		cacheParams.memoryCacheEnabled = true;
		cacheParams.memCacheSize = 1024 * 1024
				* ImageCacheUtils.getMemoryClass(context) / 2;
		this.mImageWorker = ImageWorker.newInstance(context);
		mImageWorker.addParams("MicEventPastListViewAdapter", cacheParams);
	}
}
