/*
 * Creator for StateEvent objects whose raw createFromParcel and newArray calls forward to typed
 * helpers, building one event from a parcel or an empty array of the requested size.
 */
package com.belrorix.gamepad;

import android.os.Parcel;
import android.os.Parcelable;

class StateEventCreator implements Parcelable.Creator {
    StateEventCreator() {
    }

    public StateEvent createEvent(Parcel parcel) {
        return new StateEvent(parcel);
    }

    public StateEvent[] newEventArray(int itemCount) {
        return new StateEvent[itemCount];
    }

    public Object[] newArray(int itemCount) {
        return newEventArray(itemCount);
    }

    public Object createFromParcel(Parcel parcel) {
        return createEvent(parcel);
    }
}
