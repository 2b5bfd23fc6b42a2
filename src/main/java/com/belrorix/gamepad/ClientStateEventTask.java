/*
 * Runnable that delivers one state event to a GamePadClient's listener. For a code 0 event it
 * first releases the device and drops it from the static gamepadsByKeyId map.
 */
package com.belrorix.gamepad;

class ClientStateEventTask implements Runnable {
    final GamePadClient client;
    StateEvent event;

    public ClientStateEventTask(GamePadClient client, StateEvent event){
        this.client = client;
        this.event = event;
    }

    @Override
    public void run() {
        // state code 0: the device is gone, so release it
        if(event.getCode() == 0){
            // The lookup uses gamepadsByKeyId. When the task is posted, this release runs on the
            // handler's thread.
            GamePadDevice disconnectedDev =
                    GamePadClient.gamepadsByKeyId.get(event.deviceId);
            if(disconnectedDev != null) {
                GamePadClient.releaseDevice(disconnectedDev);
                // Removal follows release and happens only when the id was found; a second code 0
                // event for the same id finds nothing and only reaches the listener.
                GamePadClient.gamepadsByKeyId.remove(event.deviceId);
            }
        }
        // For a code 0 event, the device is already released by the time the listener sees it.
        if(client.listener != null){
            client.listener.onStateEvent(event);
        }
    }
}
