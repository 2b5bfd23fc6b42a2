// Stand-in for the controller SDK's StateEvent (com.bda.controller, not served by any registry):
// only what GamepadService builds and hands to its listeners.
package com.bda.controller;

public final class StateEvent {
    public final long eventTime;
    public final int controllerId;
    public final int state;
    public final int action;

    public StateEvent(long eventTime, int controllerId, int state, int action) {
        this.eventTime = eventTime;
        this.controllerId = controllerId;
        this.state = state;
        this.action = action;
    }
}
