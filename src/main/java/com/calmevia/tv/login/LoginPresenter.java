/*
 * Implemented by LoginPresenterImpl. start and stop bracket the time in which results are
 * delivered.
 */
package com.calmevia.tv.login;

/**
 * Logs in with the name and password that the view holds.
 */
public interface LoginPresenter {
    void start();

    void stop();

    void login();

    void register();
}
