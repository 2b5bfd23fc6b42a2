/*
 * Key handler for tiles 7 and 9: a left press sets focusOnRight and leftFromFirst, and the key
 * still passes on to default navigation.
 */
package com.calmevia.tv.ui;

import android.view.KeyEvent;
import android.view.View;

class LeftEdgeListener implements View.OnKeyListener {
	final FirstPageFragment fragment;
    LeftEdgeListener(FirstPageFragment firstpagefragment)
    {
        fragment = firstpagefragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        // Unlike LeftEdgeAltListener, this raises leftFromFirst rather than leftEdgePressed.
        if(keyevent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
        {
        	FirstPageFragment.focusOnRight = true;
        	FirstPageFragment.leftFromFirst = true;
        }
        return false;
    }
}
