/*
 * Receives service connection status codes with a text description.
 */
package com.belrorix.gamepad;

public abstract interface GamePadConnectionListener {
    public abstract void onServiceStatus(int status, String description);
}
