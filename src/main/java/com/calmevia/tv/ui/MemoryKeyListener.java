/*
 * Key listener on the memory menu item. A D-pad left press stores 1 under the "direct" preference,
 * and returning false lets the press go on to normal focus movement.
 */
package com.calmevia.tv.ui;

import android.view.KeyEvent;
import android.view.View;

import com.calmevia.tv.storage.PreferenceUtil;

class MemoryKeyListener implements View.OnKeyListener {
final ManageFragment owner;

MemoryKeyListener(ManageFragment fragment) {
    owner = fragment;
}

@Override
public boolean onKey(View v, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
        PreferenceUtil.putInt(owner.getActivity(), "direct", 1);
    return false;
}
}
