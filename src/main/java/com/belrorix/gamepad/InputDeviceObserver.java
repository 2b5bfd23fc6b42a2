/*
 * Watches /dev/input for created and deleted entries. When an entry whose name contains "event" is
 * deleted, it refreshes GamePadClient.deviceIds and starts a DeviceRescanTask on a new thread.
 */
package com.belrorix.gamepad;

import android.os.FileObserver;
import android.view.InputDevice;

public class InputDeviceObserver extends FileObserver{
    public InputDeviceObserver(String path) {
        super(path, FileObserver.CREATE | FileObserver.DELETE);
    }

    @Override
    public void onEvent(int event, String path) {
        // CREATE events match no case and are ignored.
        switch(event){
            case FileObserver.DELETE:
                // an input event node went away: look for unplugged devices
                if(path.contains("event")){
                    GamePadClient.deviceIds = InputDevice.getDeviceIds();
                    Thread deviceRescanner = new Thread(new DeviceRescanTask(this));
                    deviceRescanner.start();
                }
        }
    }
}
