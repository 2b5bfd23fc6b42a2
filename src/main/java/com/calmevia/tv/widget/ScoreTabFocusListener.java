/*
 * Styles only the currently selected tab of a ScoreTabIndicator. On focus gain that tab gets the
 * focused-state text color and a scale of 1.2, and on focus loss it gets the default color and a
 * scale of 1.0.
 */
package com.calmevia.tv.widget;

import android.view.View;
import android.widget.TextView;

/**
 * 计分标签焦点监听器。
 * 
 * 
 */
class ScoreTabFocusListener implements View.OnFocusChangeListener {

    final ScoreTabIndicator indicator;

    /**
     * 构造函数声明。
     * 
     * @param indicator
     *            计分标签指示器。
     */
    ScoreTabFocusListener(ScoreTabIndicator indicator) {
        this.indicator = indicator;
    }

    /*
     * 重写OnFocusChangeListener接口的onFocusChange方法。
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // An out-of-range selectedIndex, such as -1 or a value past the last tab, skips all
        // styling; the selected child has to be a TextView.
        if ((this.indicator.selectedIndex >= 0) && (this.indicator.selectedIndex < this.indicator.tabContainer.getChildCount())) {
            TextView textView = (TextView) this.indicator.tabContainer.getChildAt(this.indicator.selectedIndex);
            if (hasFocus) {
                // Falls back to the default color when textColor has no focused-state entry.
                textView.setTextColor(this.indicator.textColor.getColorForState(new int[] {
                    android.R.attr.state_focused
                }, this.indicator.textColor.getDefaultColor()));
                textView.setScaleX(1.2f);
                textView.setScaleY(1.2f);
            } else {
                textView.setTextColor(this.indicator.textColor.getDefaultColor());
                textView.setScaleX(1.0f);
                textView.setScaleY(1.0f);
            }
        }
    }
}
