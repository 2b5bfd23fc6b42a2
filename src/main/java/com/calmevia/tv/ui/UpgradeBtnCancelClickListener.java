/*
 * Starts the update download from the version's package address by calling the activity's
 * downloadUpdate with false; the dialog itself is not closed here.
 */
package com.calmevia.tv.ui;

import android.view.View;

import com.calmevia.sdk.model.GameVersion;

/**
 * The update dialog's button that downloads and installs the new version (the layout's first
 * button, as in the settings screen's copy of the dialog).
 */
class UpgradeBtnCancelClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final GameVersion version;

	UpgradeBtnCancelClickListener(BaseActivity activity, GameVersion version) {
		this.activity = activity;
		this.version = version;
	}

	@Override
	public void onClick(View v) {
		activity.downloadUpdate(version.getPackageAddr(), false);
	}
}
