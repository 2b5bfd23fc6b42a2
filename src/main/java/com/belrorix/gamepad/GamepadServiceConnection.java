/*
 * Receives bind results for GamepadConnector. On connect it stores the service, registers any
 * listeners already set and reports status 36865; on disconnect it clears the service and reports
 * 36866.
 */
package com.belrorix.gamepad;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class GamepadServiceConnection implements ServiceConnection {
    final GamepadConnector owner;

    GamepadServiceConnection(GamepadConnector owner) {
        this.owner = owner;
    }

    public void onServiceConnected(ComponentName className, IBinder service) {
        // Must be set before the two register calls, which do nothing while the service is null.
        this.owner.service = GamePadManagerStub.asInterface(service);
        this.owner.registerWithService();
        this.owner.registerMonitorWithService();
        if (this.owner.statusListener != null) {
            this.owner.statusListener.onServiceStatus(36865, "Succeed to bind gamepad service.");
        }
    }

    public void onServiceDisconnected(ComponentName className) {
        // With the service null, the connector's queries fall back to null or 0.
        this.owner.service = null;
        if (this.owner.statusListener != null) {
            this.owner.statusListener.onServiceStatus(36866, "Disconnected to gamepad service.");
        }
    }
}
