/*
 * Parcelable creator that restores UserLocalPoint through its Parcel constructor and allocates
 * UserLocalPoint arrays of the requested size.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class UserLocalPointCreator implements Parcelable.Creator<UserLocalPoint> {
	@Override
	public UserLocalPoint createFromParcel(Parcel in) {
		return new UserLocalPoint(in);
	}

	@Override
	public UserLocalPoint[] newArray(int size) {
		return new UserLocalPoint[size];
	}
}
