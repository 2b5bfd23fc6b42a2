/*
 * A Runnable that invalidates the listener's ManagerColorView; it is posted on focus loss so the
 * next draw reflects the cleared showShadow flag.
 */
package com.calmevia.tv.widget;

/**
 * ManagerColorBlurInvalidator在ManagerColorView失去焦点后刷新视图。
 * 
 * 
 */
class ManagerColorBlurInvalidator implements Runnable {
    final ManagerColorFocusListener listener;

    ManagerColorBlurInvalidator(ManagerColorFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.colorView.invalidate();
    }
}
