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
                	int count = activity.gamepadManager.getDeviceCount(2);
                	for (int i = 0; i < count; i++) {
                		Device device = new Device();
                		int id = activity.gamepadManager.getDeviceId(i);
                		device.setMac(activity.gamepadManager.getMac(id));
                		device.setName(activity.gamepadManager.getName(id));
                		device.setState(2);
                		boolean ok = false;
                		//查找列表中是否已有相同设备
                		Iterator iterator = activity.devices.iterator();
                		while (iterator.hasNext()) {
                			Device d = (Device) iterator.next();
                			if (activity.gamepadManager.getMac(id).equals(d.getMac())) {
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
