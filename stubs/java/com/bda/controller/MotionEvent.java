// Stand-in for the controller SDK's MotionEvent (com.bda.controller, not served by any registry):
// only what GamepadService builds and hands to its listeners.
package com.bda.controller;

public final class MotionEvent {
    public final long eventTime;
    public final int controllerId;
    public final int[] axes;
    public final float[] axisValues;
    public final int[] precisionAxes;
    public final float[] precisionValues;

    public MotionEvent(long eventTime, int controllerId, int[] axes, float[] axisValues,
            int[] precisionAxes, float[] precisionValues) {
        this.eventTime = eventTime;
        this.controllerId = controllerId;
        this.axes = axes;
        this.axisValues = axisValues;
        this.precisionAxes = precisionAxes;
        this.precisionValues = precisionValues;
    }
}
