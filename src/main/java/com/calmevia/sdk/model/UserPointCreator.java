/*
 * Parcelable creator restoring UserPoint through its Parcel constructor and allocating UserPoint
 * arrays of the requested size.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class UserPointCreator implements Parcelable.Creator<UserPoint> {
	@Override
	public UserPoint createFromParcel(Parcel in) {
		return new UserPoint(in);
	}

	@Override
	public UserPoint[] newArray(int size) {
		return new UserPoint[size];
	}
}
