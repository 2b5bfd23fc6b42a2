/*
 * Content observer that calls reloadCursor(1) on the downloading fragment for every change, on its
 * creating thread's Looper.
 */
package com.calmevia.tv.ui;

import android.database.ContentObserver;
import android.os.Handler;

class DownloadingObserver extends ContentObserver {
	final DownloadingFragment fragment;

	public DownloadingObserver(DownloadingFragment fragment) {
		super(new Handler());
		this.fragment = fragment;
	}

	public void onChange(boolean paramBoolean) {
		fragment.reloadCursor(1);
	}
}
