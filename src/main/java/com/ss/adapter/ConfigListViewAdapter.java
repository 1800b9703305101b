/*
 * Turns two parallel arrays into rows of an icon and a title: the row count comes from titles, and
 * row i shows icons[i] beside titles[i]. Subclasses can choose another row layout through the
 * protected constructor, and any such layout must contain views with ids img and title.
 */
package com.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.view.R;

/**
 * 设置页列表:每行一个图标和标题,titles 与 icons 按位置对应。
 */
public class ConfigListViewAdapter extends BaseAdapter {
	private String[] titles;
	/**
	 * Must have at least as many entries as titles, since getView reads icons[position] for every
	 * position below titles.length.
	 */
	private int[] icons;
	private LayoutInflater listContainer;
	private int layout;

	public ConfigListViewAdapter(Context context, String[] titles, int[] icons) {
		this(context, titles, icons, R.layout.layout_config_listview_item);
	}

	protected ConfigListViewAdapter(Context context, String[] titles, int[] icons, int layout) {
		this.titles = titles;
		this.icons = icons;
		this.layout = layout;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so one is inflated and its two
		// children are cached in the tag; reused rows then skip findViewById.
		if (convertView == null) {
			convertView = listContainer.inflate(layout, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.img.setImageResource(icons[position]);
		holder.title.setText(titles[position]);
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView title;
	}
}
