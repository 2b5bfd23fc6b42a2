/*
 * Recreates MhtUser objects from a Parcel through MhtUser's Parcel constructor and allocates
 * MhtUser arrays of the requested size, with the overridden Creator methods delegating to the
 * public helpers.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于反序列化MhtUser对象
 */
class MhtUserCreator implements Parcelable.Creator<MhtUser> {
    public MhtUser createMhtUser(Parcel parcel) {
        return new MhtUser(parcel);
    }
    @Override
    public MhtUser createFromParcel(Parcel in) {
        return createMhtUser(in);
    }

    public MhtUser[] createMhtUserArray(int size) {
        return new MhtUser[size];
    }
    @Override
    public MhtUser[] newArray(int size) {
        return createMhtUserArray(size);
    }
}
