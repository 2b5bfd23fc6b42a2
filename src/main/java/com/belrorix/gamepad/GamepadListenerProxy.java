/*
 * Calling side of the event listener binder, sending each event across to a
 * GamePadEventListenerStub. GamePadEventListenerStub.asInterface creates one when a listener lives
 * in another process.
 */
package com.belrorix.gamepad;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class GamepadListenerProxy implements GamePadEventListener {

    private IBinder remote;

    GamepadListenerProxy(IBinder remote){
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onKeyEvent(KeyEvent keyEvent) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadEventListenerStub.DESCRIPTOR);
            // Writes 1 and then the event's fields, or 0 alone for a null event; the stub reads
            // this flag to decide whether to unparcel.
            if (keyEvent != null) {
                data.writeInt(1);
                keyEvent.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Flags 0 make this a blocking call. When the client has no Handler, the app's
            // listener runs inside the stub's onTransact before this returns.
            remote.transact(GamePadEventListenerStub.TRANSACTION_onKeyEvent, data, reply, 0);
            // Rethrows an exception the receiving side reported in the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onMotionEvent(MotionEvent motionEvent) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadEventListenerStub.DESCRIPTOR);
            if (motionEvent != null) {
                data.writeInt(1);
                motionEvent.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Same layout as onKeyEvent, under code 2.
            remote.transact(GamePadEventListenerStub.TRANSACTION_onMotionEvent, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onStateEvent(StateEvent stateEvent) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadEventListenerStub.DESCRIPTOR);
            if (stateEvent != null) {
                data.writeInt(1);
                stateEvent.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Same layout as onKeyEvent, under code 3.
            remote.transact(GamePadEventListenerStub.TRANSACTION_onStateEvent, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
