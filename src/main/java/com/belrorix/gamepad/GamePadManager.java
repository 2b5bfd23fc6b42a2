/*
 * Binder interface for the gamepad service, covering per-device queries by id, LED and option
 * settings, start and stop, and registration of event listeners and device monitors.
 * GamePadManagerStub implements the receiving side and GamePadManagerProxy the calling side.
 */
package com.belrorix.gamepad;

import android.os.IInterface;
import android.os.RemoteException;

public interface GamePadManager extends IInterface {
    float getAxisValue(int deviceId, int axis) throws RemoteException;
    int getButtonState(int deviceId, int buttonId) throws RemoteException;
    String getDeviceDescriptor(int deviceId) throws RemoteException;
    int getDeviceFlags(int deviceId) throws RemoteException;
    String getDeviceName(int deviceId) throws RemoteException;
    int getDeviceSource(int deviceId) throws RemoteException;
    int getDeviceType(int deviceId) throws RemoteException;
    int getHatState(int deviceId, int hatId) throws RemoteException;
    /**
     * Each register and unregister pair takes a binder-backed object, which the stub rebuilds with
     * asInterface on the far side.
     */
    void registerDeviceCallback(GamepadMonitor monitor) throws RemoteException;
    void registerEventListener(GamePadEventListener listener) throws RemoteException;
    void setLedState(int deviceId, int ledId) throws RemoteException;
    void setOption(String option, boolean enabled) throws RemoteException;
    void start() throws RemoteException;
    void stop() throws RemoteException;
    void unregisterDeviceCallback(GamepadMonitor monitor) throws RemoteException;
    void unregisterEventListener(GamePadEventListener listener) throws RemoteException;

}
