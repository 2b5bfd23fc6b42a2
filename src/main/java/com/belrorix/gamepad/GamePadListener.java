/*
 * App-side callback for gamepad events, reached through GamePadListenerBridge and declaring no
 * binder exceptions.
 */
package com.belrorix.gamepad;

public abstract interface GamePadListener {
    public abstract void onKeyEvent(KeyEvent keyEvent);
    public abstract void onMotionEvent(MotionEvent motionEvent);
    public abstract void onStateEvent(StateEvent stateEvent);
}
