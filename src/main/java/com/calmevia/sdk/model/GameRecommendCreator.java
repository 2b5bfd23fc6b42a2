/*
 * Parcelable creator restoring GameRecommend through its Parcel constructor and allocating
 * GameRecommend arrays of the requested size.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class GameRecommendCreator implements Parcelable.Creator<GameRecommend> {
	@Override
	public GameRecommend createFromParcel(Parcel in) {
		return new GameRecommend(in);
	}

	@Override
	public GameRecommend[] newArray(int size) {
		return new GameRecommend[size];
	}
}
