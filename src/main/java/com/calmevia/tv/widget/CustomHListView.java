/*
 * Horizontal list for D-pad use that scales the focused item up and back down with
 * ViewScaleAnimation. The scale factor and the animation time come from ScaleGridView attributes.
 * When focus arrives, the first visible item is selected and scaled; when focus leaves, the item
 * at selectedPosition is scaled back and the selection resets. Left and right keys go to the
 * library list as up and down; the up and down keys themselves are returned as not handled.
 * Internal selection and focus listeners are installed, and the setters only store listeners
 * passed in from outside.
 */
package com.calmevia.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.calmevia.tv.R;
import com.calmevia.tv.anim.ViewScaleAnimation;
import com.calmevia.tv.storage.LogUtil;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

public class CustomHListView extends HListView {
    static final String TAG = CustomHListView.class.getSimpleName();
    View.OnFocusChangeListener focusChangeListener;
    AdapterView.OnItemSelectedListener itemSelectedListener;
    /**
     * Target scale of the focused item; 1.0 when the attribute is missing, which means no visible
     * zoom.
     */
    float scaleFactor;
    int animDuration;
    /**
     * Position of the item currently scaled up; -1 means none, and is set when focus leaves.
     */
    int selectedPosition = -1;

    public CustomHListView(Context context) {
        this(context, null);
    }

    public CustomHListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lets ViewGroup ask getChildDrawingOrder for the order in which children are drawn.
        setChildrenDrawingOrderEnabled(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleGridView, defStyle, 0);
        this.scaleFactor = a.getFloat(0, 1.0f);
        this.animDuration = a.getInt(1, 200);
        a.recycle();
        setupListeners();
    }

    /**
     * Registered through super, because this class's own setter only stores an outside listener in
     * a field.
     */
    private void setupListeners() {
        super.setOnItemSelectedListener(new HListItemSelectedListener(this));
        super.setOnFocusChangeListener(new HListFocusListener(this));
    }

    @Override
    protected void onFocusChanged(boolean isFocus, int direction, Rect rect) {
        super.onFocusChanged(isFocus, direction, rect);
        LogUtil.debug(TAG, "onFocusChanged:" + isFocus);
        LogUtil.debug(TAG, "selectedPosition:" + this.selectedPosition + " getSelectedItemPosition:" + getSelectedItemPosition());
        if (isFocus) {
            int firstVisiblePosition = getFirstVisiblePosition();
            this.selectedPosition = firstVisiblePosition;
            setSelection(this.selectedPosition);
            // selectedPosition was just set to firstVisiblePosition, so the child index is 0 and
            // the first visible child is scaled up.
            if (this.selectedPosition - firstVisiblePosition >= 0) {
                View viewToScale = getChildAt(this.selectedPosition - firstVisiblePosition);
                if (viewToScale != null) {
                    ViewScaleAnimation scaleAnimation = new ViewScaleAnimation(viewToScale, this.animDuration);
                    scaleAnimation.start(1.0F, this.scaleFactor);
                }
            }
        } else {
            // Example: with first visible position 3 and selectedPosition 5, child 2 is scaled
            // from scaleFactor back to 1.0. A null child, when the item is off screen, is skipped.
            if (this.selectedPosition >= 0) {
                View viewToScale = getChildAt(this.selectedPosition - getFirstVisiblePosition());
                if (viewToScale != null) {
                    ViewScaleAnimation scaleAnimation = new ViewScaleAnimation(viewToScale, this.animDuration);
                    scaleAnimation.start(this.scaleFactor, 1.0F);
                }
            }
            // The selection goes back to the first visible item and selectedPosition to -1, so the
            // next focus gain starts from a known state.
            setSelection(getFirstVisiblePosition());
            this.selectedPosition = -1;
        }
    }

    /**
     * Returning false for UP and DOWN marks them as not handled here, so they go on to default
     * handling outside this list.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

        } else {
            // LEFT is passed to the superclass as UP and RIGHT as DOWN; every other key code is
            // passed unchanged.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                keyCode = KeyEvent.KEYCODE_DPAD_UP;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
            }
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    /**
     * Same key mapping as onKeyDown, applied to repeated key events.
     */
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

        } else {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                keyCode = KeyEvent.KEYCODE_DPAD_UP;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
            }
            return super.onKeyMultiple(keyCode, repeatCount, event);
        }

        return false;
    }

    /**
     * Same key mapping as onKeyDown, so up and down events pair with their key-down events.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

        } else {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                keyCode = KeyEvent.KEYCODE_DPAD_UP;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
            }
            return super.onKeyUp(keyCode, event);
        }

        return false;
    }

    /**
     * Overridden so the internal HListFocusListener stays registered; the outside listener is only
     * stored.
     */
    @Override
    public void setOnFocusChangeListener(
            View.OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    public void setItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

}
