/*
 * Delivers one motion event, timestamped when built, to the key list of a ListenerBroadcaster,
 * which carries motion events as well as key events.
 */
package com.belrorix.gamepad.service;

import android.os.RemoteException;
import android.os.SystemClock;

import com.belrorix.gamepad.MotionEvent;

class MotionEventTask implements Runnable {
	final MotionEvent motionEvent;

	final ListenerBroadcaster broadcaster;

	public MotionEventTask(ListenerBroadcaster broadcaster, int deviceId,
			int[] keys, float[] axes, int[] buttonCodes, float[] buttons) {
		super();
		this.broadcaster = broadcaster;
		this.motionEvent = new MotionEvent(SystemClock.uptimeMillis(), deviceId, keys,
				axes, buttonCodes, buttons);
	}

	@Override
	public void run() {
		// The lock prevents overlapping broadcasts, each beginBroadcast is paired with
		// finishBroadcast, and dead listeners are passed over by ignoring RemoteException.
		synchronized (this.broadcaster.keyListeners) {
			int i = broadcaster.keyListeners.beginBroadcast();
			while (i > 0) {
				i--;
				try {
					broadcaster.keyListeners.getBroadcastItem(i).onMotionEvent(this.motionEvent);
				} catch (RemoteException e) {
				}
			}
			broadcaster.keyListeners.finishBroadcast();
		}
	}
}
