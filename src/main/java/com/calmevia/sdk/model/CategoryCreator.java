/*
 * Parcelable creator that rebuilds Category from a Parcel via its Parcel constructor and allocates
 * Category arrays.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class CategoryCreator implements Parcelable.Creator<Category> {
	@Override
	public Category createFromParcel(Parcel in) {
		return new Category(in);
	}

	@Override
	public Category[] newArray(int size) {
		return new Category[size];
	}
}
