/*
 * Rebuilds Limit objects from a Parcel through Limit's Parcel constructor and allocates Limit
 * arrays of the requested size; the overridden Creator methods delegate to the public helpers.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class LimitCreator implements Parcelable.Creator<Limit> {
    public Limit createLimit(Parcel parcel) {
        return new Limit(parcel);
    }
    @Override
    public Limit createFromParcel(Parcel in) {
        return createLimit(in);
    }

    public Limit[] createLimitArray(int size) {
        return new Limit[size];
    }
    @Override
    public Limit[] newArray(int size) {
        return createLimitArray(size);
    }
}
