/*
 * Runnable that hands one state event to a GamepadConnector's eventListener when it runs, so the
 * delivery can happen on another thread.
 */
package com.belrorix.gamepad;

class ConnectorStateEventTask implements Runnable {
    final GamepadConnector owner;
    StateEvent event;

    public ConnectorStateEventTask(GamepadConnector owner, StateEvent evt) {
        this.owner = owner;
        this.event = evt;
    }

    public void run() {
        // Checked at run time, since the listener may have been cleared after posting.
        if (this.owner.eventListener != null) {
            this.owner.eventListener.onStateEvent(this.event);
        }
    }
}
