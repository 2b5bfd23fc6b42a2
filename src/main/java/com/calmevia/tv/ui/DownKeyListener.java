/*
 * Blocks the down key on the third entry view of the home page by consuming its press.
 */
package com.calmevia.tv.ui;

import android.view.KeyEvent;
import android.view.View;

class DownKeyListener implements View.OnKeyListener {
	final FirstPageFragment fragment;
    DownKeyListener(FirstPageFragment firstpagefragment)
    {
        fragment = firstpagefragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        if(keyevent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
        {
        	// Consuming only ACTION_DOWN stops focus moving down, and the release still passes on.
        	return true;
        }
        return false;
    }
}
