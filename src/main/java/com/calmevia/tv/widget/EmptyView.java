/*
 * Inflates the given layout into itself, then sets the image and the title it finds by id;
 * setTitle can change the title later.
 */
package com.calmevia.tv.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmevia.tv.R;

/**
 * What a list shows when it has no items: the given layout with its image and title set.
 */
public class EmptyView extends FrameLayout {
	private final TextView titleView;

	public EmptyView(Context context, int layoutId, int imageId, int titleId) {
		super(context);
		// The layout is attached to this view, so it must contain empty_image and empty_title for
		// the lookups below.
		LayoutInflater.from(context).inflate(layoutId, this, true);
		((ImageView) findViewById(R.id.empty_image)).setImageResource(imageId);
		titleView = (TextView) findViewById(R.id.empty_title);
		setTitle(titleId);
	}

	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}
}
