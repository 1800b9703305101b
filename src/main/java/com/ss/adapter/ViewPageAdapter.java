/*
 * Gives a ViewPager a fixed list of ready-made page views. instantiateItem adds the view for a
 * position to the container and returns that same view as the page key, so isViewFromObject only
 * compares identity and destroyItem removes the key as a view.
 */
package com.ss.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 的页面适配器,每页是列表中的一个 View。
 */
public class ViewPageAdapter extends PagerAdapter {
	private List<View> listViews;

	public ViewPageAdapter(List<View> listViews) {
		this.listViews = listViews;
	}

	@Override
	public int getCount() {
		return listViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = listViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
