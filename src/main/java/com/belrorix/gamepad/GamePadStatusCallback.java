/*
 * App-side receiver of status reports, each made of a status code, a value and text.
 */
package com.belrorix.gamepad;

public abstract interface GamePadStatusCallback {
    public abstract void onStatus(int status, int value, String info);
}
