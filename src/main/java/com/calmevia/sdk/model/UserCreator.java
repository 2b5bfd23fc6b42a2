/*
 * Rebuilds User objects from a Parcel via User's Parcel constructor and allocates User arrays for
 * unparcelling.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class UserCreator implements Parcelable.Creator<User> {
	@Override
	public User createFromParcel(Parcel in) {
		return new User(in);
	}

	@Override
	public User[] newArray(int size) {
		return new User[size];
	}
}
