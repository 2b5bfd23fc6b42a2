/*
 * Recreates ChangeSkin instances from a Parcel via ChangeSkin's Parcel constructor and allocates
 * ChangeSkin arrays of a given size.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class ChangeSkinCreator implements Parcelable.Creator<ChangeSkin> {
	@Override
	public ChangeSkin createFromParcel(Parcel in) {
		return new ChangeSkin(in);
	}

	@Override
	public ChangeSkin[] newArray(int size) {
		return new ChangeSkin[size];
	}
}
