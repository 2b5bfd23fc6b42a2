/*
 * Key handler for tile 1: a right key stores direct = 2 and focusPosition = 1 in preferences and
 * leaves navigation to the default.
 */
package com.calmevia.tv.ui;

import android.view.KeyEvent;
import android.view.View;

import com.calmevia.tv.storage.PreferenceUtil;

class DirectRightKeyListener implements View.OnKeyListener {
	final FirstPageFragment fragment;
    DirectRightKeyListener(FirstPageFragment firstpagefragment)
    {
        fragment = firstpagefragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        // There is no action check, so the press and the release of the key both write the same
        // values.
        if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
        {
        	PreferenceUtil.putInt(fragment.getActivity(), "direct", 2);
            PreferenceUtil.putInt(fragment.getActivity(), "focusPosition", 1);
        }
        return false;
    }
}
