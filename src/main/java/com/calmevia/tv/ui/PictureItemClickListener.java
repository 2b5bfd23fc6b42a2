/*
 * Records the clicked index in two places: selectedIndex, which PictureSelectRunnable reads to
 * restore focus, and a preference under a key from the string resources, which keeps the choice
 * for later starts.
 */
package com.calmevia.tv.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calmevia.tv.R;
import com.calmevia.tv.storage.PreferenceUtil;

/**
 * Saves the clicked picture's index as the background choice and moves the tick to it.
 */
class PictureItemClickListener implements AdapterView.OnItemClickListener {

    final SelectPictureActivity activity;

    PictureItemClickListener(SelectPictureActivity ac) {
        activity = ac;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        PreferenceUtil.putInt(activity, activity.getString(R.string.sp_key_background_picture_index), position);
        activity.pictureAdapter.setSelectedPosition(position);
        activity.pictureAdapter.notifyDataSetChanged();
    }
}
