/*
 * Implements the manager interface by forwarding each query or command to the service's device
 * core and each callback change to the service's dispatchers. Callbacks are registered with
 * transport 0, and null callbacks are ignored.
 */
package com.belrorix.gamepad.service;

import com.belrorix.gamepad.GamePadEventListener;
import com.belrorix.gamepad.GamePadManagerStub;
import com.belrorix.gamepad.GamepadMonitor;

class GamepadManagerBinder extends GamePadManagerStub {

	GamepadService service = null;
	
	GamepadManagerBinder(GamepadService service) {

		this.service = service;
	}

	@Override
	public float getAxisValue(int deviceIndex, int axisIndex) {
		return service.gamepadCore.getAxisValue(deviceIndex, axisIndex);
	}

	@Override
	public int getButtonState(int deviceIndex, int buttonIndex) {

		return service.gamepadCore.getButton(deviceIndex, buttonIndex);
	}

	@Override
	public String getDeviceDescriptor(int deviceIndex) {

		return service.gamepadCore.getName(deviceIndex);
	}
	
	/**
	 * Answers with the device core's address for the device, not its name.
	 */
	@Override
	public String getDeviceName(int deviceIndex) {
		return service.gamepadCore.getAddress(deviceIndex);
	}
	

	@Override
	public int getDeviceFlags(int deviceIndex) {
	
		return service.gamepadCore.getStatus(deviceIndex);
	}

	@Override
	public int getDeviceSource(int deviceIndex) {
		return service.gamepadCore.slotAt(deviceIndex);
	}

	/**
	 * Returns the core's countDevices result for this index.
	 */
	@Override
	public int getDeviceType(int deviceIndex) {
		return service.gamepadCore.countDevices(deviceIndex);
	}

	/**
	 * Reads the raw axis value at this index as the hat state.
	 */
	@Override
	public int getHatState(int deviceIndex, int hatIndex) {

		return service.gamepadCore.getAxisRaw(deviceIndex, hatIndex);
	}

	@Override
	public void registerDeviceCallback(GamepadMonitor callback) {
		// Monitors go to the state listener registry, while event listeners go to the event
		// dispatcher.
		if (callback != null) {
			service.stateDispatcher.registerStatus(callback, 0);
		}
	}

	@Override
	public void registerEventListener(GamePadEventListener callback) {
		if (callback != null) {
			service.eventDispatcher.registerListener(callback, 0);
		}
	}

	@Override
	public void setLedState(int deviceIndex, int state) {
		service.gamepadCore.sendFeedback(deviceIndex, state);
	}

	@Override
	public void setOption(String name, boolean state) {
		service.gamepadCore.connectDevice(name, state);
	}

	/**
	 * start resumes the device core and stop pauses it. Neither touches registered callbacks,
	 * which stay until unregistered or until the service is destroyed.
	 */
	@Override
	public void start() {

		service.gamepadCore.onResume();
	}

	@Override
	public void stop() {

		service.gamepadCore.onPause();
	}

	@Override
	public void unregisterDeviceCallback(GamepadMonitor callback) {
		if ( callback != null ) {
			service.stateDispatcher.unregisterStatus(callback, 0);
		}
	}

	@Override
	public void unregisterEventListener(GamePadEventListener callback) {
		if ( callback != null ) {
			service.eventDispatcher.unregisterListener(callback, 0);
		}
	}
	

}
