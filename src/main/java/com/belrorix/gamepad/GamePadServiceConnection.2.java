package com.belrorix.gamepad;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connects the binding to the client. These callbacks arrive on the main thread.
 */
class GamePadServiceConnection implements ServiceConnection {
    final GamePadClient client;

    GamePadServiceConnection(GamePadClient client)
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
        // Listeners set before the connection existed are registered here, once manager is set.
        client.registerListener();
        client.registerStatusCallback();
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // While manager is null, register and unregister do nothing. The listener and callback
        // stay set for the next connection.
        client.manager = null;
        if (client.connectionListener != null) {
            // 36866: the service connection was lost
            client.connectionListener.onServiceStatus(36866, "Disconnected to gamepad service.");
        }
    }
}
