/*
 * Receiving side of the gamepad service. A subclass implements the eleven service methods, and
 * onTransact turns each numbered transaction into one of those calls, writing the no-exception
 * header and then any result. asInterface gives same-process callers this object directly, so they
 * skip parcels, and gives everyone else a GamepadServiceProxy.
 */
package com.belrorix.gamepad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class GamepadServiceStub extends Binder implements IGamepadService {

    public GamepadServiceStub() {
        // Without this, queryLocalInterface would return null and even local callers would go
        // through a proxy.
        attachInterface(this, "com.belrorix.gamepad.IGamepadService");
    }

    /**
     * A binder from this process answers queryLocalInterface with the stub, which is returned as
     * is; a binder from another process answers null, so each call wraps it in a new proxy.
     */
    public static IGamepadService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.belrorix.gamepad.IGamepadService");
        if (iin == null || !(iin instanceof IGamepadService)) {
            return new GamepadServiceProxy(obj);
        }
        return (IGamepadService) iin;
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Shared by the int-returning cases; cases 4 and 7 need their own String and float locals.
        int _result;
        switch (code) {
            case 1:
                // Each case checks the descriptor token before reading arguments, in the order the
                // proxy wrote them.
                data.enforceInterface("com.belrorix.gamepad.IGamepadService");
                _result = getKeyState(data.readInt());
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            case 2:
                data.enforceInterface("com.belrorix.gamepad.IGamepadService");
                _result = getKeyCount(data.readInt());
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            case 3:
                data.enforceInterface("com.belrorix.gamepad.IGamepadService");
                _result = getButtonState(data.readInt());
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            case 4:
                data.enforceInterface("com.belrorix.gamepad.IGamepadService");
                String _result2 = getDeviceName(data.readInt());
                reply.writeNoException();
                reply.writeString(_result2);
                return true;
            case 5:
                data.enforceInterface("com.belrorix.gamepad.IGamepadService");
                // Arguments are evaluated left to right, so the first readInt is the device id and
                // the second the key code, as the proxy wrote them.
                _result = getKeyFlags(data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            case 6:
                data.enforceInterface("com.belrorix.gamepad.IGamepadService");
                _result = getAxisCount(data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            case 7:
                data.enforceInterface("com.belrorix.gamepad.IGamepadService");
                float _result3 = getAxisValue(data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeFloat(_result3);
                return true;
            case 8:
                data.enforceInterface("com.belrorix.gamepad.IGamepadService");
                // The listener binder is turned back into an interface before the implementation
                // sees it.
                registerListener(GamePadEventListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 9:
                data.enforceInterface("com.belrorix.gamepad.IGamepadService");
                unregisterListener(GamePadEventListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 10:
                data.enforceInterface("com.belrorix.gamepad.IGamepadService");
                // GamepadMonitorStub.asInterface yields null for a null binder, the local object
                // for a same-process caller and a proxy otherwise.
                registerMonitor(GamepadMonitorStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 11:
                data.enforceInterface("com.belrorix.gamepad.IGamepadService");
                unregisterMonitor(GamepadMonitorStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            // Answers the descriptor query without calling the implementation.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.belrorix.gamepad.IGamepadService");
                return true;
            // Unknown codes go to Binder's default handling.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
