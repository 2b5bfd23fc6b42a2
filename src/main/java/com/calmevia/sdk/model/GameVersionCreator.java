/*
 * Parcelable creator restoring GameVersion through its Parcel constructor and allocating
 * GameVersion arrays of the requested size.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class GameVersionCreator implements Parcelable.Creator<GameVersion> {
	@Override
	public GameVersion createFromParcel(Parcel in) {
		return new GameVersion(in);
	}

	@Override
	public GameVersion[] newArray(int size) {
		return new GameVersion[size];
	}
}
