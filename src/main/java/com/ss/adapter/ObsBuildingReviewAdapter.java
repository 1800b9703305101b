/*
 * Shows a list of ObsBuildingReviewDto rows, each with its name, percent and total strings in
 * three text views. The list is kept by reference and not copied, so the adapter always reads the
 * caller's current list.
 */
package com.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.dto.ObsBuildingReviewDto;
import com.ss.view.R;

import java.util.List;

/**
 * 楼盘评论列表:每行显示服务器一行评论的三列 name、percent、total。
 */
public class ObsBuildingReviewAdapter extends BaseAdapter {
	private List<ObsBuildingReviewDto> list;
	private LayoutInflater listContainer;

	public ObsBuildingReviewAdapter(Context context, List<ObsBuildingReviewDto> list) {
		this.list = list;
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
		ViewHolder holder;
		if (convertView == null) {
			// Inflated only for a fresh row. Percent goes to the view with id tv1 and total to
			// tv2, so a changed layout must keep those ids.
			convertView = listContainer.inflate(R.layout.layout_obsbuilding_review_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.percent = (TextView) convertView.findViewById(R.id.tv1);
			holder.total = (TextView) convertView.findViewById(R.id.tv2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three texts are rewritten on every call because a recycled row still shows the
		// previous item's values.
		ObsBuildingReviewDto dto = list.get(position);
		holder.name.setText(dto.getName());
		holder.percent.setText(dto.getPercent());
		holder.total.setText(dto.getTotal());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView percent;
		TextView total;
	}
}
