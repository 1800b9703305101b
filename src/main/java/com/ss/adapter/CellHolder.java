package com.ss.adapter;

import android.widget.TextView;

/**
 * Holds the views of one row of the area choose list.
 */
class CellHolder {
	// ui components
	TextView tvDevelopers;
	/**
	 * Set once when a row is inflated, then reused through the view's tag.
	 */
	TextView tvNameProject;
	TextView tvArea;
}
