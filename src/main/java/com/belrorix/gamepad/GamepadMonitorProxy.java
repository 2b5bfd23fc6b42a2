/*
 * Calling side of the monitor interface: onEvent writes the descriptor token, both ints and the
 * string, then sends transaction 1 and waits for the reply.
 */
package com.belrorix.gamepad;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class GamepadMonitorProxy implements GamepadMonitor {
    private IBinder remote;

    GamepadMonitorProxy(IBinder obj) {
        this.remote = obj;
    }

    public IBinder asBinder() {
        return this.remote;
    }

    public void onEvent(int type, int code, String data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.belrorix.gamepad.IGamepadMonitor");
            _data.writeInt(type);
            _data.writeInt(code);
            _data.writeString(data);
            // Code 1 and this write order must match GamepadMonitorStub.onTransact, which reads
            // int, int, string.
            this.remote.transact(1, _data, _reply, 0);
            // Rethrows an exception the receiving side reported, so a failing onEvent fails here
            // too.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
