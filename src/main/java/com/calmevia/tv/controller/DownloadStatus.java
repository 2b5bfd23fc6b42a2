/*
 * Lists the play button's states: refreshStatus picks one, and runPrimaryAction switches on it.
 */
package com.calmevia.tv.controller;

/**
 * What the detail screen's play button offers: start a download, pause or resume it, install the
 * finished file, or update an older installed version. INSTALLED hides the button.
 */
public enum DownloadStatus {
	DOWNLOAD, PAUSE, RESUME, INSTALL, UPDATE, INSTALLED
}
