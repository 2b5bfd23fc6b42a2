/*
 * State event that adds a state and a code to the base fields. The constructor takes state before
 * code, and writeToParcel and the parcel constructor keep that order even though the fields are
 * declared the other way round, so all three must change together.
 */
package com.belrorix.gamepad;

import android.os.Parcel;
import android.os.Parcelable;

public final class StateEvent extends InputEvent implements Parcelable {
    public static final Creator<StateEvent> CREATOR = new StateEventCreator();
    private final int code;
    private final int state;

    public StateEvent(long timestamp, int deviceId, int state, int code) {
        super(timestamp, deviceId);
        this.state = state;
        this.code = code;
    }

    StateEvent(Parcel parcel) {
        super(parcel);
        this.state = parcel.readInt();
        this.code = parcel.readInt();
    }

    public final int getCode() {
        return this.code;
    }

    public final int getState() {
        return this.state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.state);
        dest.writeInt(this.code);
    }
}
