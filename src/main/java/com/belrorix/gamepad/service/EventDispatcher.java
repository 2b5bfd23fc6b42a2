/*
 * Fans each key, motion and state event out to two broadcasters, one for controller clients and
 * one for GamePadEventListener clients. Registration calls are routed to the broadcaster that owns
 * that kind of callback. Every dispatch posts one task per broadcaster, so the two kinds of client
 * receive separate event objects with their own timestamps.
 */
package com.belrorix.gamepad.service;

import com.belrorix.gamepad.GamePadEventListener;

/**
 * Dispatches gamepad events to the registered controller and listener callbacks.
 */
public class EventDispatcher {
	
	final GamepadService service;
	
	final ControllerBroadcaster controllerBroadcaster;
	
	final ListenerBroadcaster listenerBroadcaster;
	
	public EventDispatcher(GamepadService service) {
		this.service = service;
		this.controllerBroadcaster = new ControllerBroadcaster(this.service);
		this.listenerBroadcaster = new ListenerBroadcaster(this.service);
	}
	
	
	
	/**
	 * Lists killed here accept no further registrations.
	 */
	public void killAll() {
		
		controllerBroadcaster.killAll();
		listenerBroadcaster.killAll();
	}


	public void registerKeyListener(com.bda.controller.b listener, int transport)  {
		this.controllerBroadcaster.registerKeyListener(listener, transport);
	}


	public void dispatchKeyEvent(int deviceId,
			int keyCode, int action) {

		controllerBroadcaster.dispatchKeyEvent(deviceId, keyCode, action);
		listenerBroadcaster.dispatchKeyEvent(deviceId, keyCode, action);
	}


	public void dispatchMotionEvent(int deviceId, int[] axisIndices,
			float[] axisValues, int[] buttonIndices, float[] buttonValues) {

		controllerBroadcaster.dispatchMotionEvent(deviceId, axisIndices, axisValues, buttonIndices, buttonValues);
		listenerBroadcaster.dispatchMotionEvent(deviceId, axisIndices, axisValues, buttonIndices, buttonValues);
	}


	public void registerListener(final GamePadEventListener callback, final int transport)  {

		listenerBroadcaster.registerListener(callback, transport);
	}


	public void dispatchStateEvent(int deviceId, int state, int action) {
		
		controllerBroadcaster.dispatchStateEvent(deviceId, state, action);
		listenerBroadcaster.dispatchStateEvent(deviceId, state, action);
	}



	/**
	 * The listener joins the state list and, depending on the transport value, is added to or
	 * removed from the motion list.
	 */
	public void registerMotionListener(com.bda.controller.b listener, final int transport) 
			{
		
		this.controllerBroadcaster.registerMotionListener(listener, transport);
	}


	public void unregisterListener(GamePadEventListener callback, int transport) {

		listenerBroadcaster.unregisterListener(callback, transport);
	}


	/**
	 * Removes the controller callback from the key, motion and state lists together, whatever the
	 * transport value.
	 */
	public void unregisterKeyListener(com.bda.controller.b listener, int transport) {
		
		this.controllerBroadcaster.unregisterListener(listener, transport);
	}
}
