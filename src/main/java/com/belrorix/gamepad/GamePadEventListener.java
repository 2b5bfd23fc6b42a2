/*
 * Binder interface for gamepad key, motion and state events; every method may throw
 * RemoteException because a proxy can implement it.
 */
package com.belrorix.gamepad;

import android.os.IInterface;
import android.os.RemoteException;

public interface GamePadEventListener extends IInterface {

    public abstract void onKeyEvent(KeyEvent keyEvent) throws RemoteException;
    public abstract void onMotionEvent(MotionEvent motionEvent) throws RemoteException;
    public abstract void onStateEvent(StateEvent stateEvent) throws RemoteException;

}
