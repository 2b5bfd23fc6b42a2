/*
 * Runnable that hands one motion event to a GamepadConnector's eventListener when it runs, so the
 * delivery can happen on another thread.
 */
package com.belrorix.gamepad;

class ConnectorMotionEventTask implements Runnable {
    final GamepadConnector owner;
    MotionEvent event;

    public ConnectorMotionEventTask(GamepadConnector owner, MotionEvent event) {
        this.owner = owner;
        this.event = event;
    }

    public void run() {
        // Checked at run time, since the listener may have been cleared after posting.
        if (this.owner.eventListener != null) {
            this.owner.eventListener.onMotionEvent(this.event);
        }
    }
}
