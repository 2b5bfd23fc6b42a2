/*
 * Key event that adds an action and a key code to the base timestamp and device id. Both go into
 * the parcel after the base fields, action first, and the parcel constructor reads them back in
 * that order; CREATOR rebuilds a KeyEvent rather than the base type.
 */
package com.belrorix.gamepad;

import android.os.Parcel;
import android.os.Parcelable;

public final class KeyEvent extends InputEvent implements Parcelable {
    public static final Creator<KeyEvent> CREATOR = new KeyEventCreator();
    private final int action;
    private final int keyCode;

    public KeyEvent(long timestamp, int deviceId, int action, int keyCode) {
        super(timestamp, deviceId);
        this.action = action;
        this.keyCode = keyCode;
    }

    KeyEvent(Parcel parcel) {
        super(parcel);
        this.action = parcel.readInt();
        this.keyCode = parcel.readInt();
    }

    public final int getKeyCode() {
        return this.keyCode;
    }

    public final int getAction() {
        return this.action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.action);
        parcel.writeInt(this.keyCode);
    }
}
