/*
 * Delivers one key event, timestamped at construction, to every listener in the key list of a
 * ListenerBroadcaster when run on the input thread.
 */
package com.belrorix.gamepad.service;

import android.os.RemoteException;
import android.os.SystemClock;

import com.belrorix.gamepad.KeyEvent;

class KeyEventTask implements Runnable {
	final KeyEvent keyEvent;
	final ListenerBroadcaster broadcaster;

	public KeyEventTask(ListenerBroadcaster broadcaster, int deviceId, int keyCode, int action) {
		this.broadcaster = broadcaster;
		this.keyEvent = new KeyEvent(SystemClock.uptimeMillis(), deviceId, action, keyCode);
	}

	@Override
	public void run() {
		// The list lock keeps broadcasts from overlapping, and RemoteException from a dead
		// listener is ignored so that delivery continues.
		synchronized (this.broadcaster.keyListeners) {
			int i = broadcaster.keyListeners.beginBroadcast();
			while (i > 0) {
				i--;
				try {
					broadcaster.keyListeners.getBroadcastItem(i).onKeyEvent(keyEvent);
				} catch (RemoteException e) {
				}
			}
			broadcaster.keyListeners.finishBroadcast();
		}
	}
}
