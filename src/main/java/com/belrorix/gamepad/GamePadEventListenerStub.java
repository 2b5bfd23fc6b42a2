/*
 * Receiving side of the event listener binder. The service's calls arrive in onTransact, which
 * unpacks each event and dispatches it to the abstract on* methods that GamePadListenerBridge
 * implements. asInterface turns a binder into a usable listener, giving the local object in the
 * same process or a GamepadListenerProxy otherwise.
 */
package com.belrorix.gamepad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class GamePadEventListenerStub extends Binder implements GamePadEventListener {
    /**
     * This must equal the token the proxy writes; enforceInterface rejects a parcel carrying any
     * other.
     */
    static final String DESCRIPTOR = "com.belrorix.gamepad.IGamepadListener";
    /**
     * These codes are shared with GamepadListenerProxy, and a value changed on one side alone
     * sends events to the wrong case.
     */
    static final int TRANSACTION_onKeyEvent = (1);
    static final int TRANSACTION_onMotionEvent = (2);
    static final int TRANSACTION_onStateEvent = (3);

    public GamePadEventListenerStub()
    {
        attachInterface(this, DESCRIPTOR);
    }


    public static GamePadEventListener asInterface(IBinder iBinder)
    {
        IInterface iInterface;
        if (iBinder == null) {
            return null;
        }

        // The stub itself is returned when the binder lives in this process, so calls skip
        // parceling.
        iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof GamePadEventListener) {
            iInterface = (GamePadEventListener)iInterface;
        } else {
            return new GamepadListenerProxy(iBinder);
        }
        return (GamePadEventListener)iInterface;
    }


    @Override
    public IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        boolean result = true;
        switch (code)
        {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                break;
            }
            case TRANSACTION_onKeyEvent: {
                data.enforceInterface(DESCRIPTOR);
                KeyEvent _arg0;
                // The proxy writes a presence flag: 0 means a null event, and any other value
                // means the event's fields follow.
                if (0 != data.readInt()) {
                    _arg0 = KeyEvent.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                this.onKeyEvent(_arg0);
                // Writes the no-exception header that the proxy's readException consumes; the
                // proxy's blocking transact returns once this reply is sent.
                reply.writeNoException();
                break;
            }
            case TRANSACTION_onMotionEvent: {
                data.enforceInterface(DESCRIPTOR);
                MotionEvent _arg0;
                if (0 != data.readInt()) {
                    _arg0 = MotionEvent.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                this.onMotionEvent(_arg0);
                reply.writeNoException();
                break;
            }
            case TRANSACTION_onStateEvent: {
                data.enforceInterface(DESCRIPTOR);
                StateEvent _arg0;
                if (0 != data.readInt()) {
                    _arg0 = StateEvent.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                this.onStateEvent(_arg0);
                reply.writeNoException();
                break;
            }
            default: {
                // Other codes go to Binder, which returns false for ones it does not know.
                result = super.onTransact(code, data, reply, flags);
                break;
            }
        }
        return result;
    }


}
