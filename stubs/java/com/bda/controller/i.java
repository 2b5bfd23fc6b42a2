// Stand-in for the controller SDK's service stub (com.bda.controller.i, not served by any
// registry): the binder that GamepadService returns for com.bda.controller.IControllerService,
// with the calls GamepadControllerStub answers. Games in this process call it directly.
package com.bda.controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract class i extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract void a() throws RemoteException;

    public abstract void b() throws RemoteException;

    public abstract boolean c() throws RemoteException;

    public abstract void a(b listener, int action) throws RemoteException;

    public abstract void b(b listener, int action) throws RemoteException;

    public abstract void c(b listener, int action) throws RemoteException;

    public abstract void a(e monitor, int action) throws RemoteException;

    public abstract void b(e monitor, int action) throws RemoteException;

    public abstract int a(int info) throws RemoteException;

    public abstract int a(int controllerId, int keyCode) throws RemoteException;

    public abstract float b(int controllerId, int axis) throws RemoteException;

    public abstract int c(int controllerId, int state) throws RemoteException;

    public abstract void d(int controllerId, int message) throws RemoteException;

    public abstract int e(int controllerId, int keyCode) throws RemoteException;
}
