/*
 * Implemented by whatever shows the score board; onLoaded receives the loaded PointWrapper.
 */
package com.calmevia.tv.loader;

import com.calmevia.sdk.model.PointWrapper;

/**
 * Receives the loaded score board on the main thread.
 */
public interface ScoreBoardLoadListener {
    void onLoaded(PointWrapper scoreBoard);
}
