/*
 * Stand-in for it.sephiroth.android.library.widget.AdapterView of the HListView library
 * (it.sephiroth.android.library.horizontallistview), which no registry reachable here serves.
 * Written from the app's callers: the click and selection listener types and the
 * calls that fire them.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

public abstract class AdapterView<T extends Adapter> extends ViewGroup {
    public static final int INVALID_POSITION = -1;

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(AdapterView<?> parent);
    }

    private OnItemClickListener onItemClickListener;
    private OnItemSelectedListener onItemSelectedListener;

    public AdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract int getSelectedItemPosition();

    public abstract void setSelection(int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Calls the click listener for the item; false when none is set. */
    public boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener == null) {
            return false;
        }
        onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    /** Tells the selection listener about the item now selected, or that nothing is. */
    protected void fireOnSelected(View view, int position) {
        if (onItemSelectedListener == null) {
            return;
        }
        if (position == INVALID_POSITION) {
            onItemSelectedListener.onNothingSelected(this);
        } else {
            onItemSelectedListener.onItemSelected(this, view, position, getAdapter().getItemId(position));
        }
    }
}
