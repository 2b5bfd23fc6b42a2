/*
 * Sets the ColorView's showShadow from each focus change, then invalidates so the new value is
 * drawn; the outside listener, if any, is called last.
 */
package com.calmevia.tv.widget;

import android.view.View;

/**
 * ColorView's own focus listener: the shadow shows while the card has focus, the card draws above
 * its siblings, and the listener set from outside is told after.
 */
class FocusListener implements View.OnFocusChangeListener {
    final ColorView colorView;

    FocusListener(ColorView colorView) {
        this.colorView = colorView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.colorView.showShadow = hasFocus;
        if (hasFocus) {
            // Raising the focused card in the z-order keeps its shadow from being covered by
            // neighbours.
            v.bringToFront();
        }
        this.colorView.invalidate();
        if (this.colorView.focusListener != null) {
            this.colorView.focusListener.onFocusChange(v, hasFocus);
        }
    }
}
