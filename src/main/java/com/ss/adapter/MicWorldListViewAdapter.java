/*
 * Fills a list view with rows of fixed text from one item layout, whatever RoomDto list is passed
 * in. Each row's views are looked up again on every getView call, since no holder is cached.
 */
package com.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.dto.RoomDto;
import com.ss.view.R;

import java.util.List;

public class MicWorldListViewAdapter extends BaseAdapter {
	private Context context;
	private List<RoomDto> list;
	private LayoutInflater listContainer;

	public MicWorldListViewAdapter(Context context, List<RoomDto> list) {
		this.context = context;
		this.list = list;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count is fixed at 3 and does not follow list, so list.size() has no effect on how
		// many rows appear.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the boxed position, not a RoomDto.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(
					R.layout.layout_micword_listview_item, null);
		}
		ImageView view = (ImageView) convertView.findViewById(R.id.img1);
		TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
		TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
		TextView tv3 = (TextView) convertView.findViewById(R.id.tv3);
		RelativeLayout layout = (RelativeLayout) convertView
				.findViewById(R.id.btn1);
		RelativeLayout layout1 = (RelativeLayout) convertView
				.findViewById(R.id.btn2);
		RelativeLayout layout2 = (RelativeLayout) convertView
				.findViewById(R.id.btn3);
		// Every row gets the same three strings; position is not read.
		tv1.setText("咸宁碧桂园");
		tv2.setText("2013.8.27  18.37");
		tv3.setText("炎炎夏日,各位多多辛苦了,请大家默念:我不累,我不累,我不..我累..");
		return convertView;
	}

}
