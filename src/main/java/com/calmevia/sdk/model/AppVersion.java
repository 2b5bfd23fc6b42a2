/*
 * Reuses GameVersion's fields and parcel layout, so both classes read and write the same order.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app's own latest version: the same record as a game's, read from app.lastVersion.
 */
public class AppVersion extends GameVersion {
	public AppVersion() {
	}

	public AppVersion(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<AppVersion> CREATOR = new AppVersionCreator();
}
