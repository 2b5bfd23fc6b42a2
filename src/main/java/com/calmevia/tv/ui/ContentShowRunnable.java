/*
 * Makes the subject detail screen's content layout visible when run; it is the counterpart of
 * BottomShowRunnable.
 */
package com.calmevia.tv.ui;

import android.view.View;

class ContentShowRunnable implements Runnable {

	final SubjectDetailActivity activity;

	ContentShowRunnable(SubjectDetailActivity ac) {
		activity = ac;
	}

	@Override
	public void run() {
		activity.contentLayout.setVisibility(View.VISIBLE);
	}
}
