/*
 * Horizontal row of star ImageViews that shows a rating and lets the D-pad change it, reporting
 * the matching text from a string array to a TextSelectListener. The constructor builds one
 * non-focusable star for each step up to maxRating and maps each index to its text. updateStars
 * then repaints the first maxRating children from the rating and the focus state, so no other
 * children may come before them.
 */
package com.calmevia.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calmevia.tv.R;

import java.util.HashMap;

public class RatingView extends LinearLayout {

	private Drawable filledDrawable;
	private Drawable emptyDrawable;
	private Drawable focusedDrawable;
	private int maxRating;
	private int rating = 0;
	private TextSelectListener refreshListener;
	/**
	 * Maps a zero-based star index to its label; rating r uses key r - 1.
	 */
	private HashMap ratingTexts;

	public RatingView(Context context) {
		this(context, null);
	}

	public RatingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public RatingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RatingView, defStyle, 0);

		// Attributes are read by position in the RatingView styleable. Both counts default to 0,
		// and maxRating 0 builds no stars.
		maxRating = a.getInt(0, 0);
		rating = a.getInt(1, 0);

		emptyDrawable = a.getDrawable(2);
		filledDrawable = a.getDrawable(3);

		focusedDrawable = a.getDrawable(4);
		a.recycle();

		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnFocusChangeListener(new RatingFocusListener(this));
		
		ratingTexts = new HashMap();
		for (int i = 0; i < maxRating; i++) {
			ImageView star = new ImageView(context);
			star.setFocusableInTouchMode(false);
			star.setFocusable(false);
			// Stars below the rating are filled, the star at the rating shows the focused image
			// while the view has focus, and the rest are empty. With maxRating 5 and rating 3,
			// stars 0 and 1 are filled, star 2 is filled or focused, and stars 3 and 4 are empty;
			// rating 0 leaves all stars empty.
			if (i < rating - 1) {
				star.setImageDrawable(filledDrawable);
			} else if (i == rating - 1) {
				if (this.isFocused()) {
					star.setImageDrawable(focusedDrawable);
				} else {
					star.setImageDrawable(filledDrawable);
				}
			} else {
				star.setImageDrawable(emptyDrawable);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			addView(star, layoutParams);
			 // The string array must hold at least maxRating entries, or indexing it throws.
			 String[] ratingTextArray = this.getResources().getStringArray(2131427330);
			 ratingTexts.put(i, ratingTextArray[i]);
		}

	}

	final void updateStars() {
		for (int i = 0; i < maxRating; i++) {
			ImageView star = (ImageView) getChildAt(i);
			if (i < rating - 1) {
				star.setImageDrawable(filledDrawable);
			} else if (i == rating - 1) {
				if (this.isFocused()) {
					star.setImageDrawable(focusedDrawable);
				} else {
					star.setImageDrawable(filledDrawable);
				}
			} else {
				star.setImageDrawable(emptyDrawable);
			}
		}
	}

	public int getRating() {
		return rating;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Left and right are consumed even when the rating is already at its limit, so pressing
		// them never moves focus out of the row.
		boolean grabbed = true;
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			// Left stops at 1, so the keys never reach 0; pressing left at 2 goes to 1 and reports
			// the text at index 0.
			if (rating > 1) {
				rating--;
				updateStars();
				// refreshListener must be set before any left or right press that changes the
				// rating.
				refreshListener.onTextSelected(ratingTexts.get(rating - 1)
						.toString());
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (rating < maxRating) {
				rating++;
				updateStars();
				refreshListener.onTextSelected(ratingTexts.get(rating - 1)
						.toString());
			}
		} else {
			grabbed = super.onKeyDown(keyCode, event);
		}
		return grabbed;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnRefreshTextListener(TextSelectListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setRating(int rating) {
		// Accepts 0 to maxRating; the keys reach 1 to maxRating.
		if (rating < 0 || rating > maxRating) {
			return;
		}
		this.rating = rating;
		updateStars();
		invalidate();
		postInvalidate();
	}
}
