/*
 * Finds which child of the indicator's tabContainer was clicked, by comparing view identity, and
 * selects that index through setTabSelected.
 */
package com.calmevia.tv.widget;

import android.view.View;

/**
 * 计分标签点击事件处理类。
 * 
 * 
 */
class ScoreTabClickListener implements View.OnClickListener {
    final ScoreTabIndicator indicator;

    /**
     * 构造函数声明。
     * 
     * @param indicator
     *            计分标签指示器。
     */
    ScoreTabClickListener(ScoreTabIndicator indicator) {
        this.indicator = indicator;
    }

    /*
     * 改写OnClickListener的onClick方法
     */
    @Override
    public void onClick(View v) {
        // A view that is not a child of tabContainer selects nothing.
        for (int i = 0; i < this.indicator.tabContainer.getChildCount(); i++) {
            if (this.indicator.tabContainer.getChildAt(i) == v) {
                this.indicator.setTabSelected(i);
            }
        }
    }
}
