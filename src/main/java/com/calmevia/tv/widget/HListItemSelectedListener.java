/*
 * Keeps the scaled item's position in the list's selectedPosition and scales only while the list
 * has focus. It then always forwards the event, and onNothingSelected too, to
 * itemSelectedListener.
 */
package com.calmevia.tv.widget;

import android.view.View;

import com.calmevia.tv.anim.ViewScaleAnimation;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * Scales the newly selected item of a CustomHListView up and the one before back down, then hands
 * the selection on to the listener set from outside.
 */
class HListItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final CustomHListView list;

	HListItemSelectedListener(CustomHListView list) {
		this.list = list;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (list.hasFocus() && position != list.selectedPosition) {
			// Converts the adapter position to a child index: with selectedPosition 5 and first
			// visible position 3, the previous item is child 2. An item scrolled off screen gives
			// null and is not shrunk.
			View previous = list.getChildAt(list.selectedPosition - list.getFirstVisiblePosition());
			if (list.selectedPosition >= 0 && previous != null) {
				new ViewScaleAnimation(previous, list.animDuration).start(list.scaleFactor, 1.0f);
			}
			if (view != null) {
				new ViewScaleAnimation(view, list.animDuration).start(1.0f, list.scaleFactor);
			}
			// Without focus the stored position is left unchanged, so the next focused selection
			// shrinks the item that was scaled last.
			list.selectedPosition = position;
		}
		if (list.itemSelectedListener != null) {
			list.itemSelectedListener.onItemSelected(parent, view, position, id);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if (list.itemSelectedListener != null) {
			list.itemSelectedListener.onNothingSelected(parent);
		}
	}
}
