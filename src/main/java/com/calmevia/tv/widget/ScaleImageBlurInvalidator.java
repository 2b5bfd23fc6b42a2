/*
 * A Runnable that invalidates the listener's ScaleImageView; it is posted on focus loss so the
 * cleared showShadow flag is drawn.
 */
package com.calmevia.tv.widget;

/**
 * ScaleImageBlurInvalidator在ScaleImageView失去焦点后刷新视图。
 * 
 * 
 */
class ScaleImageBlurInvalidator implements Runnable {
    final ScaleImageFocusListener listener;

    ScaleImageBlurInvalidator(ScaleImageFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.imageView.invalidate();
    }
}
