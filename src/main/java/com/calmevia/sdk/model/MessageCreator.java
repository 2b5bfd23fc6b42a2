/*
 * Recreates Message objects from a Parcel through Message's Parcel constructor and allocates
 * Message arrays of the requested size, with the overridden Creator methods delegating to the
 * public helpers.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于反序列化消息对象
 */
class MessageCreator implements Parcelable.Creator<Message> {
    public Message createMessage(Parcel parcel) {
        return new Message(parcel);
    }
    @Override
    public Message createFromParcel(Parcel in) {
        return createMessage(in);
    }

    public Message[] createMessageArray(int size) {
        return new Message[size];
    }
    @Override
    public Message[] newArray(int size) {
        return createMessageArray(size);
    }
}
