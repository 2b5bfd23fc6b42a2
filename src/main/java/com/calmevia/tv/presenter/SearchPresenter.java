/*
 * resume sends the search; getResultCount reads the total from the last answer.
 */
package com.calmevia.tv.presenter;

/**
 * Runs one keyword search for a screen, between the screen's start and stop.
 */
public interface SearchPresenter {
    void start();

    void resume();

    void stop();

    /** The number of games that match the keyword on the server. */
    int getResultCount();
}
