/*
 * Binds to the gamepad service and routes its events and status reports to the app's listeners,
 * while static tables shared by every client track known gamepads. bind starts and binds the
 * service and starts watching /dev/input; when the connection arrives, ClientServiceConnection
 * stores the remote interface and registers the event and status binders. setListener works before
 * or after that, because registration happens in whichever step sees both a listener and a
 * connected manager. release unregisters, unbinds and stops the shared observer.
 */
package com.belrorix.gamepad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.InputDevice;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;

public final class GamePadClient {

    /**
     * These are gamepads keyed by input device id; DeviceRescanTask looks up and removes entries
     * here when an id disappears.
     */
    public static final HashMap<Integer, GamePadDevice> gamepadsByDeviceId = new HashMap<Integer, GamePadDevice>();
    public static final HashMap<Integer, GamePadDevice> gamepadsByKeyId = new HashMap<Integer, GamePadDevice>();
    public static final HashMap<Integer, GamePadDevice> gamepadsByStateId = new HashMap<Integer, GamePadDevice>();

    public static final ArrayList<GamePadDevice> gamepads = new ArrayList<GamePadDevice>();
    /**
     * Holds one bit per device id in use, cleared when that device is released.
     */
    private static final BitSet occupiedIds = new BitSet();

    private static String lastTag = "";
    /**
     * Because it is static, one observer serves every client, and release on any client stops it
     * for all of them.
     */
    private static final InputDeviceObserver inputDirObserver =
            new InputDeviceObserver("/dev/input");

    /**
     * Holds the device ids from the last scan, taken at class load and reassigned by
     * InputDeviceObserver and DeviceRescanTask.
     */
    static int[] deviceIds = InputDevice.getDeviceIds();

    protected boolean bound = false;
    protected Handler handler = null;
    protected Context context = null;
    protected IGamepadService manager = null;
    protected GamePadListener listener = null;
    protected GamePadStatusCallback callback = null;
    protected GamePadConnectionListener connectionListener = null;
    /**
     * Each binder is created once per client and the same object goes to both the register and
     * unregister calls.
     */
    protected GamePadEventListenerStub eventListenerStub = new GamePadListenerBridge(this);
    protected GamepadMonitorStub statusCallbackStub = new StatusCallbackBridge(this);

    protected ServiceConnection serviceConnection = new ClientServiceConnection(this);

    private GamePadClient(Context ctx) {
        context = ctx;
    }

    public static final GamePadClient create(Context context) {
        // A null context yields null rather than an exception, so callers must check the result.
        if (context == null) {
            return null;
        }

        return new GamePadClient(context);
    }

    /**
     * Order matters: the map removal and bit clear use drv.deviceId, so both run before it is set
     * to 0, the value that marks a released device.
     */
    static void releaseDevice(GamePadDevice drv) {
        gamepadsByStateId.remove(drv.deviceId);
        occupiedIds.clear(drv.deviceId);
        drv.deviceId = 0;
        gamepads.remove(drv);
    }

    public void release() {
        // A null listener with a null handler passes the check in setListener and unregisters the
        // event binder.
        setListener(null, null);
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
        inputDirObserver.stopWatching();
    }

    public final void setListener(GamePadListener listener, Handler handler) {
        // Clearing the listener is allowed only together with a null handler.
        if (listener == null && handler != null) {
            throw new NullPointerException("service listener is null.");
        }

        unregisterListener();
        this.listener = listener;
        this.handler = handler;

        registerListener();
    }

    public final boolean bind(GamePadConnectionListener connlistener) {
        if (connlistener == null) {
            throw new NullPointerException("service listener is null.");
        }
        // While already bound, this call keeps the earlier connectionListener and does not bind
        // again.
        if (!bound) {
            connectionListener = connlistener;

            Intent intent = new Intent("com.belrorix.gamepad.IGamePadService");
            intent.setPackage(context.getPackageName());
            context.startService(intent);
            // bound holds bindService's result; startService runs first and its outcome is not
            // checked.
            bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        if (!bound) {
            // 36864: binding to the service failed
            connlistener.onServiceStatus(36864, "Fail to bind gamepad service.");
        }
        // This runs whether or not binding succeeded.
        inputDirObserver.startWatching();
        return bound;
    }

    protected void registerListener() {
        if (listener != null && manager != null) {
            try {
                manager.registerListener(eventListenerStub);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    protected void unregisterListener() {
        // There is no listener check here, so the binder is unregistered even when no listener was
        // set; a RemoteException is only printed.
        if (manager != null) {
            try {
                manager.unregisterListener(eventListenerStub);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    void registerStatusCallback() {
        if (callback != null && manager != null) {
            try {
                manager.registerMonitor(statusCallbackStub);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}

class ClientServiceConnection implements ServiceConnection {
    final GamePadClient client;

    ClientServiceConnection(GamePadClient client)
    {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        client.manager = GamepadServiceStub.asInterface(binder);
        if (client.connectionListener != null) {
            // 36865: bound to the service
            client.connectionListener.onServiceStatus(36865, "Succeed to bind gamepad service.");
        }
        // Registration postponed by setListener happens here, and it needs manager assigned above,
        // since both register methods do nothing while it is null.
        client.registerListener();
        client.registerStatusCallback();
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // With manager null, later register and unregister calls do nothing; bound stays true, so
        // release still unbinds.
        client.manager = null;
        if (client.connectionListener != null) {
            // 36866: the service connection was lost
            client.connectionListener.onServiceStatus(36866, "Disconnected to gamepad service.");
        }
    }
}
