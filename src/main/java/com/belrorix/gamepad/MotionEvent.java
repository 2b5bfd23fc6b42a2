/*
 * Motion event that holds two int-keyed maps on top of the base fields, one for axis values and
 * one for button values. The public constructor builds them from parallel id and value arrays; the
 * parcel form writes each map as a count followed by id and value pairs.
 */
package com.belrorix.gamepad;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class MotionEvent extends InputEvent implements Parcelable {
    public static final Creator<MotionEvent> CREATOR = new MotionEventCreator();
    private final SparseArray<Float> axisValues;
    private final SparseArray<Float> buttonValues;

    /**
     * Each id array is paired index by index with its value array, so each value array needs at
     * least as many entries. A repeated id keeps its last value and leaves the map smaller than
     * the array.
     */
    public MotionEvent(long timestamp, int deviceId, int[] axis, float[] axisValue, int[] buttons, float[] buttonValue) {
        super(timestamp, deviceId);
        int len = axis.length;
        this.axisValues = new SparseArray(len);
        for (int i = 0; i < len; i++) {
            this.axisValues.put(axis[i], Float.valueOf(axisValue[i]));
        }
        len = buttons.length;
        this.buttonValues = new SparseArray(len);
        for (int i = 0; i < len; i++) {
            this.buttonValues.put(buttons[i], Float.valueOf(buttonValue[i]));
        }
    }

    MotionEvent(Parcel parcel) {
        super(parcel);
        int length = parcel.readInt();
        this.axisValues = new SparseArray(length);
        for (int i = 0; i < length; i++) {
            this.axisValues.put(parcel.readInt(), Float.valueOf(parcel.readFloat()));
        }
        length = parcel.readInt();
        this.buttonValues = new SparseArray(length);
        for (int i = 0; i < length; i++) {
            this.buttonValues.put(parcel.readInt(), Float.valueOf(parcel.readFloat()));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // SparseArray keeps keys sorted, so pairs go out in ascending id order: axis {1, 0} with
        // values {0.5, -1} is written as 2, then 0, -1.0, then 1, 0.5.
        int length = this.axisValues.size();
        dest.writeInt(length);
        for (int i = 0; i < length; i++) {
            dest.writeInt(this.axisValues.keyAt(i));
            dest.writeFloat(this.axisValues.valueAt(i).floatValue());
        }
        length = this.buttonValues.size();
        dest.writeInt(length);
        for (int i = 0; i < length; i++) {
            dest.writeInt(this.buttonValues.keyAt(i));
            dest.writeFloat(this.buttonValues.valueAt(i).floatValue());
        }
    }
}
