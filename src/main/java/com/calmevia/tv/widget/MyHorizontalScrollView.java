/*
 * Horizontal scroller whose D-pad handling reads and clears one-shot static flags kept on
 * FirstPageFragment and CategoryFragment, jumping the content to fixed offsets before the normal
 * key scrolling runs. Touch moves and key events are ignored at an edge when scrollDirection
 * points past it, and skipNextKeyEvent drops one key event. The base class's animated scrolling is
 * switched off, so the content moves only through scrollTo.
 */
package com.calmevia.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.calmevia.tv.ui.CategoryFragment;
import com.calmevia.tv.ui.FirstPageFragment;

public class MyHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Compared with -1 at the left edge and with 1 at the right edge in the touch and key checks;
	 * any other value lets both through.
	 */
	protected int scrollDirection;

	GestureDetector gestureDetector;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(new ScrollFlingListener(this));
		setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
	}
	
	public MyHorizontalScrollView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(new ScrollFlingListener(this));
		setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
	}
	
	public MyHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetector(new ScrollFlingListener(this));
		setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
	}

	Boolean touchEnabled = true;

	public void setTouchEnabled(Boolean enable) {
		touchEnabled = enable;
	}
	
	/**
	 * One-shot flag that skipNextKeyEvent sets and the next executeKeyEvent clears once it gets
	 * past the edge checks.
	 */
	Boolean skipKeyEvent = false;
	public void skipNextKeyEvent() {
	    skipKeyEvent = true;
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		boolean res = false;
		// A move at the edge in the current scrollDirection is dropped and returns false. Every
		// other event goes to both the gesture detector and the base handler, with non-blocked
		// moves reaching them by falling through.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			if (((getScrollX() == 0) && (scrollDirection == -1))
					|| ((computeHorizontalScrollRange() <= (getScrollX() + getWidth())) && (scrollDirection == 1))) {
				break;
			}
		default:
			gestureDetector.onTouchEvent(ev);
			res = super.onTouchEvent(ev);
		}
		return res;
	}
	
	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        boolean isRight = (l > oldl);
        System.out.println(isRight);
    }
	
	public boolean executeKeyEvent(KeyEvent event) {
		// The edge checks come first, so at a blocked edge even a pending skip flag stays set.
		if ((getScrollX() == 0) && (scrollDirection == -1)) {
			return false;
		}
		if (computeHorizontalScrollRange() <= (getScrollX() + getWidth()) && (scrollDirection == 1)) {
            return false;
        }
		if (this.skipKeyEvent) {
		    skipKeyEvent = false;
		    Log.i("MyHorizontalScrollView", "catch scrollView executeKeyEvent --- ");
		    return false;
		}
		
		// Every left press resets to the start first, so the branches below that add to
		// getScrollX() start from 0. For example, with width 1280 the isNavigatingDown branch
		// lands on 1280 plus the extra offset.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
		    scrollTo(0, 0);
		    CategoryFragment.dataLoaded = false;
		}
		// Only the first matching branch runs, and each branch clears the flag it acted on so its
		// jump happens once. The isLoaded and rightEdgeReached branches apply to any key event,
		// not just a left press.
		if (FirstPageFragment.focusOnRight && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && FirstPageFragment.isNavigatingDown) {
		    scrollTo(getScrollX() + this.getWidth() 
		            + this.getResources().getDimensionPixelOffset(2131361799), 0);
		    FirstPageFragment.focusOnRight = false;
		} else if (FirstPageFragment.focusOnRight && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && FirstPageFragment.leftFromFirst) {
			scrollTo(getScrollX() + this.getWidth(), 0);
			FirstPageFragment.focusOnRight = false;
			FirstPageFragment.leftFromFirst = false;
		} else if (FirstPageFragment.focusOnRight && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && FirstPageFragment.leftPressed) {
		    scrollTo(0, 0);
		    FirstPageFragment.focusOnRight = false;
		    FirstPageFragment.leftPressed = false;
		} else if (FirstPageFragment.focusOnRight && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && FirstPageFragment.leftEdgePressed) {
			scrollTo(getScrollX() + this.getWidth() 
			        - this.getResources().getDimensionPixelOffset(2131361818), 0);
			FirstPageFragment.leftEdgePressed = false;
		} else if (FirstPageFragment.isLoaded){
		    scrollTo(0, 0);
		    FirstPageFragment.isLoaded = false;
		    FirstPageFragment.focusLayout.invalidate();
		} else if (CategoryFragment.rightEdgeReached) {
		    scrollTo(0, 0);
		    CategoryFragment.rightEdgeReached = false;
		    CategoryFragment.rootLayout.invalidate();
		}
		
		// Checked separately from the chain above, so it can add another full width on top of a
		// branch that already moved.
		if (CategoryFragment.leftEdgeReached && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
			scrollTo(getScrollX() + this.getWidth(), 0);
			CategoryFragment.leftEdgeReached = false;
		}
		
		// The base class then handles the key as usual, starting from wherever the jumps above
		// left the position.
		return super.executeKeyEvent(event);
	}

	@Override
    public void computeScroll() {
    }

    public void scrollToEnd() {
		// Scrolls one view width from the start; the base scrollTo clamps both offsets to the
		// child's extent.
		this.scrollTo(this.getWidth(), this.getHeight());
	}
}
