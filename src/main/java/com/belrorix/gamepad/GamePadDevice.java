/*
 * Holds one record per gamepad; a deviceId of 0 marks a device released by
 * GamePadClient.releaseDevice.
 */
package com.belrorix.gamepad;

import android.util.SparseIntArray;
import android.view.InputDevice;

public class GamePadDevice {

    /**
     * It is volatile because releaseDevice writes it from the rescan thread.
     */
    public volatile int deviceId = 0;
    private InputDevice inputDevice = null;

    private int[] buttonCodes = new int[6];

    private float[] axisValues = new float[6];
    private SparseIntArray keyStates = new SparseIntArray();

    public GamePadDevice(){
        buttonCodes[0] = 0;
        buttonCodes[1] = 1;
        buttonCodes[2] = 11;
        buttonCodes[3] = 14;
        buttonCodes[4] = 17;
        buttonCodes[5] = 18;
    }

}
