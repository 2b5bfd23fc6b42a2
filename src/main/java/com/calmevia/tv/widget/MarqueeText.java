/*
 * TextView that always reports itself focused and ignores real focus changes, so a marquee
 * ellipsis keeps scrolling even while another view holds focus.
 */
package com.calmevia.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

public class MarqueeText extends TextView {

	public MarqueeText(Context context) {
		this(context, null);
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MarqueeText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@ViewDebug.ExportedProperty(category = "focus")
	public boolean isFocused() {
		return true;
	}

	/**
	 * Left empty so TextView's own reaction to gaining or losing focus never runs.
	 */
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
	}
}
