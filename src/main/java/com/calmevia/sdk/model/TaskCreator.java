/*
 * Restores Task from a Parcel via its Parcel constructor and allocates Task arrays.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class TaskCreator implements Parcelable.Creator<Task> {
	@Override
	public Task createFromParcel(Parcel in) {
		return new Task(in);
	}

	@Override
	public Task[] newArray(int size) {
		return new Task[size];
	}
}
