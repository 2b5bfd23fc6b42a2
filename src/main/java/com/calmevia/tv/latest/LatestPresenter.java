/*
 * Implemented by LatestPresenterImpl: start begins a load, and stop ends its delivery.
 */
package com.calmevia.tv.latest;

/**
 * Loads the newest games while the screen is visible.
 */
public interface LatestPresenter {
    void start();

    void stop();
}
