/*
 * Carries out one connect or disconnect request on the handler that connectToDevice posts it to.
 * It broadcasts connecting and then connected, or disconnected, with the address as an extra. A
 * successful connect records the address in connectedAddresses. Each path, a failed connect
 * included, polls one entry from pendingQueue, balancing the add made before posting.
 */
package com.belrorix.gamepad.device;

import android.content.Intent;

class ConnectTask implements Runnable {
    boolean connect;
    final DeviceManager owner;
    String address;

    public ConnectTask(DeviceManager owner, String address, boolean connect) {
        this.owner = owner;
        this.address = address;
        this.connect = connect;
    }

    @Override
    public void run() {
        if (this.connect) {
            Intent intent = new Intent("com.belrorix.gamepad.connecting");
            intent.putExtra("address", this.address);
            this.owner.service.sendBroadcast(intent);
            if (!this.owner.connect(this.address)) {
                // connect has broadcast the error and forgotten the address
                this.owner.pendingQueue.poll();
                return;
            }
            // The connecting intent is reused here and only its action changes.
            intent.setAction("com.belrorix.gamepad.connected");
            intent.putExtra("address", this.address);
            this.owner.service.sendBroadcast(intent);
            if (!this.owner.connectedAddresses.contains(this.address)) {
                this.owner.connectedAddresses.add(this.address);
            }
            this.owner.pendingQueue.poll();
            return;
        }
        this.owner.disconnect(this.address);
        Intent intent = new Intent("com.belrorix.gamepad.disconnected");
        intent.putExtra("address", this.address);
        this.owner.service.sendBroadcast(intent);
        this.owner.pendingQueue.poll();
    }
}
