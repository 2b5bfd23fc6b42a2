/*
 * Builds a tab row and a line below it inside a RelativeLayout, sizing both from styled
 * attributes. addTab adds focusable text tabs whose click and focus listeners hold this indicator.
 * setTabSelected places the line directly the first time; after that it starts a slide, and
 * animating blocks further selections until it is reset. tabSelectListener is called directly for
 * the first selection and, for later ones, from ScoreTabAnimationListener, which gets the old and
 * new index.
 */
package com.calmevia.tv.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmevia.tv.R;

/**
 * A row of text tabs with a line under the selected one. Selecting another tab slides the line
 * over to it; the listener hears of the new tab when the slide ends (ScoreTabAnimationListener).
 */
public class ScoreTabIndicator extends RelativeLayout {
    LinearLayout tabContainer;
    View indicatorView;
    ColorStateList textColor;
    /** -1 until the first tab is selected. */
    int selectedIndex = -1;
    TabSelectListener tabSelectListener;
    /** True while the line slides; no other tab can be selected meanwhile. */
    boolean animating;
    private final int tabWidth;
    private final int tabHeight;
    private final int animTime;

    public ScoreTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScoreTabIndicator);
        // Defaults are in pixels: each tab is 240 wide and 60 high, the line is 4 high and as wide
        // as a tab, and a slide lasts 200 ms.
        tabWidth = a.getDimensionPixelSize(R.styleable.ScoreTabIndicator_scoretabWidth, 240);
        tabHeight = a.getDimensionPixelSize(R.styleable.ScoreTabIndicator_scoretabheight, 60);
        int lineColor = a.getColor(R.styleable.ScoreTabIndicator_scoreindicatorColor, Color.WHITE);
        int lineWidth = a.getDimensionPixelSize(R.styleable.ScoreTabIndicator_scoreindicatorLinewidth, tabWidth);
        int lineHeight = a.getDimensionPixelSize(R.styleable.ScoreTabIndicator_scoreindicatorLineheight, 4);
        animTime = a.getInt(R.styleable.ScoreTabIndicator_smoothAnimTime, 200);
        // Recycling returns the TypedArray for reuse; no attribute is read after this.
        a.recycle();
        textColor = getResources().getColorStateList(R.color.score_tab_text);

        tabContainer = new LinearLayout(context);
        // The container needs an id for the line's BELOW rule to refer to.
        tabContainer.setId(1);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, tabHeight));
        indicatorView = new View(context);
        indicatorView.setBackgroundColor(lineColor);
        LayoutParams lineParams = new LayoutParams(lineWidth, lineHeight);
        lineParams.addRule(BELOW, tabContainer.getId());
        addView(indicatorView, lineParams);
    }

    public void addTab(String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // New tabs start in the colour list's default colour at normal scale.
        tab.setTextColor(textColor.getDefaultColor());
        tab.setFocusable(true);
        tab.setOnClickListener(new ScoreTabClickListener(this));
        tab.setOnFocusChangeListener(new ScoreTabFocusListener(this));
        tabContainer.addView(tab, new LinearLayout.LayoutParams(tabWidth, tabHeight));
    }

    /**
     * Marks the first selection at once; later ones slide the line from the selected tab. Ignored
     * while sliding, for the selected tab and for an index with no tab.
     */
    public void setTabSelected(int index) {
        if (animating || index == selectedIndex || index < 0 || index >= tabContainer.getChildCount()) {
            return;
        }
        if (selectedIndex < 0) {
            TextView tab = (TextView) tabContainer.getChildAt(index);
            tab.setScaleX(1.2f);
            tab.setScaleY(1.2f);
            tab.setTextColor(textColor.getColorForState(new int[] {android.R.attr.state_focused},
                    textColor.getDefaultColor()));
            selectedIndex = index;
            LayoutParams lineParams = (LayoutParams) indicatorView.getLayoutParams();
            // Tabs are all tabWidth wide and start at 0, so index 2 with the 240 px default puts
            // the line at 480.
            lineParams.leftMargin = index * tabWidth;
            indicatorView.setLayoutParams(lineParams);
            if (tabSelectListener != null) {
                // The listener is told at once here, because no slide follows.
                tabSelectListener.onTabSelected(index);
            }
            return;
        }
        // Set before the slide starts, so setTabSelected returns early until something resets it.
        animating = true;
        View target = tabContainer.getChildAt(index);
        // The slide covers the gap between the target tab's left edge and the line's current left:
        // moving from tab 1 to tab 3 at 240 px each gives 720 − 240 = 480 px.
        TranslateAnimation slide = new TranslateAnimation(0, target.getLeft() - indicatorView.getLeft(), 0, 0);
        slide.setDuration(animTime);
        // The listener is given the old and the new index; selectedIndex itself is not changed
        // here.
        slide.setAnimationListener(new ScoreTabAnimationListener(this, selectedIndex, index));
        indicatorView.startAnimation(slide);
    }

    public void setOnTabSelectedListener(TabSelectListener listener) {
        tabSelectListener = listener;
    }
}
