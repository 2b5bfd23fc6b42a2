/*
 * Key handler for home tiles 10 and 12, as bound in FirstPageFragment. A left press sets
 * focusOnRight and leftEdgePressed. A right press stores 2 under "direct" and 0 under
 * "focusPosition" in preferences, tells the shared scroll view to skip its next key event and
 * clears focusOnRight.
 */
package com.calmevia.tv.ui;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.calmevia.tv.storage.PreferenceUtil;

class DirectKeyListener implements View.OnKeyListener {
	final FirstPageFragment fragment;
    DirectKeyListener(FirstPageFragment firstpagefragment)
    {
        fragment = firstpagefragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        // Only the press is handled, so release events and all other keys change nothing.
        if(keyevent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
        {
        	FirstPageFragment.focusOnRight = true;
        	FirstPageFragment.leftEdgePressed = true;
        }
        if(keyevent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
        {
            PreferenceUtil.putInt(fragment.getActivity(), "direct", 2);
            // Reads the value back from preferences right after writing it.
            Log.e("FirstPageFragment",
                    (new StringBuilder()).append("FileUtil.getIntPreferences(getActivity(), Constants.DIRECT) --- ").append(PreferenceUtil.getInt(fragment.getActivity(), "direct")).toString());
            PreferenceUtil.putInt(fragment.getActivity(), "focusPosition", 0);
            FirstPageFragment.gameScrollView.skipNextKeyEvent();
            FirstPageFragment.focusOnRight = false;
        }
        // Returning false lets the view's default focus navigation still act on the key.
        return false;
    }
}
