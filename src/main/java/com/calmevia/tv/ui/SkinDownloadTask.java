package com.calmevia.tv.ui;

import com.calmevia.sdk.model.ChangeSkin;

class SkinDownloadTask implements Runnable {

	final ChangeSkinActivity activity;
	private int position;
	
	public SkinDownloadTask(ChangeSkinActivity activity, int position) {
		this.activity = activity;
        this.position = position;
    }
	
	@Override
	public void run() {
		activity.downloadImage(((ChangeSkin) activity.skins.get(position)).getBackgroundImage(),
				((ChangeSkin) activity.skins.get(position)).getId());
	}
}
