/*
 * Shows project notices from ProNotificationDto items, each row with a title, a formatted date and
 * a marker that is visible only for unread notices. getView stores the current item and its
 * formatted date in the fields dto and date, then binds them into views cached in a holder on the
 * row tag.
 */
package com.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.dto.ProNotificationDto;
import com.ss.util.DataFormatUtil;
import com.ss.view.R;

import java.util.Date;
import java.util.List;

/**
 * 项目公告界面Listview
 */
public class ProNotificationListViewAdapter extends BaseAdapter {
	private List<ProNotificationDto> list;
	private LayoutInflater listContainer;
	private Context context;
	private ProNotificationDto dto;
	private String date;

	/**
	 * flag is not read; only context and list are kept.
	 */
	public ProNotificationListViewAdapter(Context context,
			List<ProNotificationDto> list, int flag) {
		this.list = list;
		this.context = context;
		listContainer = LayoutInflater.from(context);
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
		// dto and date are fields overwritten on every getView call, so their values belong only
		// to the row being bound at that moment.
		dto = list.get(position);
		ProNotificationListViewAdapterViewHolder viewholder;
		if (convertView == null) {
			convertView = listContainer.inflate(
					R.layout.layout_pro_noctification_listview_item, null);
			viewholder = new ProNotificationListViewAdapterViewHolder();

			viewholder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			viewholder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			viewholder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ProNotificationListViewAdapterViewHolder) convertView
					.getTag();
		}
		String title = dto.getTitle();
		viewholder.tv1.setText(title);

		// getDate() must be non-null. Its toString() text goes through parseDateTime and then
		// formatDate; if either throws any Exception, the raw text is shown instead, so an
		// unparseable date still appears.
		String d = dto.getDate().toString();
		try {
			Date d1 = DataFormatUtil.parseDateTime(d);
			date = DataFormatUtil.formatDate(d1);
		} catch (Exception e) {
			date = d;
		}
		viewholder.tv3.setText(date);

		// 0 is unread
		if(dto.getRead().equalsIgnoreCase("0"))
		{
			// getRead() must be non-null. Other values hide the marker with INVISIBLE, which keeps
			// its space in the layout, so a recycled row shows it again here.
			viewholder.img1.setBackgroundResource(R.drawable.ownernotification_item_green);
			viewholder.img1.setVisibility(View.VISIBLE);
		}else{
			viewholder.img1.setVisibility(View.INVISIBLE);

		}
		return convertView;
	}

	class ProNotificationListViewAdapterViewHolder {
		TextView tv1, tv3;
		ImageView img1;
	}
}
