/*
 * start and stop set when results reach the view; each load call starts one fetch.
 */
package com.calmevia.tv.presenter;

/**
 * Loads the first page's subjects while started.
 */
public interface MessagePresenter {
	void start();

	void stop();

	void load();
}
