/*
 * Mirrors focus into the ScaleImageView's showShadow flag, raises a focused view above its
 * siblings and queues a redraw, then forwards the event to the view's own focusChangeListener if
 * one is set.
 */
package com.calmevia.tv.widget;

import android.view.View;

/**
 * ScaleImageFocusListener是ScaleImageView的焦点变化监听器。
 * 
 * 
 */
class ScaleImageFocusListener implements View.OnFocusChangeListener {
    final ScaleImageView imageView;

    ScaleImageFocusListener(ScaleImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.imageView.showShadow = hasFocus;
        if (hasFocus) {
            v.bringToFront();
            // A delay of 0 still runs the invalidate on a later message-loop pass, after the focus
            // change and bringToFront have finished.
            this.imageView.postDelayed(new ScaleImageFocusInvalidator(this), 0);
        } else {
            this.imageView.postDelayed(new ScaleImageBlurInvalidator(this), 0);
        }
        if (this.imageView.focusChangeListener != null) {
            this.imageView.focusChangeListener.onFocusChange(v, hasFocus);
        }
    }
}
