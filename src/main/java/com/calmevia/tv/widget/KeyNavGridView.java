/*
 * A GridView for remote-control navigation that registers itself as its own key listener and
 * scrolls smoothly by a computed pixel offset when a D-pad down or up press lands near the visible
 * edge. The item height captured in onLayout feeds the offset math in onKey, so offsets only mean
 * something after a layout pass. Keys it does not consume are forwarded to the listener stored by
 * setOnKeyListener. After a scroll it reports the old item as unfocused and, unless the item is on
 * an edge row, posts a focus task delayed by smoothAnimTime, the same duration the scroll uses.
 */
package com.calmevia.tv.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import com.calmevia.tv.storage.LogUtil;

/**
 * KeyNavGridView继承自GridView，是系统网格视图的子类。
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class KeyNavGridView extends GridView implements View.OnKeyListener {

    private static final String TAG = KeyNavGridView.class.getSimpleName();

    /**
     * 网格视图的适配器。
     */
    private ListAdapter adapter;
    /**
     * 网格项焦点改变监听器。
     */
    private OnItemFocusChangeListener itemFocusListener;
    /**
     * 网格中网格项的高度。
     */
    private int itemHeight;
    /**
     * 外部设置的按键监听器。
     */
    private View.OnKeyListener keyListener;
    /**
     * 网格项滚动平滑动画的时间设定。
     */
    private int smoothAnimTime;

    /**
     * KeyNavGridView的构造函数
     * 
     * @param context
     *            上下文对象
     */
    public KeyNavGridView(Context context) {
        this(context, null);
    }

    /**
     * KeyNavGridView的构造函数
     * 
     * @param context
     *            上下文对象
     * @param attrs
     *            属性集
     */
    public KeyNavGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * KeyNavGridView的构造函数
     * 
     * @param context
     *            上下文对象
     * @param attrs
     *            属性集
     * @param defStyle
     *            默认style
     */
    public KeyNavGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Goes through super because this class's setOnKeyListener only stores the listener;
        // without this line onKey would never be called.
        super.setOnKeyListener(this);
    }

    /**
     * 将按键事件交给外部设置的按键监听器处理。
     */
    private boolean dispatchKeyToListener(View v, int keyCode, KeyEvent event) {
        // Returns false when no outer listener is set, so the framework continues with the default
        // GridView key handling.
        return keyListener != null ? keyListener.onKey(v, keyCode, event) : false;
    }

    // 获取GridView中一行所包含的网格项数目。
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private int getNumColumnsCompat11() {
        return this.getNumColumns();
    }

    /**
     * 兼容低版本的方式获取GridView中一行所包含的网格项数目。
     * 
     * @return 获取到的GridView网格项数目。
     */
    public int getNumColumnsCompat() {
        int columns = 0;
        // On API 11 and above the framework value is used directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            columns = this.getNumColumnsCompat11();
        } else {
            // Below API 11 the count is estimated as grid width over the first child's measured
            // width, e.g. 1280 / 300 gives 4 by integer division.
            if (this.getChildCount() > 0) {
                int columnWidth = this.getChildAt(0).getMeasuredWidth();
                if (columnWidth > 0) {
                    columns = this.getWidth() / columnWidth;
                }
            }
            // -1 signals that no estimate was possible because there are no children or the child
            // has zero width.
            if (columns <= 0) {
                columns = -1;
            }
        }
        return columns;
    }

    /*
     * 重写OnKeyListener的onKey方法。
     */
    @Override
    public boolean onKey(final View v, final int keyCode, KeyEvent event) {
        LogUtil.log(TAG, "onKey:" + keyCode);
        boolean hasKeyEffect = true;
        // An empty adapter sends every key straight to the outer listener.
        int total = this.getAdapter().getCount();
        if (total <= 0) {// 没有子元素时
            hasKeyEffect = this.dispatchKeyToListener(v, keyCode, event);
        } else {// 有子元素
            int numColumns = this.getNumColumnsCompat();
            // Only key-down presses are examined; key-up and other actions go to the outer
            // listener at the end.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int currentIndex = this.getSelectedItemPosition();
                int firstVisibleIndex = this.getFirstVisiblePosition();
                int lastVisibleIndex = this.getLastVisiblePosition();
                // The selected position is made relative to the first visible position because
                // only visible items have child views; a selection that is off screen or absent
                // yields null from getChildAt.
                View currentItemView = this.getChildAt(currentIndex - firstVisibleIndex);
                if (currentItemView == null) {
                    return this.dispatchKeyToListener(v, keyCode, event);
                } else {
                    int currentItemTop = currentItemView.getTop();
                    int currentItemBottom = currentItemView.getBottom();
                    int firstItemTop = this.getChildAt(0).getTop();
                    int lastItemTop = this.getChildAt(lastVisibleIndex - firstVisibleIndex).getTop();
                    LogUtil.log(TAG, "currentItemTop:" + currentItemTop);
                    LogUtil.log(TAG, "firstItemTop:" + firstItemTop);
                    LogUtil.log(TAG, "lastItemTop:" + lastItemTop);
                    // Rows come from integer division of adapter positions, e.g. position 9 with 4
                    // columns is row 2 and position 5 is row 1.
                    int currentItemRow = currentIndex / numColumns;
                    LogUtil.log(TAG, "currentItemRow:" + currentItemRow);
                    int firstItemRow = firstVisibleIndex / numColumns;
                    LogUtil.log(TAG, "firstItemRow:" + firstItemRow);
                    int lastItemRow = lastVisibleIndex / numColumns;
                    LogUtil.log(TAG, "lastItemRow:" + lastItemRow);
                    // getVerticalSpacing exists only from API 16; on older runtimes the call
                    // throws NoSuchMethodError and the spacing stays 0.
                    int verticalSpacings = 0;
                    try {
                        verticalSpacings = this.getVerticalSpacing();
                    } catch (NoSuchMethodError noSuchMethod) {
                        // do nothing
                    }
                    int offset = 0;
                    // Down is handled here only when the selection is on the last visible row or
                    // the row above it.
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && ((lastItemRow - currentItemRow) <= 1)) {
                        // The offset is how far the next row would extend past the bottom edge:
                        // item height minus the space left below the current item, plus top
                        // padding and spacing. With itemHeight 200, grid height 720, current
                        // bottom 600, padding 20 and spacing 10 it is 200 - 120 + 20 + 10 = 110.
                        offset = this.itemHeight - (this.getHeight() - currentItemBottom) + this.getPaddingTop() + verticalSpacings;
                        LogUtil.log(TAG, "offset:" + offset);
                        // A zero or negative offset means the next row already fits, so the key
                        // falls through to the outer listener.
                        if (offset > 0) {
                            this.smoothScrollBy(offset, this.smoothAnimTime);
                            // Compared with the last row, (total - 1) / numColumns. With 10 items and
                            // 4 columns that value is 2, so only row 2 skips the focus task.
                            if (currentItemRow < ((total - 1) / numColumns)) {// 不是最后一行
                                if (this.itemFocusListener != null) {
                                    this.itemFocusListener.onItemFocusChange(currentItemView, currentIndex, false);
                                }
                                // Posted after the focus-loss callback; it receives the old index,
                                // the column count and the item total.
                                this.postDelayed(new ScrollDownFocusTask(this, currentIndex, numColumns, total), this.smoothAnimTime);
                            }
                            // Consumed even when no task was posted, so neither the outer listener
                            // nor the default handling moves the selection.
                            return true;
                        }
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // On the first row the offset brings the item's top back to the top
                        // padding, e.g. top -40 with padding 20 gives 60.
                        if (currentItemRow == 0) {
                            offset = -currentItemTop + this.getPaddingTop();
                        } else if ((currentItemRow - firstItemRow) <= 1) {
                            offset = this.itemHeight - currentItemTop + this.getPaddingTop() + verticalSpacings;
                        }
                        LogUtil.log(TAG, "offset:" + offset);
                        if (offset > 0) {
                            // Negated so the list scrolls back toward earlier rows.
                            this.smoothScrollBy(-offset, this.smoothAnimTime);
                            // Row 0 has no row above it, so only the scroll happens and no focus
                            // task is posted.
                            if (currentItemRow > 0) {
                                if (this.itemFocusListener != null) {
                                    this.itemFocusListener.onItemFocusChange(currentItemView, currentIndex, false);
                                }
                                this.postDelayed(new ScrollUpFocusTask(this, currentIndex, numColumns), this.smoothAnimTime);
                            }
                            return true;
                        }
                    }
                }
            }
            // Reached for other keys, for key-up, and for up or down presses whose offset is not
            // positive.
            hasKeyEffect = this.dispatchKeyToListener(v, keyCode, event);
        }
        return hasKeyEffect;
    }

    /*
     * 重写onLayout方法。
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if ((this.adapter != null) && (this.getChildCount() > 0)) {
            // Read after super has laid out the children; the first visible child's height is used
            // for every row in onKey's offsets.
            this.itemHeight = this.getChildAt(0).getHeight();
            LogUtil.log(TAG, "itemHeight:" + this.itemHeight);
        }
    }

    /*
     * 重写setAdapter方法。
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    /**
     * 网格项焦点改变监听事件设置。
     * 
     * @param itemFocusChangeListener
     *            需要设置的监听对象。
     */
    public void setOnItemFocusChangeListener(OnItemFocusChangeListener itemFocusChangeListener) {
        this.itemFocusListener = itemFocusChangeListener;
    }

    /**
     * 网格按键监听事件设置。
     * 
     * @param l
     *            需要设置的监听对象。
     */
    @Override
    public void setOnKeyListener(View.OnKeyListener l) {
        // Overrides the framework setter so outside code cannot replace this grid as the key
        // listener; the given listener only receives the keys onKey passes on.
        this.keyListener = l;
    }

    /**
     * 网格项滚动平滑动画的时间设置。
     * 
     * @param smoothAnimTime
     *            需要设置的动画时间。
     */
    public void setSmoothAnimTime(int smoothAnimTime) {
        this.smoothAnimTime = smoothAnimTime;
    }

}
