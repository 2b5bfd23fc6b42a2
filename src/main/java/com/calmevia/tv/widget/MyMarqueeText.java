/*
 * TextView whose reported focus is a flag set through setFocused rather than real focus, so
 * callers start or stop a marquee by hand. Real focus changes are ignored and never touch that
 * flag.
 */
package com.calmevia.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyMarqueeText extends TextView {

	private boolean focused = false;


	public MyMarqueeText(Context context) {
		super(context);
	}

	public MyMarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isFocused() {
		return focused;
	}
	
	public void setFocused(boolean f){
		focused=f;
	}

	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
	}

}
