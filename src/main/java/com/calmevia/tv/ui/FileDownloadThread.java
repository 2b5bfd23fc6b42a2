/*
 * Downloads an APK off the main thread. It posts 0 to the owner's handler before installing and 1
 * if any step throws.
 */
package com.calmevia.tv.ui;

import java.io.File;

class FileDownloadThread extends Thread {

	final BaseActivity owner;
	private final String url;
	
	
	FileDownloadThread(BaseActivity owner, String url) {
		this.owner = owner;
		this.url = url;
	}
	

	@Override
	public void run() {
		try {
			File apkFile = owner.downloadApk(url, owner.progressDialog);
			owner.messageHandler.sendEmptyMessage(0);
			owner.installApk(apkFile);
		} catch (Exception e) {
			owner.messageHandler.sendEmptyMessage(1);
			e.printStackTrace();
		}
	}
}
