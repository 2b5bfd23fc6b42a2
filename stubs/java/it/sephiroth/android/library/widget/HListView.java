/*
 * Stand-in for it.sephiroth.android.library.widget.HListView (the horizontal list of the HListView
 * library), which no registry reachable here serves. Written from the app's
 * callers: a row of the adapter's views laid out left to right with a divider between them, showing
 * from the first visible position on and moving that position so that the selected item stays in
 * view. Up/left select the previous item, down/right the next; centre/enter clicks the selected one.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class HListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final DataSetObserver observer = new ChangeObserver(this);
    private final ArrayList<View> recycled = new ArrayList<View>();
    private int firstPosition;
    private int selectedPosition = INVALID_POSITION;
    private int dividerWidth;
    private boolean headerDividersEnabled = true;
    private boolean selectionPending;

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        firstPosition = 0;
        selectedPosition = adapter != null && adapter.getCount() > 0 ? 0 : INVALID_POSITION;
        removeAllViewsInLayout();
        requestLayout();
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        requestLayout();
    }

    public void setHeaderDividersEnabled(boolean enabled) {
        headerDividersEnabled = enabled;
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    public int getLastVisiblePosition() {
        return firstPosition + getChildCount() - 1;
    }

    @Override
    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public View getSelectedView() {
        return getChildAt(selectedPosition - firstPosition);
    }

    @Override
    public void setSelection(int position) {
        if (position < 0 || position >= getCount()) {
            return;
        }
        selectedPosition = position;
        if (getWidth() > 0) {
            layoutChildren();
            fireOnSelected(getSelectedView(), position);
        } else {
            // Not laid out yet: the listener hears of the selection once the item's view exists.
            selectionPending = true;
            requestLayout();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_LEFT:
            return moveSelection(-1);
        case KeyEvent.KEYCODE_DPAD_DOWN:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            return moveSelection(1);
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            return selectedPosition != INVALID_POSITION;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                && selectedPosition != INVALID_POSITION) {
            return performItemClick(getSelectedView(), selectedPosition, adapter.getItemId(selectedPosition));
        }
        return super.onKeyUp(keyCode, event);
    }

    /** Moves the selection by one item; false at either end, so that focus may leave the list. */
    private boolean moveSelection(int step) {
        int next = selectedPosition + step;
        if (next < 0 || next >= getCount()) {
            return false;
        }
        setSelection(next);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getCount() > 0) {
            View first = adapter.getView(0, null, this);
            measureItem(first, MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
            recycled.add(first);
            int wanted = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
        if (selectionPending && getSelectedView() != null) {
            selectionPending = false;
            fireOnSelected(getSelectedView(), selectedPosition);
        }
    }

    /**
     * Lays out the items from firstPosition on until the width is filled. When the selected item
     * does not fit whole, the row starts one item later and is laid out again.
     */
    void layoutChildren() {
        int count = getCount();
        if (selectedPosition >= count) {
            selectedPosition = count - 1;
        }
        if (firstPosition >= count) {
            firstPosition = Math.max(count - 1, 0);
        }
        if (selectedPosition != INVALID_POSITION && selectedPosition < firstPosition) {
            firstPosition = selectedPosition;
        }
        int right = getWidth() - getPaddingRight();
        int heightSpec = MeasureSpec.makeMeasureSpec(getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
        while (true) {
            for (int i = 0; i < getChildCount(); i++) {
                recycled.add(getChildAt(i));
            }
            removeAllViewsInLayout();
            int x = getPaddingLeft();
            int lastWhole = firstPosition - 1;
            for (int position = firstPosition; position < count && x < right; position++) {
                View child = adapter.getView(position, recycled.isEmpty() ? null : recycled.remove(0), this);
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
                measureItem(child, heightSpec);
                child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
                x += child.getMeasuredWidth();
                if (x <= right) {
                    lastWhole = position;
                }
                x += dividerWidth;
            }
            if (selectedPosition > lastWhole && firstPosition < selectedPosition) {
                firstPosition++;
                continue;
            }
            break;
        }
        recycled.clear();
        invalidate();
    }

    private void measureItem(View child, int heightSpec) {
        LayoutParams params = child.getLayoutParams();
        int widthSpec = params != null && params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (params != null && params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /** Lays the row out again when the adapter's data change. */
    static class ChangeObserver extends DataSetObserver {
        final HListView list;

        ChangeObserver(HListView list) {
            this.list = list;
        }

        @Override
        public void onChanged() {
            if (list.selectedPosition == INVALID_POSITION && list.getCount() > 0) {
                list.selectedPosition = 0;
            }
            list.requestLayout();
        }

        @Override
        public void onInvalidated() {
            list.requestLayout();
        }
    }
}
