/*
 * Polls a test condition until it turns true. Between checks it drains the main looper and sleeps
 * briefly, so that work posted from background threads gets run. It throws an AssertionError once
 * ten seconds pass.
 */
package com.calmevia.tv;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the main looper until a condition holds: the screens' server answers arrive from
 * background threads as posts to it. Fails after ten seconds.
 */
public final class LoadWait {
    private LoadWait() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            // Runs only what is already queued, so the short sleep below gives background threads
            // time to post the next answer.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
