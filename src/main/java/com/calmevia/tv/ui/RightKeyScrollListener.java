/*
 * Key handler for tiles 3 and 5 that scrolls the shared game scroll view to its end on a right
 * press.
 */
package com.calmevia.tv.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * 当焦点位于第4,6个的时候按右键滑动
 *
 */
class RightKeyScrollListener implements View.OnKeyListener {
	final FirstPageFragment fragment;
	RightKeyScrollListener(FirstPageFragment firstpagefragment)
    {
        fragment = firstpagefragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        if(keyevent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
        	FirstPageFragment.gameScrollView.scrollToEnd();
        // Returns false so that focus still moves right as usual.
        return false;
    }
    
}
