/*
 * Bound Android service that hosts the gamepad stack, building the device core, both dispatchers
 * and three binders when the instance is created. onBind hands out one binder per bind action.
 * onCreate starts two handler threads and then initialises the core. onDestroy disables the
 * callback lists, shuts the core down and stops the threads.
 */
package com.belrorix.gamepad.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import com.belrorix.gamepad.device.DeviceManager;

public final class GamepadService extends Service {
	
	// ===========================================================
	// Constants
	// ===========================================================

	private final static String LOG_TAG = "GamepadService";

	// ===========================================================
	// Fields
	// ===========================================================

	public Handler inputHandler = null;
	public Handler eventHandler = null;
	
	/**
	 * A thread must be started before its looper is read, so the handlers are built only in
	 * onCreate. Until then inputHandler is null and no event can be dispatched.
	 */
	final HandlerThread inputThread = new HandlerThread("", Process.THREAD_PRIORITY_DEFAULT);
	final HandlerThread eventThread = new HandlerThread("", Process.THREAD_PRIORITY_DEFAULT);
	
	final GamepadServiceBinder gamepadBinder = new GamepadServiceBinder(this);

	final GamepadManagerBinder managerBinder = new GamepadManagerBinder(this);

	final GamepadControllerStub controllerBinder = new GamepadControllerStub(this);
	
	/**
	 * Dispatchers and binders receive this service during construction, before onCreate has run.
	 */
	public final EventDispatcher eventDispatcher = new EventDispatcher(this);
	
	public final ListenerRegistry stateDispatcher = new ListenerRegistry(this);

	public final DeviceManager gamepadCore = new DeviceManager(this);

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public IBinder onBind(Intent intent) {
		
		if ( DebugFlags.debugLogging ) {
			Log.v(LOG_TAG, "GamepadService : onBind().");
		}
	
		// The intent's action selects the binder, and any other action, or none, returns null.
		return "com.bda.controller.IControllerService".equals(intent.getAction()) ?
				controllerBinder :
				"com.belrorix.gamepad.IGamePadService".equals(intent.getAction()) ?
						gamepadBinder :
						"com.belrorix.gamepad.IGamePadManager".equals(intent.getAction()) ?
								managerBinder :
								null;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		
		if ( DebugFlags.debugLogging ) {
			Log.v(LOG_TAG, "GamepadService : onCreate().");
		}
		
		inputThread.start();
		inputHandler = new Handler(inputThread.getLooper());

		eventThread.start();
		eventHandler = new Handler(eventThread.getLooper());

		// Initialised last, once both handler threads are running.
		gamepadCore.init();
	}

	@Override
	public void onDestroy() {

		if ( DebugFlags.debugLogging ) {
			Log.v(LOG_TAG, "GamepadService : onDestroy().");
		}
		
		// Callback lists are killed first so that no listener joins while the core shuts down.
		// Quitting the threads afterwards discards any queued event tasks without running them.
		eventDispatcher.killAll();
		stateDispatcher.killAll();
		gamepadCore.shutdown();
		
		inputThread.quit();
		eventThread.quit();
		
		super.onDestroy();

	}

	@Override
	public void onRebind(Intent intent) {
		
		if ( DebugFlags.debugLogging ) {
			Log.v(LOG_TAG, "GamepadService : onRebind().");
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if ( DebugFlags.debugLogging ) {
			Log.v(LOG_TAG, "GamepadService : onStartCommand().");
		}
		
		// Service should stay alive...
		return START_STICKY;
		
	}

	@Override
	public boolean onUnbind(Intent intent) {
		
		if ( DebugFlags.debugLogging ) {
			Log.v(LOG_TAG, "GamepadService : onUnBind().");
		}

		// Allow onRebind()
		return true;
		
	}

	
}
