/*
 * Relays the Bluetooth broadcasts registered in DeviceManager.init to the manager. Bond-state
 * changes to none or bonded call onUnbonded or onBonded. An ACL disconnect queues a disconnect
 * only for an address listed in connectedAddresses. The other registered actions reach onReceive
 * and are ignored.
 */
package com.belrorix.gamepad.device;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeviceReceiver extends BroadcastReceiver {
    final DeviceManager manager;


    DeviceReceiver(DeviceManager uPad) {
        this.manager = uPad;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device;
        String action = intent.getAction();
        if (action.equals("android.bluetooth.device.action.BOND_STATE_CHANGED")) {
            // A missing extra yields Integer.MIN_VALUE, which matches no case, so the broadcast is
            // ignored; the bonding state is ignored as well.
            switch (intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE)) {
                // BOND_NONE
                case BluetoothDevice.BOND_NONE:
                    device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    this.manager.onUnbonded(device);
                    break;
                // BOND_BONDED
                case BluetoothDevice.BOND_BONDED:
                    device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    this.manager.onBonded(device);
                    break;
            }
        } else if (action.equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
            device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            if (this.manager.connectedAddresses.contains(device.getAddress())) {
                this.manager.connectToDevice(device.getAddress(), false, 0);
            }
        }
    }
}
