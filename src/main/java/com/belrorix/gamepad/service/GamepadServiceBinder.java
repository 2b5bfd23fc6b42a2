/*
 * Implements the service interface by forwarding queries to the device core and callback changes
 * to the service's dispatchers, always with transport 0. Null callbacks are ignored.
 */
package com.belrorix.gamepad.service;

import com.belrorix.gamepad.GamePadEventListener;
import com.belrorix.gamepad.GamepadMonitor;
import com.belrorix.gamepad.GamepadServiceStub;

public class GamepadServiceBinder extends GamepadServiceStub {

	final GamepadService service;
	
	GamepadServiceBinder(GamepadService gamepadService) {
		super();
		this.service = gamepadService;
	}

	@Override
	public int getAxisCount(int deviceIndex,  int axisType) {
		// Returns the core's raw axis value for the given type as the axis count.
		return service.gamepadCore.getAxisRaw(deviceIndex, axisType);
	}

	@Override
	public int getButtonState(int deviceIndex) {
		return 0;
	}

	@Override
	public float getAxisValue(int deviceIndex,  int buttonIndex) {
		return service.gamepadCore.getAxisValue(deviceIndex, buttonIndex);
	}

	@Override
	public int getKeyCount(int deviceIndex) {

		return 0;
	}

	/**
	 * Key flags come from the core's button state for that key code.
	 */
	@Override
	public int getKeyFlags(int deviceIndex, int keyCode) {

		return service.gamepadCore.getButton(deviceIndex, keyCode);
	}

	/**
	 * Returns the core's countDevices result for the index.
	 */
	@Override
	public int getKeyState(int deviceIndex) {

		return service.gamepadCore.countDevices(deviceIndex);
	}

	@Override
	public void registerListener(GamePadEventListener callback) {
		if (callback != null) {
			service.eventDispatcher.registerListener(callback, 0);
		}
	}

	/**
	 * Monitors go to the state listener registry, not to the event dispatcher used by
	 * registerListener.
	 */
	@Override
	public void registerMonitor(GamepadMonitor callback) {
		if ( callback != null ) {
			service.stateDispatcher.registerStatus(callback, 0);
		}
	}

	@Override
	public void unregisterListener(GamePadEventListener callback) {
		if ( callback != null ) {
			service.eventDispatcher.unregisterListener(callback, 0);
		}
	}

	@Override
	public void unregisterMonitor(GamepadMonitor callback) {
		if ( callback != null ) {
			service.stateDispatcher.unregisterStatus(callback, 0);
		}
	}

	@Override
	public String getDeviceName(int deviceIndex) {
		return null;
	}
	
	
}
