/*
 * Lets the presenter read the typed username and password and switch buttons on or off without
 * touching Android views; the success and error callbacks carry either the user or a message.
 */
package com.calmevia.tv.ui;

import com.calmevia.sdk.model.MhtUser;

/**
 * What the login presenter drives: the fields it reads, the buttons, the messages and the user's
 * info.
 */
public interface LoginView {
    String getUsername();

    String getPassword();

    void disableRegister();

    void enableRegister();

    void showInvalidUsername();

    void showInvalidPassword();

    void disableLogin();

    void enableLogin();

    void onLoginSuccess(MhtUser user);

    void onRegisterError(String message);

    void onLoginError(String message);

    void showUserInfo(MhtUser user);
}
