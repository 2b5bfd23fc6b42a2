/*
 * Sets a view to a start scale, then animates both axes to the end scale over a fixed duration in
 * milliseconds.
 */
package com.calmevia.tv.anim;

import android.view.View;

/**
 * Scales a view from one size to another over the given time.
 */
public class ViewScaleAnimation {
	private final View view;
	private final int duration;

	public ViewScaleAnimation(View view, int duration) {
		this.view = view;
		this.duration = duration;
	}

	public void start(float from, float to) {
		view.setScaleX(from);
		view.setScaleY(from);
		view.animate().scaleX(to).scaleY(to).setDuration(duration).start();
	}
}
