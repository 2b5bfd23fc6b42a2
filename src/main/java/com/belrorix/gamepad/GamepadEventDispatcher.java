/*
 * Receives the service's key, motion and state events on the connector's event callback. When an
 * event listener is set, it wraps each event in a task that is posted to the connector's handler
 * or, with no handler, run at once on the delivering thread. Events that arrive with no listener
 * set are dropped.
 */
package com.belrorix.gamepad;

import android.os.Handler;

class GamepadEventDispatcher extends GamePadEventListenerStub {
    final GamepadConnector owner;

    GamepadEventDispatcher(GamepadConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyEvent(KeyEvent evt) {
        // The listener is checked when the event arrives, not when a posted task later runs.
        if (this.owner.eventListener != null) {
            ConnectorKeyEventTask t = new ConnectorKeyEventTask(this.owner, evt);
            Handler handler = this.owner.handler;
            if (handler != null) {
                handler.post(t);
            } else {
                t.run();
            }
        }
    }

    @Override
    public void onMotionEvent(MotionEvent evt) {
        if (this.owner.eventListener != null) {
            ConnectorMotionEventTask t = new ConnectorMotionEventTask(this.owner, evt);
            Handler handler = this.owner.handler;
            if (handler != null) {
                handler.post(t);
            } else {
                t.run();
            }
        }
    }

    @Override
    public void onStateEvent(StateEvent evt) {
        if (this.owner.eventListener != null) {
            ConnectorStateEventTask t = new ConnectorStateEventTask(this.owner, evt);
            Handler handler = this.owner.handler;
            if (handler != null) {
                handler.post(t);
            } else {
                t.run();
            }
        }
    }
}
