/*
 * Sends one motion event, stamped with the uptime at construction, to every listener in both the
 * key and motion lists of a ControllerBroadcaster, passing the same object to each.
 */
package com.belrorix.gamepad.service;

import android.os.RemoteException;
import android.os.SystemClock;

import com.bda.controller.MotionEvent;

class BdaMotionEventTask implements Runnable {
	final MotionEvent motionEvent;

	final ControllerBroadcaster broadcaster;

	public BdaMotionEventTask(ControllerBroadcaster broadcaster, int deviceId,
			int[] keys, float[] axes, int[] buttonCodes, float[] buttons) {
		this.broadcaster = broadcaster;
		this.motionEvent = new MotionEvent(SystemClock.uptimeMillis(), deviceId, keys,
				axes, buttonCodes, buttons);
	}

	@Override
	public void run() {
		// Each list is locked on its own, never together, so this task adds no lock-order
		// constraint. Every beginBroadcast is matched by finishBroadcast before that list can
		// broadcast again.
		synchronized (this.broadcaster.keyListeners) {
			int i = broadcaster.keyListeners.beginBroadcast();
			while (i > 0) {
				i--;
				try {
					broadcaster.keyListeners.getBroadcastItem(i).a(this.motionEvent);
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
					broadcaster.motionListeners
							.getBroadcastItem(i).a(this.motionEvent);
				} catch (RemoteException e) {
				}
			}
			broadcaster.motionListeners.finishBroadcast();
		}
	}
}
