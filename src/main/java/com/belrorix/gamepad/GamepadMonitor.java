/*
 * Binder interface for a single callback that carries an event type, a code and a string.
 */
package com.belrorix.gamepad;

import android.os.IInterface;
import android.os.RemoteException;

public interface GamepadMonitor extends IInterface {
    void onEvent(int type, int code, String data) throws RemoteException;
}
