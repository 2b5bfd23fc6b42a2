/*
 * Before the adapter is installed, the column count is set to the adapter's item count, with a
 * minimum of one. So eight items give eight columns in one row, and an empty adapter still gets
 * one column.
 */
package com.calmevia.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid that lays its items out in one row: it takes as many columns as its adapter has items.
 */
public class ZoomHScrollGridView extends GridView {

    public ZoomHScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        setNumColumns(Math.max(1, adapter.getCount()));
        super.setAdapter(adapter);
    }
}
