/*
 * Passes each monitor event straight to the connector's status listener on the calling thread,
 * dropping it when no listener is set.
 */
package com.belrorix.gamepad;

class GamepadMonitorBridge extends GamepadMonitorStub {
    final GamepadConnector owner;

    GamepadMonitorBridge(GamepadConnector owner) {
        this.owner = owner;
    }

    public void onEvent(int type, int id, String data) {
        if (this.owner.monitorListener != null) {
            this.owner.monitorListener.onStatus(type, id, data);
        }
    }
}
