// Stand-in for the controller SDK's KeyEvent (com.bda.controller, not served by any registry):
// only what GamepadService builds and hands to its listeners.
package com.bda.controller;

public final class KeyEvent {
    public final long eventTime;
    public final int controllerId;
    public final int keyCode;
    public final int action;

    public KeyEvent(long eventTime, int controllerId, int keyCode, int action) {
        this.eventTime = eventTime;
        this.controllerId = controllerId;
        this.keyCode = keyCode;
        this.action = action;
    }
}
