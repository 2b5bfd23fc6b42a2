package com.belrorix.gamepad;

/**
 * Receives events on a binder thread and hands them to the client's listener.
 */
class GamePadListenerBridge extends GamePadEventListenerStub {
    final GamePadClient client;

    GamePadListenerBridge(GamePadClient client)
    {
        this.client = client;
    }

    @Override
    public void onKeyEvent(KeyEvent keyEvent) {
        // Events that arrive while no listener is set are dropped.
        if (this.client.listener != null)
        {
            KeyEventTask2 keyEventTask2 = new KeyEventTask2(this.client, keyEvent);
            // With a handler, delivery moves to the handler's thread. Without one, the listener
            // runs on the binder thread before this call returns.
            if (this.client.handler != null) {
                this.client.handler.post(keyEventTask2);
            } else {
                keyEventTask2.run();
            }
        }
    }

    @Override
    public void onMotionEvent(MotionEvent motionEvent) {
        if (this.client.listener != null)
        {
            MotionEventTask2 MotionEventTask2 = new MotionEventTask2(this.client, motionEvent);
            if (this.client.handler != null) {
                this.client.handler.post(MotionEventTask2);
            } else {
                MotionEventTask2.run();
            }
        }
    }



    @Override
    public void onStateEvent(StateEvent stateEvent) {
        if (this.client.listener != null)
        {
            StateEventTask2 StateEventTask2 = new StateEventTask2(this.client, stateEvent);
            if (this.client.handler != null) {
                this.client.handler.post(StateEventTask2);
            } else {
                StateEventTask2.run();
            }
        }
    }

}
