/*
 * When a tab-switch animation ends, moves the highlight from the tab at fromIndex to the tab at
 * toIndex in the indicator's tabContainer. The old tab returns to normal scale and the default
 * color, and the new one is scaled to 1.2 with the focused-state color. The listener then records
 * toIndex as selectedIndex, resizes and shifts indicatorView to the new tab's width and left edge,
 * notifies tabSelectListener, and clears the animating flag last.
 */
package com.calmevia.tv.widget;

import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 计分标签动画监听类。
 * 
 * 
 */
class ScoreTabAnimationListener implements Animation.AnimationListener {

    final ScoreTabIndicator indicator;
    private final int fromIndex;// 标签动画的起始位置
    private final int toIndex;// 标签动画的结束位置

    /**
     * ScoreTabAnimationListener的构造函数
     * 
     * @param indicator
     *            标签指示器对象
     * @param from
     *            动画起始位置
     * @param to
     *            动画结束位置
     */
    ScoreTabAnimationListener(ScoreTabIndicator indicator, int from, int to) {
        this.indicator = indicator;
        this.fromIndex = from;
        this.toIndex = to;
    }

    /*
     * 重写AnimationListener的onAnimationEnd方法
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Both indexes have to name TextView children of tabContainer, as the casts require.
        TextView fromTab = (TextView) this.indicator.tabContainer.getChildAt(this.fromIndex);
        TextView toTab = (TextView) this.indicator.tabContainer.getChildAt(this.toIndex);
        fromTab.setScaleX(1.0f);
        fromTab.setScaleY(1.0f);
        fromTab.setTextColor(this.indicator.textColor.getDefaultColor());
        toTab.setScaleX(1.2f);
        toTab.setScaleY(1.2f);
        // The focused-state color falls back to the default color when textColor defines no such
        // state.
        toTab.setTextColor(this.indicator.textColor.getColorForState(new int[] {
            android.R.attr.state_focused
        }, this.indicator.textColor.getDefaultColor()));
        this.indicator.selectedIndex = this.toIndex;
        // The layout params have to be RelativeLayout ones; only the width and the left margin
        // change, and the top, right and bottom margins are kept.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.indicator.indicatorView.getLayoutParams();
        layoutParams.width = toTab.getWidth();
        layoutParams.setMargins(toTab.getLeft(), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        this.indicator.indicatorView.setLayoutParams(layoutParams);
        if (this.indicator.tabSelectListener != null) {
            this.indicator.tabSelectListener.onTabSelected(this.indicator.selectedIndex);
        }
        // Cleared after the listener call, so animating is still true while onTabSelected runs.
        this.indicator.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // do nothing
    }
}
