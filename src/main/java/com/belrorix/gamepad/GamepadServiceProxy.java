/*
 * Lets a client in another process call the gamepad service through a binder: each method packs
 * its arguments under a transaction code from 1 to 11 and unpacks the reply.
 * GamepadServiceStub.asInterface hands out this proxy when the binder is not local, and its
 * onTransact is the receiving end, so codes, argument order and reply types must match it case by
 * case.
 */
package com.belrorix.gamepad;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of IGamepadService. Every method writes the interface token and its arguments. It
 * then sends a numbered transaction with flags 0, so the call waits for the reply. Finally it
 * reads the exception header before the result. Both parcels are recycled in finally, also when
 * transact or readException throws.
 */
class GamepadServiceProxy implements IGamepadService {
    private IBinder remote;

    GamepadServiceProxy(IBinder obj) {
        this.remote = obj;
    }

    public IBinder asBinder() {
        return this.remote;
    }

    public int getKeyState(int keyCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.belrorix.gamepad.IGamepadService");
            _data.writeInt(keyCode);
            // Pairs with stub case 1, which reads this single int and answers with one int.
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public int getKeyCount(int type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.belrorix.gamepad.IGamepadService");
            _data.writeInt(type);
            // Code 2 uses the same one-int-in, one-int-out layout as code 1.
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public int getButtonState(int buttonId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.belrorix.gamepad.IGamepadService");
            _data.writeInt(buttonId);
            // Code 3 uses the same layout; the stub passes the int to getButtonState.
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public String getDeviceName(int deviceId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.belrorix.gamepad.IGamepadService");
            _data.writeInt(deviceId);
            this.remote.transact(4, _data, _reply, 0);
            _reply.readException();
            // readString returns null if the service returned null, because the stub writes the
            // String as it is.
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public int getKeyFlags(int deviceId, int keyCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.belrorix.gamepad.IGamepadService");
            // deviceId goes first. The stub reads both ints inside one argument list, which Java
            // evaluates left to right, so swapping these writes would swap the values the service
            // sees.
            _data.writeInt(deviceId);
            _data.writeInt(keyCode);
            this.remote.transact(5, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public int getAxisCount(int deviceId, int scanCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.belrorix.gamepad.IGamepadService");
            _data.writeInt(deviceId);
            _data.writeInt(scanCode);
            // Same two-int layout as code 5; the stub passes the ints to getAxisCount.
            this.remote.transact(6, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public float getAxisValue(int deviceId, int scanCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.belrorix.gamepad.IGamepadService");
            _data.writeInt(deviceId);
            _data.writeInt(scanCode);
            this.remote.transact(7, _data, _reply, 0);
            _reply.readException();
            // Must read a float, because the stub answers code 7 with writeFloat.
            return _reply.readFloat();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void registerListener(GamePadEventListener cb) throws RemoteException {
        IBinder iBinder = null;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.belrorix.gamepad.IGamepadService");
            // A null callback sends a null binder.
            if (cb != null) {
                iBinder = cb.asBinder();
            }
            // writeStrongBinder sends the callback object itself, so the service side gets a
            // binder it can call back into this process.
            _data.writeStrongBinder(iBinder);
            this.remote.transact(8, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void unregisterListener(GamePadEventListener cb) throws RemoteException {
        IBinder iBinder = null;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.belrorix.gamepad.IGamepadService");
            if (cb != null) {
                iBinder = cb.asBinder();
            }
            _data.writeStrongBinder(iBinder);
            // Same layout as code 8; the stub sends the callback to unregisterListener instead.
            this.remote.transact(9, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void registerMonitor(GamepadMonitor cb) throws RemoteException {
        IBinder iBinder = null;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.belrorix.gamepad.IGamepadService");
            if (cb != null) {
                iBinder = cb.asBinder();
            }
            _data.writeStrongBinder(iBinder);
            // Codes 10 and 11 carry a monitor; the stub rebuilds it with
            // GamepadMonitorStub.asInterface, which returns the original object when both ends
            // share a process.
            this.remote.transact(10, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void unregisterMonitor(GamepadMonitor cb) throws RemoteException {
        IBinder iBinder = null;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.belrorix.gamepad.IGamepadService");
            if (cb != null) {
                iBinder = cb.asBinder();
            }
            _data.writeStrongBinder(iBinder);
            // Same layout as code 10; the stub sends the monitor to unregisterMonitor.
            this.remote.transact(11, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
