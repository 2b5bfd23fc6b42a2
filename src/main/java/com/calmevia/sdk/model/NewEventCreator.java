/*
 * Recreates NewEvent objects from a Parcel through NewEvent's Parcel constructor and allocates
 * NewEvent arrays of the requested size, with the Creator methods delegating to the public
 * helpers.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class NewEventCreator implements Parcelable.Creator<NewEvent> {
    public NewEvent createNewEvent(Parcel parcel) {
        return new NewEvent(parcel);
    }
    @Override
    public NewEvent createFromParcel(Parcel in) {
        return createNewEvent(in);
    }

    public NewEvent[] createNewEventArray(int size) {
        return new NewEvent[size];
    }
    @Override
    public NewEvent[] newArray(int size) {
        return createNewEventArray(size);
    }
}
