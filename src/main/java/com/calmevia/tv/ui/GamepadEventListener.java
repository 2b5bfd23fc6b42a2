/*
 * Keeps the connect activity's device list in step with gamepad state events; key and motion
 * events are ignored. For code 0 it resets every listed device to state 1, then sets state 2 on
 * each listed device whose mac matches a device the manager reports. For code 1 it sets state 2 on
 * the first listed device matching the event's device, or appends a new Device in state 2 built
 * from the manager's lookups. Every state change is followed by notifyDataSetChanged on the
 * activity's adapter.
 */
package com.calmevia.tv.ui;

import com.calmevia.tv.model.Device;
import com.belrorix.gamepad.KeyEvent;
import com.belrorix.gamepad.MotionEvent;
import com.belrorix.gamepad.StateEvent;
import com.belrorix.gamepad.GamePadListener;

class GamepadEventListener implements GamePadListener {
    final ConnectActivity activity;

    GamepadEventListener(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyEvent(KeyEvent event) {

    }

    @Override
    public void onMotionEvent(MotionEvent event) {

    }

    @Override
    public void onStateEvent(StateEvent event) {
        // Only events whose getState() equals 1 are handled; any other value does nothing.
        if (event.getState() == 1) {
            switch (event.getCode()) {
                case 0:
                    // The count comes from getKeyState(2); each index below it maps to a device id
                    // through getButtonState(i).
                    int nConnectedDeviceCount = activity.gamepadManager.getKeyState(2);
                    System.out.println("nConnectedDeviceCount=" + nConnectedDeviceCount);
                    Device addDevice = new Device();
                    // Every listed device is reset to state 1 first; the connected ones then get 2.
                    for (Device d : activity.devices) {
                        d.setState(1);
                        activity.deviceAdapter.notifyDataSetChanged();
                    }
                    // With a count of 0 or less, every device stays at state 1; with a count of 2,
                    // indexes 0 and 1 are checked, and listed devices matching neither stay at 1.
                    if (nConnectedDeviceCount > 0) {
                        for (int i = 0; i < nConnectedDeviceCount; i++) {
                            int deviceId = activity.gamepadManager.getButtonState(i);
                            addDevice.setMac(activity.gamepadManager.getDeviceName(deviceId));
                            addDevice.setName(activity.gamepadManager.getButtonName(deviceId));
                            addDevice.setState(2); //连接上
                            // A listed device gets state 2 when its mac matches the device at index i.
                            for (Device d : activity.devices) {
                                // getDeviceName(deviceId) must not return null here, since equals
                                // is called on it.
                                if (activity.gamepadManager.getDeviceName(deviceId).equals(d.getMac())) { //设置当前详单为已连接状态
                                    d.setState(2);
                                    activity.deviceAdapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }
                    break;
                case 1:
                    System.out.println("StateEvent.CONNECTED");
                    boolean isNew = true;
                    for (Device d : activity.devices) {
                        // The first listed device with a matching mac is set to 2 and the loop
                        // stops, so later entries with the same mac are left unchanged.
                        if (d.getMac().equals(activity.gamepadManager.getDeviceName(event.getDeviceId()))) { //刷新连接状态
                            isNew = false;
                            d.setState(2);
                            activity.deviceAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    // isNew stays true only when no listed mac matched; then a new entry in state 2 is
                    // appended.
                    if (isNew) { //添加设备
                        Device d = new Device();
                        // The mac and name of the new entry come from the manager, looked up by
                        // the event's device id.
                        int deviceId = event.getDeviceId();
                        d.setMac(activity.gamepadManager.getDeviceName(deviceId));
                        d.setName(activity.gamepadManager.getButtonName(deviceId));
                        d.setState(2);
                        activity.devices.add(d);
                        activity.deviceAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
