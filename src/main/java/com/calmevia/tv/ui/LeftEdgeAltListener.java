/*
 * Key handler for tiles 8 and 11: a left press sets focusOnRight and leftEdgePressed, and default
 * navigation still handles the key.
 */
package com.calmevia.tv.ui;

import android.view.KeyEvent;
import android.view.View;

class LeftEdgeAltListener implements View.OnKeyListener {
	final FirstPageFragment fragment;
    LeftEdgeAltListener(FirstPageFragment firstpagefragment)
    {
        fragment = firstpagefragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        // Release events and other keys change nothing. These are the same flags DirectKeyListener
        // sets on a left press.
        if(keyevent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
        {
        	FirstPageFragment.focusOnRight = true;
        	FirstPageFragment.leftEdgePressed = true;
        }
        return false;
    }
}
