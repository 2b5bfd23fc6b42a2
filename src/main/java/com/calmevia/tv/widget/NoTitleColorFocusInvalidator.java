/*
 * A Runnable that invalidates the listener's NoTitleColorView; it is posted on focus gain so the
 * next draw picks up showShadow set to true.
 */
package com.calmevia.tv.widget;

/**
 * NoTitleColorFocusInvalidator在NoTitleColorView得到焦点后刷新视图。
 * 
 * 
 */
class NoTitleColorFocusInvalidator implements Runnable {

    final NoTitleColorFocusListener listener;

    NoTitleColorFocusInvalidator(NoTitleColorFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.colorView.invalidate();
    }
}
