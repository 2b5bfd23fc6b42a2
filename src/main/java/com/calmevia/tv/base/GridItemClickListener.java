/*
 * Passes the grid's click callback to the fragment it was built with. Only the position goes on;
 * the clicked view and row id are dropped.
 */
package com.calmevia.tv.base;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a click on a grid item to the fragment's onItemClicked.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	final BaseFragment fragment;

	GridItemClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.onItemClicked(position);
	}
}
