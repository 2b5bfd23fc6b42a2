/*
 * Creator for plain InputEvent objects: the raw createFromParcel and newArray calls forward to
 * typed helpers that build one event from a parcel or an empty array of the requested size.
 */
package com.belrorix.gamepad;

import android.os.Parcel;
import android.os.Parcelable;

class InputEventCreator implements Parcelable.Creator {
    InputEventCreator() {
    }

    public InputEvent createEvent(Parcel parcel) {
        return new InputEvent(parcel);
    }

    public InputEvent[] newEventArray(int itemCount) {
        return new InputEvent[itemCount];
    }

    public Object[] newArray(int itemCount) {
        return newEventArray(itemCount);
    }

    public Object createFromParcel(Parcel parcel) {
        return createEvent(parcel);
    }
}
