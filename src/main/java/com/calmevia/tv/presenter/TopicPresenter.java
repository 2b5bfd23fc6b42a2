/*
 * resume starts the load; start and stop bracket when it may be shown.
 */
package com.calmevia.tv.presenter;

/**
 * Loads a subject's games for a screen, between the screen's start and stop.
 */
public interface TopicPresenter {
    void start();

    void resume();

    void stop();
}
