/*
 * Makes the subject detail screen's bottom layout visible when run; whoever schedules it decides
 * when.
 */
package com.calmevia.tv.ui;

import android.view.View;

class BottomShowRunnable implements Runnable {

	final SubjectDetailActivity activity;

	BottomShowRunnable(SubjectDetailActivity ac) {
		activity = ac;
	}

	@Override
	public void run() {
		activity.bottomLayout.setVisibility(View.VISIBLE);
	}
}
