/*
 * Delivers one device state change, timestamped when built, to every listener in the state list of
 * a ListenerBroadcaster.
 */
package com.belrorix.gamepad.service;

import android.os.RemoteException;
import android.os.SystemClock;

import com.belrorix.gamepad.StateEvent;

class StateEventTask implements Runnable {
	final StateEvent stateEvent;
	
	final ListenerBroadcaster broadcaster;

	public StateEventTask(ListenerBroadcaster broadcaster, int deviceId, int state, int action) {
		super();
		this.broadcaster = broadcaster;
		this.stateEvent = new StateEvent(SystemClock.uptimeMillis(), deviceId, state, action);
	}

	@Override
	public void run() {
		// Iterates from the last index down and ignores RemoteException so that one dead listener
		// does not stop delivery to the rest.
		synchronized (this.broadcaster.stateListeners) {
			int i = broadcaster.stateListeners.beginBroadcast();
			while (i > 0) {
				i--;
				try {
					broadcaster.stateListeners
							.getBroadcastItem(i).onStateEvent(stateEvent);
				} catch (RemoteException e) {
				}
			}
			broadcaster.stateListeners.finishBroadcast();
		}
	}
}
