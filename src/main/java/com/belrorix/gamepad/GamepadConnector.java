/*
 * Binds to a gamepad service in the app's own package and relays calls and callbacks between that
 * service and the app. connect starts and binds the service, GamepadServiceConnection later stores
 * the service object and registers any listeners already set, and disconnect clears both listeners
 * before unbinding. Queries return null or 0 while no service is attached or when the remote call
 * throws. Service callbacks reach the app through two stub objects made once per connector, which
 * read the listener fields when each callback arrives.
 */
package com.belrorix.gamepad;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.RemoteException;

public final class GamepadConnector {
    /**
     * True only after bindService returned true; disconnect clears it, onServiceDisconnected does
     * not.
     */
    boolean bound = false;
    /**
     * Set when the service connects and reset to null when it disconnects; every remote call here
     * checks it first.
     */
    GamePadManager service = null;
    /**
     * Target for event tasks; when null, GamepadEventDispatcher runs each task inline on the
     * thread that delivers the callback.
     */
    Handler handler = null;
    final Context context;
    /**
     * One instance for the connector's whole life, so every unregister and register passes the
     * same callback object.
     */
    final GamePadEventListenerStub eventCallback = new GamepadEventDispatcher(this);
    final GamepadMonitorStub monitorCallback = new GamepadMonitorBridge(this);
    GamePadListener eventListener = null;
    GamePadStatusCallback monitorListener = null;
    GamePadConnectionListener statusListener = null;
    final ServiceConnection connection = new GamepadServiceConnection(this);

    GamepadConnector(Context context) {
        this.context = context;
    }

    public static final GamepadConnector create(Context context) {
        return new GamepadConnector(context);
    }

    /**
     * Registers only when a listener is set and a service is attached; onServiceConnected calls
     * this again, so a listener set before the connection is registered then.
     */
    void registerWithService() {
        if (this.eventListener != null && this.service != null) {
            try {
                this.service.registerEventListener(this.eventCallback);
            } catch (RemoteException e) {

            }
        }
    }

    void registerMonitorWithService() {
        if (this.monitorListener != null && this.service != null) {
            try {
                this.service.registerDeviceCallback(this.monitorCallback);
            } catch (RemoteException e) {

            }
        }
    }

    void unregisterWithService() {
        if (this.service != null) {
            try {
                this.service.unregisterEventListener(this.eventCallback);
            } catch (RemoteException e) {

            }
        }
    }

    void unregisterMonitorWithService() {
        if (this.service != null) {
            try {
                this.service.unregisterDeviceCallback(this.monitorCallback);
            } catch (RemoteException e) {

            }
        }
    }

    public final String getDeviceName(int id) {
        String str = null;
        if (this.service != null) {
            try {
                str = this.service.getDeviceName(id);
            } catch (RemoteException e) {

            }
        }
        return str;
    }

    /**
     * Returns the service's getDeviceType result for the code, or 0 when no service is attached or
     * the call throws, so a 0 can mean any of these.
     */
    public final int getKeyState(int keyCode) {
        int state = 0;
        if (this.service != null) {
            try {
                state = this.service.getDeviceType(keyCode);
            } catch (RemoteException e) {

            }
        }
        return state;
    }

    public final String getButtonName(int id) {
        String str = null;
        if (this.service != null) {
            try {
                str = this.service.getDeviceDescriptor(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    public final int getButtonState(int id) {
        int state = 0;
        if (this.service != null) {
            try {
                state = this.service.getDeviceSource(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    public final void setOption(String key, boolean value) {
        if (this.service != null) {
            try {
                this.service.setOption(key, value);
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * Binding is tried only while not bound, so calling again on a bound connector keeps the first
     * listener and returns true with no new callback. startService keeps the service running apart
     * from this binding, and setPackage limits the intent to this app's package.
     */
    public final boolean connect(GamePadConnectionListener listener) {
        if (!this.bound) {
            this.statusListener = listener;
            Intent intent = new Intent("com.belrorix.gamepad.IGamePadManager");
            intent.setPackage(this.context.getPackageName());
            this.context.startService(intent);
            this.bound = this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
        if (!bound) {
            // 36864: binding to the gamepad service failed
            listener.onServiceStatus(36864, "Fail to bind gamepad service.");
        }
        return this.bound;
    }

    /**
     * Clearing the listeners first unregisters both callbacks while the service is still attached,
     * and leaves nothing to register if the connection comes back.
     */
    public final void disconnect() {
        registerEventListener(null, null);
        registerMonitorListener(null);
        if (this.bound) {
            this.context.unbindService(this.connection);
            this.bound = false;
        }
    }

    /**
     * Unregistering before the swap means a replaced listener never adds a second registration of
     * this callback from this side; with a null listener the register step is skipped, so it stays
     * unregistered.
     */
    public final void registerMonitorListener(GamePadStatusCallback listener) {
        unregisterMonitorWithService();
        this.monitorListener = listener;
        registerMonitorWithService();
    }

    /**
     * Same order as registerMonitorListener; the handler is stored with the listener so the new
     * listener's events go to it.
     */
    public final void registerEventListener(GamePadListener listener, Handler handler) {
        unregisterWithService();
        this.eventListener = listener;
        this.handler = handler;
        registerWithService();
    }
}
