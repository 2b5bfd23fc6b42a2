/*
 * Passes the bound screen's registration to the service that created it; a second registration for
 * the same package replaces the first handler.
 */
package com.calmevia.tv.service;

import android.os.Binder;
import android.os.Handler;

/**
 * What a screen gets when it binds MonitorAppService.
 */
public class DownloadBinder extends Binder {
	private final MonitorAppService service;

	DownloadBinder(MonitorAppService service) {
		this.service = service;
	}

	/** The handler gets message 1 each time the package comes to the foreground. */
	public void registerHandler(String packageName, Handler handler) {
		service.watch(packageName, handler);
	}
}
