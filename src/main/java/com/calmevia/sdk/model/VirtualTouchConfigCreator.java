/*
 * Parcelable creator that rebuilds VirtualTouchConfig through its Parcel constructor and allocates
 * VirtualTouchConfig arrays, whose slots start null, of the requested size.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class VirtualTouchConfigCreator implements Parcelable.Creator<VirtualTouchConfig> {
	@Override
	public VirtualTouchConfig createFromParcel(Parcel in) {
		return new VirtualTouchConfig(in);
	}

	@Override
	public VirtualTouchConfig[] newArray(int size) {
		return new VirtualTouchConfig[size];
	}
}
