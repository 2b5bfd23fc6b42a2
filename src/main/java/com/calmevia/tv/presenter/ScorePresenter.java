/*
 * setCallback names who receives the board; start and stop bracket when it may be delivered.
 */
package com.calmevia.tv.presenter;

import com.calmevia.tv.loader.ScoreBoardLoadListener;

/**
 * Loads the score board for a screen and hands it to the callback.
 */
public interface ScorePresenter {
    void setCallback(ScoreBoardLoadListener callback);

    void start();

    void resume();

    void stop();
}
