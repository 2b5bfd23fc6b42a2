/*
 * Records the fling direction on a MyHorizontalScrollView: a fling moving right sets
 * scrollDirection to -1, a fling moving left sets it to 1, and either case consumes the fling.
 */
package com.calmevia.tv.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * ScrollFlingListener负责处理滑动（fling）事件，记录滑动方向。
 * 
 * 
 */
class ScrollFlingListener extends GestureDetector.SimpleOnGestureListener {
    final MyHorizontalScrollView scrollView;

    ScrollFlingListener(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Null events, or equal start and end X, fall back to the default onFling, which returns
        // false and leaves scrollDirection unchanged.
        if (e1 != null & e2 != null) {
            if (e2.getRawX() > e1.getRawX()) {
                this.scrollView.scrollDirection = -1;
                return true;
            } else if (e1.getRawX() > e2.getRawX()) {
                this.scrollView.scrollDirection = 1;
                return true;
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
