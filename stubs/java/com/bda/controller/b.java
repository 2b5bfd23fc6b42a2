// Stand-in for the controller SDK's listener interface (com.bda.controller.b, not served by any
// registry): the three calls GamepadService makes on a registered game.
package com.bda.controller;

import android.os.IInterface;
import android.os.RemoteException;

public interface b extends IInterface {
    void a(KeyEvent event) throws RemoteException;

    void a(MotionEvent event) throws RemoteException;

    void a(StateEvent event) throws RemoteException;
}
