/*
 * Video view whose size follows the measure spec, not the video's own size or aspect ratio.
 */
package com.calmevia.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView
        extends VideoView {
    private int defaultWidth;
    private int defaultHeight;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    /**
     * Both defaults are 0 unless set, so getDefaultSize gives the spec size under EXACTLY or
     * AT_MOST, and 0 under UNSPECIFIED.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(this.defaultWidth, widthMeasureSpec),
                getDefaultSize(this.defaultHeight, heightMeasureSpec));
    }
}
