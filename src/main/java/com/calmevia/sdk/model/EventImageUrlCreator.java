/*
 * Parcelable creator that restores EventImageUrl through its Parcel constructor and allocates
 * EventImageUrl arrays of the requested size.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class EventImageUrlCreator implements Parcelable.Creator<EventImageUrl> {
	@Override
	public EventImageUrl createFromParcel(Parcel in) {
		return new EventImageUrl(in);
	}

	@Override
	public EventImageUrl[] newArray(int size) {
		return new EventImageUrl[size];
	}
}
