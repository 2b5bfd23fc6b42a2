/*
 * A focus listener that has its RatingView refresh its stars on every focus change, both gained
 * and lost; the hasFocus value is not passed on.
 */
package com.calmevia.tv.widget;

import android.view.View;

class RatingFocusListener implements View.OnFocusChangeListener {
    /**
     * 星级控件对象
     */
    final RatingView ratingView;

    /**
     * RatingFocusListener的构造函数
     * 
     * @param view
     *            星级控件
     */
    RatingFocusListener(RatingView view) {
        this.ratingView = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.ratingView.updateStars();
    }
}
