/*
 * Loading panel that inflates layout_loading_view into itself and holds the progress container,
 * the loading image and the label. A LoadingViewHandler is created for it along with each
 * instance.
 */
package com.calmevia.tv.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmevia.tv.R;

public class LoadingView extends LinearLayout {
    ImageView loadingImage;
    private LinearLayout contentView;
    Context context;
    /**
     * The handler is built in the field initializer, so it exists before any constructor body
     * runs.
     */
    private Handler handler = new LoadingViewHandler(this);
    private LinearLayout progressContainer;
    private TextView loadingText;
    public LoadingView(Context context) {
        this(context,null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With this as the root, inflate attaches the layout and returns this view, so the lookups
        // below search this view's own children.
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_loading_view, this);
        progressContainer = (LinearLayout)contentView.findViewById(R.id.progress_container);
        loadingImage = (ImageView)contentView.findViewById(R.id.loading_image);
        loadingText = (TextView)contentView.findViewById(R.id.loading_label);
    }

}
