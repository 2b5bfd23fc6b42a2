/*
 * Creator for MotionEvent objects whose raw createFromParcel and newArray calls forward to typed
 * helpers, building one event from a parcel or an empty array of the requested size.
 */
package com.belrorix.gamepad;

import android.os.Parcel;
import android.os.Parcelable;

class MotionEventCreator implements Parcelable.Creator {
    MotionEventCreator() {
    }

    public MotionEvent createEvent(Parcel parcel) {
        return new MotionEvent(parcel);
    }

    public MotionEvent[] newEventArray(int itemCount) {
        return new MotionEvent[itemCount];
    }

    public Object[] newArray(int itemCount) {
        return newEventArray(itemCount);
    }

    public Object createFromParcel(Parcel parcel) {
        return createEvent(parcel);
    }
}
