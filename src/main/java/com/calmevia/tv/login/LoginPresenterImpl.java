/*
 * login validates the view's fields, disables the button and runs the sign-in on a new thread. The
 * outcome is posted to the main thread and handed to the view only while the presenter is started.
 */
package com.calmevia.tv.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calmevia.sdk.api.MhtUserApi;
import com.calmevia.sdk.model.MhtLoginResult;
import com.calmevia.sdk.model.MhtUser;
import com.calmevia.tv.ui.LoginView;

/**
 * Checks the fields, then signs in on the server (user.signin). The API has no registration call
 * (CalmeViaApi only names user.register), so register refuses once the fields are checked.
 */
public class LoginPresenterImpl implements LoginPresenter {
    private final LoginView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Gates posted results: start sets it and stop clears it.
     */
    private boolean started;

    public LoginPresenterImpl(Context context, LoginView view) {
        this.view = view;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    /** True when both fields hold something; otherwise the view is told which one is missing. */
    private boolean checkFields() {
        // The name is trimmed, so a name of only spaces is refused. The password is checked
        // untrimmed, so spaces count.
        if (view.getUsername().trim().length() == 0) {
            view.showInvalidUsername();
            return false;
        }
        if (view.getPassword().length() == 0) {
            view.showInvalidPassword();
            return false;
        }
        return true;
    }

    @Override
    public void login() {
        if (!checkFields()) {
            return;
        }
        // Read again after the check; the trimmed name is what is sent.
        final String name = view.getUsername().trim();
        final String password = view.getPassword();
        // Stays disabled until the posted result runs, which prevents a second request while one
        // is pending.
        view.disableLogin();
        new Thread() {
            @Override
            public void run() {
                MhtUser user = null;
                String error = null;
                try {
                    MhtLoginResult result = new MhtUserApi().login(name, password);
                    // A null result or any exception ends with no user; the message is the
                    // exception's and may be null.
                    user = result.getMhtUser();
                } catch (Exception e) {
                    error = e.getMessage();
                }
                final MhtUser signedIn = user;
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After stop, the result is dropped and the button is not re-enabled.
                        if (!started) {
                            return;
                        }
                        view.enableLogin();
                        // Success needs a non-null user; anything else goes to onLoginError.
                        if (signedIn == null) {
                            view.onLoginError(message);
                        } else {
                            view.onLoginSuccess(signedIn);
                            view.showUserInfo(signedIn);
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void register() {
        // A missing field is reported first; with both fields filled, the refusal carries a null
        // message.
        if (checkFields()) {
            view.onRegisterError(null);
        }
    }
}
