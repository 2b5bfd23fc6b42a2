/*
 * Mirrors focus into the ManagerColorView's showShadow flag, raises a focused view above its
 * siblings and queues a redraw, then forwards the event to the view's own focusChangeListener if
 * one is set.
 */
package com.calmevia.tv.widget;

import android.view.View;

class ManagerColorFocusListener implements View.OnFocusChangeListener {

    final ManagerColorView colorView;

    ManagerColorFocusListener(ManagerColorView colorView) {
        this.colorView = colorView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.colorView.showShadow = hasFocus;
        if (hasFocus) {
            v.bringToFront();
            // A delay of 0 still runs the invalidate on a later message-loop pass, after the focus
            // change and bringToFront have finished.
            this.colorView.postDelayed(new ManagerColorFocusInvalidator(this), 0);
        } else {
            this.colorView.postDelayed(new ManagerColorBlurInvalidator(this), 0);
        }
        if (this.colorView.focusChangeListener != null) {
            this.colorView.focusChangeListener.onFocusChange(v, hasFocus);
        }
    }
}
