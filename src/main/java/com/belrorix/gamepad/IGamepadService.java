/*
 * Binder interface of the gamepad service. Clients register and unregister event listeners and
 * monitors, and ask for key and button states, axis counts and values, key flags and device names
 * by id. Every call crosses a process boundary, so each can throw RemoteException when the remote
 * side fails.
 */
package com.belrorix.gamepad;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Transaction codes: 1 getKeyState, 2 getKeyCount, 3 getButtonState, 4 getDeviceName, 5
 * getKeyFlags, 6 getAxisCount, 7 getAxisValue, 8 to 11 register and unregister of listener and
 * monitor.
 */
public interface IGamepadService extends IInterface {
    void registerListener(GamePadEventListener gamePadEventListener) throws RemoteException;

    void registerMonitor(GamepadMonitor gamepadMonitor) throws RemoteException;

    void unregisterListener(GamePadEventListener gamePadEventListener) throws RemoteException;

    void unregisterMonitor(GamepadMonitor gamepadMonitor) throws RemoteException;

    int getAxisCount(int deviceId, int axisType) throws RemoteException;

    float getAxisValue(int deviceId, int axisId) throws RemoteException;

    int getButtonState(int buttonId) throws RemoteException;

    String getDeviceName(int deviceId) throws RemoteException;

    int getKeyFlags(int axisType, int axisId) throws RemoteException;

    int getKeyState(int keyCode) throws RemoteException;

    int getKeyCount(int axisType) throws RemoteException;

}
