/*
 * Merges the gamepad manager's reported devices into the connect screen's device list when message
 * 2 arrives; other messages are ignored.
 */
package com.calmevia.tv.ui;

import android.os.Handler;
import android.os.Message;

import com.calmevia.tv.model.Device;

import java.util.Iterator;

class ConnectHandler extends Handler {

	final ConnectActivity activity;
	
	ConnectHandler(ConnectActivity activity) {
		this.activity = activity;
	}
	
	@Override 
    public void handleMessage(Message msg) { 
        switch(msg.what){
            case 2:
                {
                	// getKeyState(2) gives the count; each index i is mapped to an id by
                	// getButtonState, and that id supplies the mac and name.
                	int count = activity.gamepadManager.getKeyState(2);
                	for (int i = 0; i < count; i++) {
                		Device device = new Device();
                		int id = activity.gamepadManager.getButtonState(i);
                		device.setMac(activity.gamepadManager.getDeviceName(id));
                		device.setName(activity.gamepadManager.getButtonName(id));
                		device.setState(2);
                		boolean ok = false;
                		//查找列表中是否已有相同设备
                		Iterator iterator = activity.devices.iterator();
                		while (iterator.hasNext()) {
                			Device d = (Device) iterator.next();
                			if (activity.gamepadManager.getDeviceName(id).equals(d.getMac())) {
                				d.setState(2);
                				activity.deviceAdapter.notifyDataSetChanged();
                				ok = true;
                				break;
                			}
                		}
                		
                		if (!ok) {
                			activity.devices.add(device);
                			activity.deviceAdapter.notifyDataSetChanged();
                		}
                	}
                }
                break;
            default:
                break;
        }
    } 
	
}
