/*
 * Callbacks for the start, stop and failure of a load.
 */
package com.calmevia.tv.views;

public interface LoadingView {
    public abstract void onStartLoading();

    public abstract void onStopLoading();

    public abstract void onLoadFailed();
}
