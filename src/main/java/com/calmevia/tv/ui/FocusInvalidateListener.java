/*
 * Whenever a menu item gains or loses focus, finds the activity's right_layout view and
 * invalidates it, so it redraws with the new focus state.
 */
package com.calmevia.tv.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.calmevia.tv.R;

class FocusInvalidateListener implements View.OnFocusChangeListener {
    final ManageFragment owner;

    FocusInvalidateListener(ManageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        RelativeLayout right = (RelativeLayout) owner.getActivity().findViewById(R.id.right_layout);
        right.invalidate();
    }
}
