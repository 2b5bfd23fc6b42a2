/*
 * Adds nothing to EmptyView; it passes the same layout, image and title ids straight through.
 */
package com.calmevia.tv.widget;

import android.content.Context;

/**
 * The empty view under the name the history screen uses.
 */
public class EmptyTipView extends EmptyView {
	public EmptyTipView(Context context, int layoutId, int imageId, int titleId) {
		super(context, layoutId, imageId, titleId);
	}
}
