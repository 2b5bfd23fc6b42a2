/*
 * Delivers one key press or release to controller listeners on the thread that runs it. The
 * constructor stamps the event with the current uptime and builds a second copy for key listeners.
 * run sends that copy to the key list and the unchanged event to the motion list.
 */
package com.belrorix.gamepad.service;

import android.os.RemoteException;
import android.os.SystemClock;

import com.bda.controller.KeyEvent;

class BdaKeyEventTask implements Runnable {
	final KeyEvent keyEvent;
	final KeyEvent modifiedKeyEvent;
	final ControllerBroadcaster broadcaster;

	public BdaKeyEventTask(ControllerBroadcaster broadcaster,
			int deviceId, int keyCode, int action) {
		this.broadcaster = broadcaster;
		
		long now = SystemClock.uptimeMillis();
		
		this.keyEvent = new KeyEvent(now, deviceId, keyCode, action);

		// Key listeners receive codes 99 and 100 shifted down by one.
		switch(keyCode) {
		case 99:
			this.modifiedKeyEvent = new KeyEvent(now, deviceId, 98, action);
			break;
		case 100:
			this.modifiedKeyEvent = new KeyEvent(now, deviceId, 99, action);
			break;
		default:
			this.modifiedKeyEvent = this.keyEvent;
		}
	}

	@Override
	public void run() {
		// A RemoteCallbackList allows only one active broadcast, so the list's lock serialises
		// them. RemoteException from a departed process is ignored so that later listeners still
		// receive the event.
		synchronized (this.broadcaster.keyListeners) {
			int i = broadcaster.keyListeners.beginBroadcast();
			while (i > 0) {
				i--;
				try {
					broadcaster.keyListeners
							.getBroadcastItem(i).a(modifiedKeyEvent);
				} catch (RemoteException e) {
				}
			}
			broadcaster.keyListeners.finishBroadcast();
		}

		synchronized (this.broadcaster.motionListeners) {
			int i = broadcaster.motionListeners.beginBroadcast();
			while (i > 0) {
				i--;
				try {
					broadcaster.motionListeners.getBroadcastItem(i).a(this.keyEvent);
				} catch (RemoteException e) {
				}
			}
			broadcaster.motionListeners.finishBroadcast();
		}
	}
}
