/*
 * One method that receives the item's view, its position and the focus state.
 */
package com.calmevia.tv.widget;

import android.view.View;

/**
 * Told by KeyNavGridView when a scroll moves focus off an item (hasFocus false).
 */
public interface OnItemFocusChangeListener {
	void onItemFocusChange(View view, int position, boolean hasFocus);
}
