/*
 * A Runnable that invalidates the listener's ScaleImageView; it is posted on focus gain so
 * showShadow set to true is drawn.
 */
package com.calmevia.tv.widget;

/**
 * ScaleImageFocusInvalidator在ScaleImageView得到焦点后刷新视图。
 * 
 * 
 */
class ScaleImageFocusInvalidator implements Runnable {
    final ScaleImageFocusListener listener;

    ScaleImageFocusInvalidator(ScaleImageFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.imageView.invalidate();
    }
}
