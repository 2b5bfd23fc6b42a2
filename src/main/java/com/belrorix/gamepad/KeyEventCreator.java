/*
 * Creator for KeyEvent objects whose raw createFromParcel and newArray calls forward to typed
 * helpers, building one event from a parcel or an empty array of the given length.
 */
package com.belrorix.gamepad;

import android.os.Parcel;
import android.os.Parcelable;

class KeyEventCreator implements Parcelable.Creator {
    KeyEventCreator() {
    }

    public KeyEvent createEvent(Parcel parcel) {
        return new KeyEvent(parcel);
    }

    public KeyEvent[] newEventArray(int itemCount) {
        return new KeyEvent[itemCount];
    }

    public Object[] newArray(int itemCount) {
        return newEventArray(itemCount);
    }

    public Object createFromParcel(Parcel parcel) {
        return createEvent(parcel);
    }
}
