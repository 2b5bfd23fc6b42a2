/*
 * Grid view for D-pad navigation that lets an EndRowListener stop arrow keys at the grid's edges.
 * The selected position is split into a column and a row, and the listener decides whether a move
 * from that cell should be consumed. Key events the listener doesn't consume go on to the
 * KeyNavGridView superclass.
 */
package com.calmevia.tv.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.calmevia.tv.storage.LogUtil;

public class CustomGridView extends KeyNavGridView {
    private EndRowListener endRowListener;

    public CustomGridView(Context context) {
        this(context, null);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private int getNumColumnsCompat11() {
        return super.getNumColumns();
    }

    /**
     * Example: with 4 columns and item 9 selected, numX is 1 and numY is 2, so DPAD_UP asks
     * isTopEdge(1, 2).
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isConsumed = false;
        LogUtil.debug("View", "dispatchKeyEvent");
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        int numColumns = getNumColumnsCompat();
        int index = getSelectedItemPosition();
        int numX = index % numColumns;
        int numY = index / numColumns;
        // Only key-down and repeat events are checked; ACTION_UP always goes straight to the
        // superclass.
        if (action != KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP: {
                    if (endRowListener != null) {
                        isConsumed = endRowListener.isTopEdge(numX, numY);
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    if (endRowListener != null) {
                        isConsumed = endRowListener.isLeftEdge(numX, numY);
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    if (endRowListener != null) {
                        isConsumed = endRowListener.isBottomEdge(numX, numY);
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    if (endRowListener != null) {
                        isConsumed = endRowListener.isRightEdge(numX, numY);
                    }
                    break;
                }
            }
        }
        // The || short-circuits, so a consumed key never reaches super.dispatchKeyEvent.
        if (isConsumed || super.dispatchKeyEvent(event)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * From API 11 on, the platform column count is used; on older versions it is estimated from
     * the view width and the first child's measured width.
     */
    @Override
    public int getNumColumnsCompat() {
        int version = Build.VERSION.SDK_INT;
        int numColumns = 0;
        if (version >= Build.VERSION_CODES.HONEYCOMB) {
            numColumns = getNumColumnsCompat11();
        } else {
            int columnWidth = 0;
            int numColumnsTemp = 0;
            if (getChildCount() > 0) {
                columnWidth = getChildAt(0).getMeasuredWidth();
            }
            // Example: a 1280 px wide grid whose first child is 300 px wide gives 1280 / 300 = 4
            // columns.
            if (columnWidth > 0) {
                numColumnsTemp = getWidth() / columnWidth;
            }
            // -1 means the count could not be estimated, because there are no children or the
            // first child has zero width.
            numColumns = numColumnsTemp > 0 ? numColumnsTemp : -1;
        }
        return numColumns;
    }

    public void setOnEndRowListener(EndRowListener endRowListener) {
        this.endRowListener = endRowListener;
    }

}
