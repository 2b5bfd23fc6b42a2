/*
 * Runnable that hands one key event to a GamepadConnector's eventListener when it runs, so the
 * delivery can happen on another thread.
 */
package com.belrorix.gamepad;

class ConnectorKeyEventTask implements Runnable {
    final GamepadConnector owner;
    KeyEvent event;

    public ConnectorKeyEventTask(GamepadConnector owner, KeyEvent event) {
        this.owner = owner;
        this.event = event;
    }

    public void run() {
        // Checked at run time, since the listener may have been cleared after posting.
        if (this.owner.eventListener != null) {
            this.owner.eventListener.onKeyEvent(this.event);
        }
    }
}
