/*
 * Reuses the icon-and-title binding of ConfigListViewAdapter and swaps in the side-menu row
 * layout.
 */
package com.ss.adapter;

import android.content.Context;

import com.ss.view.R;

/**
 * 楼盘展示侧滑菜单:每行一个图标和标题,titles 与 icons 按位置对应。
 */
public class ObsBuildingMenuAdapter extends ConfigListViewAdapter {

	public ObsBuildingMenuAdapter(Context context, String[] titles, int[] icons) {
		super(context, titles, icons, R.layout.layout_obsbuilding_menu_item);
	}
}
