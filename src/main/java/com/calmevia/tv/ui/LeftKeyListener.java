/*
 * Key handler for tile 6: a left press sets the static leftPressed flag, and the event is never
 * consumed.
 */
package com.calmevia.tv.ui;

import android.view.KeyEvent;
import android.view.View;

class LeftKeyListener implements View.OnKeyListener {
	final FirstPageFragment fragment;
    LeftKeyListener(FirstPageFragment firstpagefragment)
    {
        fragment = firstpagefragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        // This class only ever sets the flag to true, never back to false.
        if(keyevent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
        	FirstPageFragment.leftPressed = true;
        return false;
    }
}
