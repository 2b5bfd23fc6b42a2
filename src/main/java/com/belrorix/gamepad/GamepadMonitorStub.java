/*
 * Receiving side of the monitor interface; subclasses supply onEvent. asInterface gives callers
 * the local object when the binder lives in the same process and a GamepadMonitorProxy otherwise,
 * so onEvent runs either directly or through a transaction that onTransact decodes.
 */
package com.belrorix.gamepad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class GamepadMonitorStub extends Binder implements GamepadMonitor {
    public GamepadMonitorStub() {
        // Registers this object under the descriptor, so queryLocalInterface in the same process
        // returns it.
        attachInterface(this, "com.belrorix.gamepad.IGamepadMonitor");
    }

    public static GamepadMonitor asInterface(IBinder obj) {
        // A null binder gives a null interface.
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.belrorix.gamepad.IGamepadMonitor");
        if (iin == null || !(iin instanceof GamepadMonitor)) {
            return new GamepadMonitorProxy(obj);
        }
        return (GamepadMonitor) iin;
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // A parcel with a different token is rejected before any argument is read.
                data.enforceInterface("com.belrorix.gamepad.IGamepadMonitor");
                onEvent(data.readInt(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            case INTERFACE_TRANSACTION:
                reply.writeString("com.belrorix.gamepad.IGamepadMonitor");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
