/*
 * Drives ManageActivity's child-lock tile through its AlertDialogs. The lock is set with a
 * six-digit password, a wrong password keeps it on, and the exit button leads to a multiplication
 * question whose right answer clears it. The lock state is read back from the isLockOpened and
 * lockPassword preferences and from the tile title. The confirming button in every dialog here is
 * cancle_btn.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.calmevia.sdk.api.TestServer;
import com.calmevia.tv.ApplicationMain;
import com.calmevia.tv.R;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.ManagerColorView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The manage screen's child-lock tile, as the manage tab has it. */
@RunWith(RobolectricTestRunner.class)
public class ManageScreenLockTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server URL property is set once for the class and never cleared here.
        System.setProperty(ApplicationMain.SERVER_PROPERTY, TestServer.start().baseUrl());
    }

    /**
     * Always acts on the latest alert dialog, so each call targets whichever dialog is open at
     * that moment.
     */
    private static Window answer(int field, String text, int button) {
        Window window = ShadowAlertDialog.getLatestAlertDialog().getWindow();
        ((EditText) window.findViewById(field)).setText(text);
        window.findViewById(button).performClick();
        return window;
    }

    @Test
    public void theChildLockIsSetAndClearedWithThePasswordOrTheMathQuestion() {
        ManageActivity screen = Robolectric.setupActivity(ManageActivity.class);
        ManagerColorView lock = screen.findViewById(R.id.lock_button);

        lock.performClick();
        // A five-digit password is refused with the format-error toast, while the six-digit one
        // below is accepted.
        answer(R.id.lock_password, "12345", R.id.cancle_btn);
        assertEquals(screen.localized("_str_toast_lock_psd_format_error"), ShadowToast.getTextOfLatestToast());
        answer(R.id.lock_password, "123456", R.id.cancle_btn);
        // Setting the lock stores isLockOpened 1 and the password string itself under
        // lockPassword.
        assertEquals(1, PreferenceUtil.getInt(screen, "isLockOpened"));
        assertEquals("123456", PreferenceUtil.getString(screen, "lockPassword"));
        assertEquals(screen.getString(R.string.open_lock), ((TextView) lock.findViewById(R.id.tv_title)).getText().toString());

        lock.performClick();
        // A wrong password shows the input-error toast, and isLockOpened stays 1.
        answer(R.id.lock_password, "654321", R.id.cancle_btn);
        assertEquals(screen.localized("_str_toast_lock_psd_input_error"), ShadowToast.getTextOfLatestToast());
        assertEquals(1, PreferenceUtil.getInt(screen, "isLockOpened"));
        // The exit button on the password dialog brings up the math dialog, which is taken as the
        // latest dialog next.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.exit_btn).performClick();

        AlertDialog math = ShadowAlertDialog.getLatestAlertDialog();
        String question = ((TextView) math.getWindow().findViewById(R.id.question_textview)).getText().toString();
        // Drops "=?" and splits at the multiplication sign, e.g. "7×8=?" gives ["7", "8"].
        String[] operands = question.replace("=?", "").split("\u00d7");
        answer(R.id.answer_e, "0", R.id.cancle_btn);
        assertEquals(screen.localized("_str_toast_lock_key_error"), ShadowToast.getTextOfLatestToast());
        // For the "7×8" example this gives 56; the right product sets isLockOpened to 0 and the
        // tile title to close_lock.
        int product = Integer.parseInt(operands[0]) * Integer.parseInt(operands[1]);
        answer(R.id.answer_e, String.valueOf(product), R.id.cancle_btn);
        assertEquals(0, PreferenceUtil.getInt(screen, "isLockOpened"));
        assertEquals(screen.getString(R.string.close_lock), ((TextView) lock.findViewById(R.id.tv_title)).getText().toString());
    }
}
