/*
 * Finds input devices that have gone away and releases their gamepads. It runs on a thread that
 * InputDeviceObserver starts for each deleted event node. After a 100 ms pause it reads the
 * current ids and collects each id in GamePadClient.deviceIds that is missing from them. It then
 * releases any GamePadDevice mapped to such an id and stores the new id list as the baseline.
 */
package com.belrorix.gamepad;

import android.view.InputDevice;

import java.util.ArrayList;
import java.util.Iterator;

class DeviceRescanTask implements Runnable {

    final InputDeviceObserver observer;

    DeviceRescanTask(InputDeviceObserver observer){
        this.observer = observer;
    }

    @Override
    public void run() {
        try {
            Thread.currentThread().sleep(100);//sleep for 100 milliseconds
        } catch (Exception ie){
            ie.printStackTrace();
        }
        int[] newDeviceIds = InputDevice.getDeviceIds();
        if(!newDeviceIds.equals(GamePadClient.deviceIds)){
            ArrayList<Integer> deviceIds = new ArrayList<Integer>();
            // This is a linear search, where j reaches newDeviceIds.length only when the old id is
            // absent. With old {3, 5, 7} and new {3, 7}, id 5 runs j to 2 and is collected, while
            // 3 and 7 stop early.
            for(int i = 0; i < GamePadClient.deviceIds.length; i++){
                int j = 0;
                for(; j < newDeviceIds.length; j++){
                    if(GamePadClient.deviceIds[i] != newDeviceIds[j]){
                        continue;
                    } else {
                        break;
                    }
                }
                if(j == newDeviceIds.length){
                    deviceIds.add(GamePadClient.deviceIds[i]);
                }
            }

            Iterator<Integer> devIterator = GamePadClient.
                    gamepadsByDeviceId.keySet().iterator();
            for(int i = 0; i < GamePadClient.gamepadsByDeviceId.size(); i++) {
                Integer devId = devIterator.next().intValue();
                if (devIterator.hasNext()) {
                    continue;
                }
            }
            for(int i = 0; i < deviceIds.size(); i++) {
                GamePadDevice disconnectedDevice =
                        GamePadClient.gamepadsByDeviceId.get(deviceIds.get(i));
                if (disconnectedDevice != null) {
                    // releaseDevice reads drv.deviceId before setting it to 0; the key for the
                    // removal below comes from the list, so it still matches afterwards.
                    GamePadClient.releaseDevice(disconnectedDevice);
                    GamePadClient.gamepadsByDeviceId.remove(deviceIds.get(i));
                }
            }
            GamePadClient.deviceIds = newDeviceIds;
        }
    }
}
