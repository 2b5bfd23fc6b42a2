/*
 * Forwards focus changes to the list's focusChangeListener, which is read at each event, so a
 * listener set later still receives them; with none set, the change is dropped.
 */
package com.calmevia.tv.widget;

import android.view.View;

/**
 * Hands a CustomHListView's focus changes on to the listener set from outside.
 */
class HListFocusListener implements View.OnFocusChangeListener {
	final CustomHListView list;

	HListFocusListener(CustomHListView list) {
		this.list = list;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (list.focusChangeListener != null) {
			list.focusChangeListener.onFocusChange(v, hasFocus);
		}
	}
}
