/*
 * One listener instance is set on both buttons. Each click only forwards to the presenter's login
 * or register, and clicks from any other view are ignored.
 */
package com.calmevia.tv.ui;

import android.view.View;

import com.calmevia.tv.R;

/**
 * Serves both buttons of the login screen, told apart by the clicked view's id.
 */
class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_login) {
            activity.presenter.login();
        } else if (v.getId() == R.id.button_register) {
            activity.presenter.register();
        }
    }
}
