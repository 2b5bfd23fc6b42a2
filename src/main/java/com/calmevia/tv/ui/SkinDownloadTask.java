/*
 * Runs on a worker thread to download the background image of the skin at the stored position,
 * keyed by that skin's id.
 */
package com.calmevia.tv.ui;

class SkinDownloadTask implements Runnable {

	final ChangeSkinActivity activity;
	private int position;
	
	public SkinDownloadTask(ChangeSkinActivity activity, int position) {
		this.activity = activity;
        this.position = position;
    }
	
	@Override
	public void run() {
		activity.downloadImage(activity.skins.get(position).getBackgroundImage(),
				activity.skins.get(position).getId());
	}
}
