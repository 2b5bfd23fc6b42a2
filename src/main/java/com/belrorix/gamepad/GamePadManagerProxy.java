/*
 * Calling side of the gamepad manager binder. Every method obtains a request and a reply Parcel,
 * then writes the interface token and the arguments in the order GamePadManagerStub reads them. It
 * transacts with flags 0, so the call blocks until the reply. It then rethrows any remote
 * exception, reads the result, and recycles both parcels in finally so they return to the pool
 * even when the call throws.
 */
package com.belrorix.gamepad;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class GamePadManagerProxy implements GamePadManager {

    /**
     * This is the service's binder, kept as given.
     */
    private IBinder remote;

    GamePadManagerProxy(IBinder remote){
        this.remote = remote;
    }
    @Override
    public int getDeviceType(int deviceId) throws RemoteException {
        // Parcels come from a shared pool, which is why every method recycles both in finally.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token goes first, because the stub's enforceInterface checks it before reading
            // any argument.
            data.writeInterfaceToken(GamePadManagerStub.DESCRIPTOR);
            data.writeInt(deviceId);
            remote.transact(GamePadManagerStub.TRANSACTION_getDeviceType, data, reply, 0);
            // readException must run before readInt, since the reply begins with the exception
            // header the stub writes; an error reported there is thrown here instead of returning
            // a value.
            reply.readException();
            return reply.readInt();
        } finally {
            // After recycling, the parcels belong to the pool and must not be touched again.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getButtonState(int deviceId, int buttonId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadManagerStub.DESCRIPTOR);
            // The order is deviceId then buttonId, matching the stub's reads; swapping them would
            // hand each value to the other parameter.
            data.writeInt(deviceId);
            data.writeInt(buttonId);
            remote.transact(GamePadManagerStub.TRANSACTION_getButtonState, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void start() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadManagerStub.DESCRIPTOR);
            // start sends nothing beyond the token, and its reply carries only the exception
            // header.
            remote.transact(GamePadManagerStub.START_TRANSACTION, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void registerDeviceCallback(GamepadMonitor monitor) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadManagerStub.DESCRIPTOR);
            // A null monitor is written as a null binder, which the stub's asInterface turns back
            // into null.
            data.writeStrongBinder((monitor != null) ? monitor.asBinder() : null);
            remote.transact(GamePadManagerStub.REGISTERDEVICECALLBACK_TRANSACTION, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void registerEventListener(GamePadEventListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadManagerStub.DESCRIPTOR);
            // Sends the listener's binder; for a GamePadEventListenerStub that is the stub itself,
            // so the service can call back into this process.
            data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
            remote.transact(GamePadManagerStub.REGISTEREVENTLISTENER_TRANSACTION, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setOption(String option, boolean flag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadManagerStub.DESCRIPTOR);
            data.writeString(option);
            // Booleans travel as 1 or 0, and the stub reads any non-zero value as true.
            data.writeInt(flag ? 1 : 0);
            remote.transact(GamePadManagerStub.SETOPTION_TRANSACTION, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Returns the remote binder, not this proxy, so passing a proxy to writeStrongBinder forwards
     * the service's own binder.
     */
    @Override
    public IBinder asBinder() {
        return remote;
    }


    /**
     * Hat queries take two ints and return one, like getButtonState.
     */
    @Override
    public int getHatState(int deviceId, int hatId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadManagerStub.DESCRIPTOR);
            data.writeInt(deviceId);
            data.writeInt(hatId);
            // The order is deviceId then hatId, the order the stub reads.
            remote.transact(GamePadManagerStub.TRANSACTION_getHatState, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void stop() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadManagerStub.DESCRIPTOR);
            // Same layout as start, under STOP_TRANSACTION.
            remote.transact(GamePadManagerStub.STOP_TRANSACTION, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void unregisterDeviceCallback(GamepadMonitor monitor) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadManagerStub.DESCRIPTOR);
            // Sends the monitor's binder the same way as registerDeviceCallback, with null sent as
            // a null binder.
            data.writeStrongBinder((monitor != null) ? monitor.asBinder() : null);
            remote.transact(GamePadManagerStub.UNREGISTERDEVICECALLBACK_TRANSACTION, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void unregisterEventListener(GamePadEventListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadManagerStub.DESCRIPTOR);
            // A null listener again becomes a null binder.
            data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
            remote.transact(GamePadManagerStub.UNREGISTEREVENTLISTENER_TRANSACTION, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * This is the only call whose result is a float.
     */
    @Override
    public float getAxisValue(int deviceId, int axisId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadManagerStub.DESCRIPTOR);
            data.writeInt(deviceId);
            data.writeInt(axisId);
            remote.transact(GamePadManagerStub.TRANSACTION_getAxisValue, data, reply, 0);
            reply.readException();
            // The stub writes a float for this code, so the reply is read with readFloat; readInt
            // would misread it.
            return reply.readFloat();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getDeviceName(int deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadManagerStub.DESCRIPTOR);
            data.writeInt(deviceId);
            remote.transact(GamePadManagerStub.TRANSACTION_getDeviceName, data, reply, 0);
            reply.readException();
            // readString returns null when the stub wrote a null name.
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getDeviceDescriptor(int deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadManagerStub.DESCRIPTOR);
            data.writeInt(deviceId);
            remote.transact(GamePadManagerStub.TRANSACTION_getDeviceDescriptor, data, reply, 0);
            reply.readException();
            // Same layout as getDeviceName, under a separate code.
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getDeviceSource(int deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadManagerStub.DESCRIPTOR);
            data.writeInt(deviceId);
            remote.transact(GamePadManagerStub.TRANSACTION_getDeviceSource, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setLedState(int deviceId, int ledId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadManagerStub.DESCRIPTOR);
            data.writeInt(deviceId);
            data.writeInt(ledId);
            // The order is deviceId then ledId, the order the stub reads.
            remote.transact(GamePadManagerStub.SETLEDSTATE_TRANSACTION, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getDeviceFlags(int deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(GamePadManagerStub.DESCRIPTOR);
            data.writeInt(deviceId);
            // Uses GETDEVICEFLAG_TRANSACTION, which is code 10 in the stub.
            remote.transact(GamePadManagerStub.GETDEVICEFLAG_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
