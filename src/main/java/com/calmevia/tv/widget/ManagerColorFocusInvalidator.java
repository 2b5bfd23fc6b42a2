/*
 * A Runnable that invalidates the listener's ManagerColorView; it is posted on focus gain so the
 * next draw picks up showShadow set to true.
 */
package com.calmevia.tv.widget;

/**
 * ManagerColorFocusInvalidator在ManagerColorView得到焦点后刷新视图。
 * 
 * 
 */
class ManagerColorFocusInvalidator implements Runnable {
    final ManagerColorFocusListener listener;

    ManagerColorFocusInvalidator(ManagerColorFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.colorView.invalidate();
    }
}
