/*
 * Forwards monitor events from the service to the client's status callback on the calling thread,
 * dropping them while no callback is set.
 */
package com.belrorix.gamepad;

class StatusCallbackBridge extends GamepadMonitorStub {
    final GamePadClient client;

    StatusCallbackBridge(GamePadClient client)
    {
        this.client = client;
    }

    @Override
    public void onEvent(int status, int value, String info)
    {
        if (client.callback != null) {
            client.callback.onStatus(status, value, info);
        }
    }
}
