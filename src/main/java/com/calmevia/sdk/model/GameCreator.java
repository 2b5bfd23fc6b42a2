/*
 * Rebuilds Game objects from a Parcel via Game's Parcel constructor and allocates Game arrays for
 * unparcelling.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class GameCreator implements Parcelable.Creator<Game> {
	@Override
	public Game createFromParcel(Parcel in) {
		return new Game(in);
	}

	@Override
	public Game[] newArray(int size) {
		return new Game[size];
	}
}
