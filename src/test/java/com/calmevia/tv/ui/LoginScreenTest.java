/*
 * Drives LoginActivity against the test server. A wrong password is refused with a toast, a blank
 * name is refused before any request is sent, and the right password shows an info dialog with the
 * user's name and total points. Closing that dialog finishes the screen.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.calmevia.sdk.api.PointsApi;
import com.calmevia.sdk.api.TestServer;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    private LoginActivity activity;

    @Before
    public void open() throws Exception {
        // Runs before every test, so each test gets a started server and a new LoginActivity.
        TestServer.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String name, String password) {
        ((EditText) activity.findViewById(R.id.username_field)).setText(name);
        ((EditText) activity.findViewById(R.id.password_field)).setText(password);
        activity.findViewById(R.id.button_login).performClick();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneShowsTheUsersInfo() throws Exception {
        logIn("alice", "not-her-password");
        // The button is disabled as soon as the request is sent and enabled again once the reply
        // is handled, which is what the wait below relies on.
        assertFalse(activity.findViewById(R.id.button_login).isEnabled());
        LoadWait.until(() -> activity.findViewById(R.id.button_login).isEnabled());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.login_failure)));
        // A refused login must show no info dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        logIn("alice", "alice-pass");
        LoadWait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.login_success)));
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.user_info, "alice"),
                ((TextView) info.getWindow().findViewById(R.id.message_textview)).getText().toString());
        // The expected points are fetched from the same server for user id 1, so the check assumes
        // alice is user 1 there.
        int points = new PointsApi().getUserTotalPoints(1).getPoints();
        assertEquals(activity.getString(R.string.user_score, String.valueOf(points)),
                ((TextView) info.getWindow().findViewById(R.id.message_textview2)).getText().toString());
        info.getWindow().findViewById(R.id.btn_sure).performClick();
        assertFalse(info.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyNameIsAskedForBeforeAnyRequest() {
        // A name of only a space counts as empty: the hint toast appears and the button stays
        // enabled, showing that no request was sent.
        logIn(" ", "alice-pass");
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.hint_username)));
        assertTrue(activity.findViewById(R.id.button_login).isEnabled());
    }
}
