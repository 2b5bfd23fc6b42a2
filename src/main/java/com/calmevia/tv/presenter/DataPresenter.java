/*
 * start and stop set when results may be handed on; load starts one fetch.
 */
package com.calmevia.tv.presenter;

/**
 * Loads the first page's recommended games while started.
 */
public interface DataPresenter {
	void start();

	void stop();

	void load();
}
