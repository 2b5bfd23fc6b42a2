/*
 * Handles a tap on a device list entry. The entry's Device is read from the list's own adapter,
 * and unless its state is already 2 the activity's gamepad manager gets setOption with that
 * device's mac and true.
 */
package com.calmevia.tv.ui;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.calmevia.tv.model.Device;

class DeviceClickListener implements AdapterView.OnItemClickListener {
    final ConnectActivity activity;

    DeviceClickListener(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Adapter adapter = adapterView.getAdapter();
        // The cast assumes the adapter holds Device items; any other item type throws
        // ClassCastException.
        Device item = (Device) adapter.getItem(position);
        if (item.getState() != 2) { //未连接的发送连接指令
            System.out.println("连接手柄mac=" + item.getMac());
            activity.gamepadManager.setOption(item.getMac(), true);
        }
    }
}
