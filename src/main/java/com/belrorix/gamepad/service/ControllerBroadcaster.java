/*
 * Keeps three remote callback lists for controller clients and hands events to the service's input
 * thread. Each dispatch wraps its arguments in a task and posts it to inputHandler, which exists
 * only after the service's onCreate. Where two list locks nest, state comes before key or motion
 * and key before motion. Keeping that order avoids deadlock between registration, removal and
 * shutdown.
 */
package com.belrorix.gamepad.service;

import android.os.RemoteCallbackList;

class ControllerBroadcaster {

	
	final GamepadService service;
	
	final RemoteCallbackList<com.bda.controller.b> keyListeners = new RemoteCallbackList<com.bda.controller.b>();

	final RemoteCallbackList<com.bda.controller.b> motionListeners = new RemoteCallbackList<com.bda.controller.b>();

	final RemoteCallbackList<com.bda.controller.b> stateListeners = new RemoteCallbackList<com.bda.controller.b>();

	public ControllerBroadcaster(GamepadService gamepadService) {
		this.service = gamepadService;
	}

	/**
	 * After kill, each list drops its callbacks and refuses any later register call.
	 */
	public void killAll() {
		
		synchronized (keyListeners) {
			keyListeners.kill();
			synchronized (motionListeners) {
				motionListeners.kill();
			}
		}
		
		synchronized (stateListeners) {
			stateListeners.kill();
		}
	}

	public void dispatchKeyEvent(int deviceId, int keyCode, int action) {
		service.inputHandler.post(new BdaKeyEventTask(this, deviceId, keyCode, action));
	}

	
	public void dispatchMotionEvent(int deviceId, int[] deviceIds,
			float[] axes, int[] states, float[] values) {
		service.inputHandler.post(new BdaMotionEventTask(this, deviceId,
				deviceIds, axes, states, values));
	}
	
	
	/**
	 * The listener always joins stateListeners. Action 5 also adds it to keyListeners, 6 removes
	 * it from keyListeners, and any other value changes only the state list.
	 */
	public void registerKeyListener(com.bda.controller.b listener, int action) {
		synchronized (stateListeners) {
			stateListeners.register(listener);
			switch (action) {
			default:
				break;
			case 5:
				synchronized (keyListeners) {
					keyListeners.register(listener);
				}
				break;

			case 6:
				synchronized (keyListeners) {
					keyListeners.unregister(listener);
				}
				break;
			}
		}
	}

	public void dispatchStateEvent(int deviceId, int state, int action) {
		service.inputHandler.post(new BdaStateEventTask(this, deviceId,
				state, action));
	}
	
	public void registerMotionListener(com.bda.controller.b listener, int action) {
		synchronized (stateListeners) {
			stateListeners.register(listener);
			switch (action) {
			default:
				break;

			case 5:
				synchronized (motionListeners) {
					motionListeners.register(listener);
				}
				break;

			case 6:
				synchronized (motionListeners) {
					motionListeners.unregister(listener);
				}
			}
		}
	}

	/**
	 * Removes the listener from all three lists whatever the action.
	 */
	public void unregisterListener(com.bda.controller.b listener, int action) {
		synchronized (keyListeners) {
			keyListeners.unregister(listener);
			synchronized (motionListeners) {
				motionListeners.unregister(listener);
			}
		}
		
		synchronized (stateListeners) {
			stateListeners.unregister(listener);
		}
	}
}
