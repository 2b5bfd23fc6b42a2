/*
 * Sends one device state change, stamped with the uptime when the task is built, to the state list
 * of a ControllerBroadcaster.
 */
package com.belrorix.gamepad.service;

import android.os.RemoteException;
import android.os.SystemClock;

import com.bda.controller.StateEvent;

class BdaStateEventTask implements Runnable {
	final StateEvent stateEvent;
	
	final ControllerBroadcaster broadcaster;

	public BdaStateEventTask(ControllerBroadcaster broadcaster, int deviceId, int state, int action) {
		this.broadcaster = broadcaster;
		this.stateEvent = new StateEvent(SystemClock.uptimeMillis(), deviceId, state, action);
	}

	@Override
	public void run() {
		// Counts down from the broadcast size and ignores RemoteException so that one dead
		// listener does not stop the rest.
		synchronized (this.broadcaster.stateListeners) {
			int i = broadcaster.stateListeners.beginBroadcast();
			while (i > 0) {
				i--;
				try {
					broadcaster.stateListeners
							.getBroadcastItem(i).a(stateEvent);
				} catch (RemoteException e) {
				}
			}
			broadcaster.stateListeners.finishBroadcast();
		}
	}
}
