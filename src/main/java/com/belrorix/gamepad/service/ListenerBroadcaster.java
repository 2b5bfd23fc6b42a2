/*
 * Holds the callback lists for GamePadEventListener clients and posts one task per event to the
 * service's input handler. Every listener joins both lists. The key list carries key and motion
 * events, and the state list carries state events.
 */
package com.belrorix.gamepad.service;

import android.os.RemoteCallbackList;

import com.belrorix.gamepad.GamePadEventListener;

class ListenerBroadcaster {

	
	final GamepadService service;
	
	final RemoteCallbackList<GamePadEventListener> keyListeners = new RemoteCallbackList<GamePadEventListener>();

	final RemoteCallbackList<GamePadEventListener> stateListeners = new RemoteCallbackList<GamePadEventListener>();

	public ListenerBroadcaster(GamepadService gamepadService) {
		this.service = gamepadService;
	}

	/**
	 * Locks are taken one at a time, so no lock order applies here. After kill, later
	 * registrations are refused.
	 */
	public void killAll() {
		synchronized (keyListeners) {
			keyListeners.kill();
		}
		synchronized (stateListeners) {
			stateListeners.kill();
		}
	}

	public void dispatchKeyEvent(int deviceId, int keyCode, int action) {
		service.inputHandler.post(new KeyEventTask(this, deviceId, keyCode, action));
	}

	
	public void dispatchMotionEvent(int deviceId, int[] deviceIds,
			float[] axes, int[] states, float[] values) {
		service.inputHandler.post(new MotionEventTask(this, deviceId,
				deviceIds, axes, states, values));
	}
	
	
	public void registerListener(GamePadEventListener listener, int action) {
		synchronized (keyListeners) {
			keyListeners.register(listener);
		}
		synchronized (stateListeners) {
			stateListeners.register(listener);
		}
	}

	public void dispatchStateEvent(int deviceId, int state, int action) {
		service.inputHandler.post(new StateEventTask(this, deviceId,
				state, action));
	}
	
	/**
	 * Removes the listener from both lists, whichever action is given.
	 */
	public void unregisterListener(GamePadEventListener listener, int action) {
		synchronized (keyListeners) {
			keyListeners.unregister(listener);
		}
		synchronized (stateListeners) {
			stateListeners.unregister(listener);
		}
	}

}
