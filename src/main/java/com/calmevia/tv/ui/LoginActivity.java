/*
 * A login and registration form that passes user actions to a presenter and shows the results.
 * Both buttons share one click listener, which receives this activity. The presenter reads the
 * fields through getUsername and getPassword. It calls back the LoginView methods to disable
 * buttons during a request, show toasts for bad input or failure, and open a user info dialog. The
 * presenter is started in onStart and stopped in onStop.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevia.sdk.model.MhtUser;
import com.calmevia.tv.R;
import com.calmevia.tv.login.LoginPresenter;
import com.calmevia.tv.login.LoginPresenterImpl;
import com.calmevia.tv.widget.ToastUtil;

public class LoginActivity extends BaseActivity implements LoginView {

    private Button registerButton;
    private Button loginButton;
    private EditText usernameField;
    private EditText passwordField;

    LoginPresenter presenter;

    private View.OnClickListener clickListener = new LoginClickListener(this);

    @Override
	protected View createContentView() {
		return LayoutInflater.from(this).inflate(R.layout.login_layout, null);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginButton = (Button) findViewById(R.id.button_login);
        registerButton = (Button) findViewById(R.id.button_register);
        usernameField = (EditText) findViewById(R.id.username_field);
        passwordField = (EditText) findViewById(R.id.password_field);
        // This activity is passed twice, once as the context and once as the LoginView.
        presenter = new LoginPresenterImpl(this, this);

        setupListeners();
    }

    private void setupListeners() {
        loginButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getUsername() {
        // Returns the raw field text without trimming or checks.
        return usernameField.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordField.getText().toString();
    }

    @Override
    public void disableRegister() {
        // Disabling the button with progress text stops a second tap from sending another request;
        // enableRegister restores the button.
        registerButton.setEnabled(false);
        registerButton.setText(R.string.login_form_progress);
    }

    @Override
    public void enableRegister() {
        registerButton.setEnabled(true);
        registerButton.setText(R.string.register);
    }

    @Override
    public void showInvalidUsername() {
        ToastUtil.makeText(this, R.string.hint_username, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showInvalidPassword() {
        ToastUtil.makeText(this, R.string.hint_password, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void disableLogin() {
        loginButton.setEnabled(false);
        // Same guard as disableRegister, undone by enableLogin.
        loginButton.setText(R.string.login_form_progress);
    }

    @Override
    public void enableLogin() {
        loginButton.setEnabled(true);
        loginButton.setText(R.string.login);
    }

    @Override
    public void onLoginSuccess(MhtUser user) {
        // Only a toast is shown here; the dialog comes from showUserInfo.
        ToastUtil.makeText(this, R.string.login_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRegisterError(String message) {
        // Shows the same generic failure text as onLoginError, whatever message is passed.
        ToastUtil.makeText(this, R.string.login_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginError(String message) {
        ToastUtil.makeText(this, R.string.login_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUserInfo(MhtUser user) {
        // The dialog is shown before its window content is set, so the custom layout replaces the
        // built-in content.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.MhtDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_layout);
        TextView username = (TextView)window.findViewById(R.id.message_textview);
        TextView score  = (TextView)window.findViewById(R.id.message_textview2);
        Button button = (Button)window.findViewById(R.id.btn_sure);
        // The name and score fill the format arguments of these string resources.
        username.setText(getString(R.string.user_info, user.getUserName()));
        score.setText(getString(R.string.user_score, user.getScore()));
        // The OK button's listener receives both this activity and the dialog.
        button.setOnClickListener(new LoginSuccessDialogListener(this, dialog));
    }

}
