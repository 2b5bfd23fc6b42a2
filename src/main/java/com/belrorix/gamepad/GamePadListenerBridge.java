/*
 * Receives events from the service and forwards each to the client's listener by wrapping it in a
 * task.
 */
package com.belrorix.gamepad;

class GamePadListenerBridge extends GamePadEventListenerStub {
    final GamePadClient client;

    GamePadListenerBridge(GamePadClient client)
    {
        this.client = client;
    }

    @Override
    public void onKeyEvent(KeyEvent keyEvent) {
        // The listener is read for each event, so events are dropped while none is set, and a
        // change made by setListener applies from the next event.
        if (this.client.listener != null)
        {
            ClientKeyEventTask task = new ClientKeyEventTask(this.client, keyEvent);
            // With a Handler, the task runs later on that handler's thread; without one, it runs
            // now on the calling thread, which for a remote call is a binder thread.
            if (this.client.handler != null) {
                this.client.handler.post(task);
            } else {
                task.run();
            }
        }
    }

    @Override
    public void onMotionEvent(MotionEvent motionEvent) {
        if (this.client.listener != null)
        {
            ClientMotionEventTask task = new ClientMotionEventTask(this.client, motionEvent);
            if (this.client.handler != null) {
                this.client.handler.post(task);
            } else {
                task.run();
            }
        }
    }



    @Override
    public void onStateEvent(StateEvent stateEvent) {
        if (this.client.listener != null)
        {
            ClientStateEventTask task = new ClientStateEventTask(this.client, stateEvent);
            if (this.client.handler != null) {
                this.client.handler.post(task);
            } else {
                task.run();
            }
        }
    }

}
