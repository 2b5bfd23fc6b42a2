/*
 * start and stop bracket the time results may reach the view; loadUpdates starts one search.
 */
package com.calmevia.tv.presenter;

/**
 * Finds the installed games that have a newer version on the server.
 */
public interface AppUpdateViewPresenter {
    void start();

    void stop();

    void loadUpdates();

    void onScrollStart(int scrollPosition);
}
