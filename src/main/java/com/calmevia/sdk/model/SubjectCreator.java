/*
 * Recreates Subject objects from a Parcel through Subject's Parcel constructor and allocates
 * Subject arrays of the requested size, with the Creator methods delegating to the public helpers.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于反序列化Subject对象
 */
class SubjectCreator implements Parcelable.Creator<Subject> {
    public Subject createSubject(Parcel parcel) {
        return new Subject(parcel);
    }
    @Override
    public Subject createFromParcel(Parcel in) {
        return createSubject(in);
    }

    public Subject[] createSubjectArray(int size) {
        return new Subject[size];
    }
    @Override
    public Subject[] newArray(int size) {
        return createSubjectArray(size);
    }
}
