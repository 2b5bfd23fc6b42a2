/*
 * Receiving side of the gamepad manager binder, extended by the service. onTransact checks the
 * interface token and reads arguments in the order GamePadManagerProxy writes them. It then calls
 * the matching abstract method on this object and writes the no-exception header followed by any
 * result. asInterface gives callers either the local object or a proxy around a remote binder.
 */
package com.belrorix.gamepad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class GamePadManagerStub extends Binder implements GamePadManager {

    /**
     * The proxy writes this token, and enforceInterface throws when an incoming parcel carries a
     * different one.
     */
    static final String DESCRIPTOR = "com.belrorix.gamepad.IGamePadManager";
    /**
     * There is one code per method, from 1 to 16; the proxy sends the same constants, so a value
     * changed on one side alone routes calls to the wrong case.
     */
    static final int TRANSACTION_getButtonState = 1;
    static final int TRANSACTION_getHatState = 2;
    static final int TRANSACTION_getDeviceType = 3;
    static final int TRANSACTION_getAxisValue = 4;
    static final int TRANSACTION_getDeviceName = 5;
    static final int TRANSACTION_getDeviceDescriptor = 6;
    static final int TRANSACTION_getDeviceSource = 7;
    static final int SETOPTION_TRANSACTION = 8;
    static final int SETLEDSTATE_TRANSACTION = 9;
    static final int GETDEVICEFLAG_TRANSACTION = 10;
    static final int START_TRANSACTION = 11;
    static final int STOP_TRANSACTION = 12;
    static final int REGISTEREVENTLISTENER_TRANSACTION = 13;
    static final int REGISTERDEVICECALLBACK_TRANSACTION = 14;
    static final int UNREGISTEREVENTLISTENER_TRANSACTION = 15;
    static final int UNREGISTERDEVICECALLBACK_TRANSACTION = 16;

    public GamePadManagerStub(){
        // Registers this object under DESCRIPTOR so queryLocalInterface can find it in the same
        // process.
        attachInterface(this, DESCRIPTOR);
    }

    public static GamePadManager asInterface(IBinder obj){
        if (obj == null) {
            return null;
        }
        IInterface iin =
                obj.queryLocalInterface(DESCRIPTOR);
        // In the same process the stub is returned as is and calls run directly; any other binder
        // is wrapped in a proxy that parcels each call.
        if (iin != null && iin instanceof GamePadManager) {
            return (GamePadManager)iin;
        }
        return new GamePadManagerProxy(obj);

    }
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        boolean result = true;
        switch (code)
        {
            case INTERFACE_TRANSACTION:
                // Answers the framework's interface query with the descriptor, with no token check
                // for this code.
                reply.writeString(DESCRIPTOR);
                break;

                case SETOPTION_TRANSACTION: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _arg1;
                    // Any non-zero int counts as true, and the proxy sends 1 or 0.
                    _arg1 = 0 != data.readInt();
                    this.setOption(_arg0, _arg1);
                    reply.writeNoException();
                    break;
                }

                case SETLEDSTATE_TRANSACTION: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // Arguments are read in write order, device id first, then LED id.
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    this.setLedState(_arg0, _arg1);
                    reply.writeNoException();
                    break;
                }

                case GETDEVICEFLAG_TRANSACTION: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _result = this.getDeviceFlags(_arg0);
                    // The header goes first and the result second, matching the proxy's
                    // readException followed by readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    break;
                }

                case START_TRANSACTION: {
                    data.enforceInterface(DESCRIPTOR);
                    // start and stop carry no arguments and return no result.
                    this.start();
                    reply.writeNoException();
                    break;
                }

                case STOP_TRANSACTION: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    break;
                }

                case REGISTEREVENTLISTENER_TRANSACTION: {
                    data.enforceInterface(DESCRIPTOR);
                    GamePadEventListener _arg0;
                    // Rebuilds the listener from its binder: a local stub when the listener lives
                    // in this process, otherwise a GamepadListenerProxy that calls back over
                    // binder; it is null when a null binder was sent.
                    _arg0 = GamePadEventListenerStub.asInterface(data.readStrongBinder());
                    this.registerEventListener(_arg0);
                    reply.writeNoException();
                    break;
                }

                case REGISTERDEVICECALLBACK_TRANSACTION: {
                    data.enforceInterface(DESCRIPTOR);
                    GamepadMonitor _arg0;
                    // The monitor's binder is converted with GamepadMonitorStub.asInterface before
                    // registering.
                    _arg0 = GamepadMonitorStub.asInterface(data.readStrongBinder());
                    this.registerDeviceCallback(_arg0);
                    reply.writeNoException();
                    break;
                }

                case UNREGISTEREVENTLISTENER_TRANSACTION: {
                    data.enforceInterface(DESCRIPTOR);
                    GamePadEventListener _arg0;
                    _arg0 = GamePadEventListenerStub.asInterface(data.readStrongBinder());
                    // For a remote listener, asInterface builds a new proxy on every call, so this
                    // is not the object that registration received; only its binder links the two.
                    this.unregisterEventListener(_arg0);
                    reply.writeNoException();
                    break;
                }

                case UNREGISTERDEVICECALLBACK_TRANSACTION: {
                    data.enforceInterface(DESCRIPTOR);
                    GamepadMonitor _arg0;
                    _arg0 = GamepadMonitorStub.asInterface(data.readStrongBinder());
                    this.unregisterDeviceCallback(_arg0);
                    reply.writeNoException();
                    break;
                }

                case TRANSACTION_getDeviceType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    // Single-id queries share one layout: read the id, call the method, then write
                    // the header and the int.
                    int _result = this.getDeviceType(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    break;
                }

                case TRANSACTION_getButtonState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    // The order is device id then button id, as written by the proxy.
                    int _result = this.getButtonState(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    break;
                }

                case TRANSACTION_getHatState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _result = this.getHatState(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    break;
                }

                case TRANSACTION_getAxisValue: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    // This is the only case that writes a float result.
                    float _result = this.getAxisValue(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeFloat(_result);
                    break;
                }

                case TRANSACTION_getDeviceName: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _result = this.getDeviceName(_arg0);
                    reply.writeNoException();
                    // writeString accepts null, which the proxy reads back as null.
                    reply.writeString(_result);
                    break;
                }

            case TRANSACTION_getDeviceDescriptor: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                // Same layout as the device name case.
                String _result = this.getDeviceDescriptor(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                break;
            }

                case TRANSACTION_getDeviceSource: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _result = this.getDeviceSource(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    break;
                }

                default:
                    // Other codes go to Binder.onTransact, which handles framework codes and
                    // returns false for unknown ones.
                    result = super.onTransact(code, data, reply, flags);
        }
        return result;
    }
}
