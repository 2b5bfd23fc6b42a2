/*
 * Reads selectedIndex, the same index PictureItemClickListener saves, and focuses the grid before
 * selecting so the selection shows as the focused item.
 */
package com.calmevia.tv.ui;

/**
 * Puts focus and the selection on the saved picture once the grid is laid out.
 */
class PictureSelectRunnable implements Runnable {

    final SelectPictureActivity activity;

    PictureSelectRunnable(SelectPictureActivity ac) {
        activity = ac;
    }

    @Override
    public void run() {
        activity.pictureGrid.requestFocus();
        activity.pictureGrid.setSelection(activity.selectedIndex);
    }
}
