/*
 * A Runnable that invalidates the listener's NoTitleColorView; it is posted on focus loss so the
 * next draw reflects the cleared showShadow flag.
 */
package com.calmevia.tv.widget;

/**
 * NoTitleColorBlurInvalidator在NoTitleColorView失去焦点后刷新视图。
 * 
 * 
 */
class NoTitleColorBlurInvalidator implements Runnable {

    final NoTitleColorFocusListener listener;

    NoTitleColorBlurInvalidator(NoTitleColorFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.colorView.invalidate();
    }
}
