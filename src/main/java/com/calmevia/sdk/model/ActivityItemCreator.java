/*
 * Rebuilds ActivityItem from a Parcel via its Parcel constructor and allocates ActivityItem arrays
 * for Android's Parcelable framework.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class ActivityItemCreator implements Parcelable.Creator<ActivityItem> {
	@Override
	public ActivityItem createFromParcel(Parcel in) {
		return new ActivityItem(in);
	}

	@Override
	public ActivityItem[] newArray(int size) {
		return new ActivityItem[size];
	}
}
