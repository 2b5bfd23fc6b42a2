/*
 * Recreates Banner objects from a Parcel through Banner's Parcel constructor and sizes Banner
 * arrays for unparcelling.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class BannerCreator implements Parcelable.Creator<Banner> {
	@Override
	public Banner createFromParcel(Parcel in) {
		return new Banner(in);
	}

	@Override
	public Banner[] newArray(int size) {
		return new Banner[size];
	}
}
