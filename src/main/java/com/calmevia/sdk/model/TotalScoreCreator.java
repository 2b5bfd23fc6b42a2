/*
 * Parcelable creator that rebuilds TotalScore through its Parcel constructor and allocates
 * TotalScore arrays of the requested size.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class TotalScoreCreator implements Parcelable.Creator<TotalScore> {
	@Override
	public TotalScore createFromParcel(Parcel in) {
		return new TotalScore(in);
	}

	@Override
	public TotalScore[] newArray(int size) {
		return new TotalScore[size];
	}
}
