/*
 * Parcelable creator that rebuilds AppVersion through its Parcel constructor and allocates
 * AppVersion arrays of the requested size.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class AppVersionCreator implements Parcelable.Creator<AppVersion> {
	@Override
	public AppVersion createFromParcel(Parcel in) {
		return new AppVersion(in);
	}

	@Override
	public AppVersion[] newArray(int size) {
		return new AppVersion[size];
	}
}
