/*
 * resume starts the load; start and stop bracket when results are handed on.
 */
package com.calmevia.tv.presenter;

/**
 * Loads what a screen shows before anything is asked, between the screen's start and stop.
 */
public interface StatsPresenter {
    void start();

    void resume();

    void stop();
}
