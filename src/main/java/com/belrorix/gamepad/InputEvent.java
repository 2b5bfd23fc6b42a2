/*
 * Base parcelable event holding a timestamp and a device id, written as a long and then an int.
 * Subclasses call super first when reading and writing, so these two fields always lead the parcel
 * and subclass fields follow.
 */
package com.belrorix.gamepad;

import android.os.Parcel;
import android.os.Parcelable;

class InputEvent implements Parcelable {
    public static final Creator<InputEvent> CREATOR = new InputEventCreator();

    final long timestamp;
    final int deviceId;

    public InputEvent(long timestamp, int deviceId) {
        this.timestamp = timestamp;
        this.deviceId = deviceId;
    }

    InputEvent(Parcel parcel) {
        this.timestamp = parcel.readLong();
        this.deviceId = parcel.readInt();
    }

    public final int getDeviceId() {
        return this.deviceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        dest.writeInt(this.deviceId);
    }
}
