/*
 * Holds the tab TextViews in a LinearLayout inside a horizontal scroll view, with selectedIndex as
 * its one piece of state. setTabSelected marks the matching child as selected, which switches its
 * text colour, and dispatchDraw draws the line under that child. Key presses move the selection by
 * one, scroll to the new tab and notify tabSelectListener; calling setTabSelected directly does
 * not notify.
 */
package com.calmevia.tv.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmevia.tv.R;

/**
 * A row of tab titles that takes focus itself: left and right select the tab beside and tell the
 * listener; a line of the indicator colour marks the selected tab.
 */
public class TabIndicator extends HorizontalScrollView {
	final LinearLayout tabContainer;
	private final int tabWidth;
	private final int tabHeight;
	private final int indicatorLineHeight;
	private final Paint indicatorPaint = new Paint();
	private final ColorStateList textColor = new ColorStateList(
			new int[][] { { android.R.attr.state_selected }, {} }, new int[] { Color.WHITE, Color.GRAY });
	int selectedIndex = -1;
	private TabSelectListener tabSelectListener;

	public TabIndicator(Context context) {
		this(context, null);
	}

	public TabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabIndicator);
		// Without the attributes, the defaults are the WRAP_CONTENT and MATCH_PARENT constants,
		// which become the tabs' LayoutParams unchanged.
		tabWidth = a.getDimensionPixelSize(R.styleable.TabIndicator_tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		tabHeight = a.getDimensionPixelSize(R.styleable.TabIndicator_tabHeight, LinearLayout.LayoutParams.MATCH_PARENT);
		indicatorPaint.setColor(a.getColor(R.styleable.TabIndicator_indicatorColor, Color.WHITE));
		indicatorLineHeight = a.getDimensionPixelSize(R.styleable.TabIndicator_indicatorLineHeight, 4);
		a.recycle();
		setFocusable(true);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		tabContainer = new LinearLayout(context);
		addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void addTab(String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setTextColor(textColor);
		// A tab added at the selected index shows as selected at once, so a selection made before
		// the tabs are added still takes effect.
		tab.setSelected(tabContainer.getChildCount() == selectedIndex);
		tabContainer.addView(tab, new LinearLayout.LayoutParams(tabWidth, tabHeight));
	}

	public void removeAllTabs() {
		tabContainer.removeAllViews();
	}

	/** Sets the title of tab index, adding tabs up to it when they are not there (after removeAllTabs). */
	public void setTabTitle(String title, int index) {
		// Each missing tab is added with this title: on an empty bar, index 2 adds three tabs all
		// titled alike, then sets tab 2's title again.
		while (tabContainer.getChildCount() <= index) {
			addTab(title);
		}
		((TextView) tabContainer.getChildAt(index)).setText(title);
	}

	public void setTabSelected(int index) {
		selectedIndex = index;
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			tabContainer.getChildAt(i).setSelected(i == index);
		}
		invalidate();
	}

	/** Scrolls so that the tab's left edge, moved by offset, is at the left of the bar. */
	public void scrollToTab(int index, int offset) {
		View tab = tabContainer.getChildAt(index);
		if (tab != null) {
			// With offset 0 the tab's left edge lands at the bar's left; a negative offset such as
			// -100 leaves 100 px of the earlier tab in view.
			smoothScrollTo(tab.getLeft() + offset, 0);
		}
	}

	public void setOnTabSelectedListener(TabSelectListener listener) {
		tabSelectListener = listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Left gives the previous index, right gives the next, and any other key gives -1; with
		// nothing selected (-1), right selects tab 0.
		int next = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? selectedIndex - 1
				: keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? selectedIndex + 1 : -1;
		// At either end, or for any other key, the event goes to HorizontalScrollView's own
		// handling and is not consumed.
		if (next >= 0 && next < tabContainer.getChildCount()) {
			setTabSelected(next);
			scrollToTab(next, 0);
			if (tabSelectListener != null) {
				tabSelectListener.onTabSelected(next);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children so the line is on top; getChildAt returns null for -1 or an
		// index past the last tab, and then nothing is drawn.
		View tab = tabContainer.getChildAt(selectedIndex);
		if (tab != null) {
			canvas.drawRect(tab.getLeft(), getHeight() - indicatorLineHeight, tab.getRight(), getHeight(), indicatorPaint);
		}
	}
}
