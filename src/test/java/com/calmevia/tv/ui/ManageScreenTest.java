/*
 * Opens the main screen on its manage tab, index 3, before each test. It checks that each menu
 * tile starts its screen and that the cloud tile only shows a toast. The child lock, shown through
 * the static ManageFragment.lockItem, is set and cleared with a password or the math question, and
 * the lock state is read from preferences. The last test checks that lockItem does not outlive a
 * destroyed main screen.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.calmevia.sdk.api.TestServer;
import com.calmevia.tv.R;
import com.calmevia.tv.storage.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManageScreenTest {
    private MainActivity main;

    @Before
    public void openManageTab() throws Exception {
        TestServer.start();
        main = MainScreenTest.openMain();
        // Page 3 is the manage tab, and idling lets its fragment views attach before tiles are
        // looked up by id.
        main.viewPager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reports only the screen
     * started by this click.
     */
    private String opens(int tile) {
        main.findViewById(tile).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private String lockTitle() {
        // lockItem is static on ManageFragment, so it points at the tile of whichever main screen
        // built the manage tab last.
        return ((TextView) ManageFragment.lockItem.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Types the text into the field (0 for none) of the dialog shown last and clicks the button. */
    private static Dialog enter(int field, String text, int button) {
        // getLatestDialog covers plain Dialogs, and passing 0 for the field skips typing, for
        // dialogs that only have buttons.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (field != 0) {
            ((EditText) dialog.findViewById(field)).setText(text);
        }
        dialog.findViewById(button).performClick();
        return dialog;
    }

    @Test
    public void menuOpensEachScreen() {
        assertEquals(DownLoadingManageActivity.class.getName(), opens(R.id.tvDownloading));
        assertEquals(RubbishClearActivity.class.getName(), opens(R.id.tvRubbishClear));
        assertEquals(DownLoadedManageActivity.class.getName(), opens(R.id.tvDownloaded));
        assertEquals(NeedUpdateActivity.class.getName(), opens(R.id.tvNeedUpate));
        assertEquals(MemoryClearActivity.class.getName(), opens(R.id.tvSpeedUp));
        assertEquals(SystemSettingActivity.class.getName(), opens(R.id.tvCommonSetting));
        assertEquals(UninstallAppActivity.class.getName(), opens(R.id.tvUninstall));
        assertEquals(AboutUsActivity.class.getName(), opens(R.id.tvAboutUs));
        // The cloud tile starts no screen and only shows the cloud_expired toast.
        main.findViewById(R.id.tvCloud).performClick();
        assertEquals(main.getString(R.string.cloud_expired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void childLockIsSetWithAPasswordAndClearedWithIt() {
        assertEquals(main.getString(R.string.zh_str_lock_closed), lockTitle());
        main.findViewById(R.id.tvLock).performClick();
        // The first dialog has no field; its OK button leads to the set-password dialog.
        enter(0, null, R.id.lock_ok);
        // Five digits are refused and the dialog stays open, so the next enter() types into the
        // same dialog.
        Dialog setPassword = enter(R.id.lock_password, "12345", R.id.lock_ok);
        assertEquals(main.getString(R.string.zh_str_toast_lock_psd_format_error), ShadowToast.getTextOfLatestToast());
        assertTrue(setPassword.isShowing());
        enter(R.id.lock_password, "123456", R.id.lock_ok);
        assertEquals(1, PreferenceUtil.getInt(main, "isLockOpened"));
        assertEquals(main.getString(R.string.zh_str_lock_opened), lockTitle());

        main.findViewById(R.id.tvLock).performClick();
        // A wrong password keeps the unlock dialog open with the input-error toast.
        Dialog close = enter(R.id.lock_password, "654321", R.id.lock_ok);
        assertEquals(main.getString(R.string.zh_str_toast_lock_psd_input_error), ShadowToast.getTextOfLatestToast());
        assertTrue(close.isShowing());
        enter(R.id.lock_password, "123456", R.id.lock_ok);
        assertEquals(0, PreferenceUtil.getInt(main, "isLockOpened"));
        assertEquals(main.getString(R.string.zh_str_lock_closed), lockTitle());
    }

    @Test
    public void aForgottenLockPasswordGivesWayToTheMathQuestion() {
        // Seeds the preferences directly, so the tile click takes the unlock path without first
        // setting a lock.
        PreferenceUtil.putString(main, "lockPassword", "123456");
        PreferenceUtil.putInt(main, "isLockOpened", 1);
        main.findViewById(R.id.tvLock).performClick();
        // forget_password on the first dialog opens the math question instead of asking for the
        // password.
        enter(0, null, R.id.forget_password);
        Dialog math = ShadowDialog.getLatestDialog();
        String[] operands = ((TextView) math.findViewById(R.id.operand)).getText().toString().replace("=?", "").split("×");
        int product = Integer.parseInt(operands[0]) * Integer.parseInt(operands[1]);
        // product + 1 can never equal the product, so this answer is always refused and the lock
        // stays on.
        enter(R.id.lock_answer, String.valueOf(product + 1), R.id.lock_ok);
        assertEquals(main.getString(R.string.zh_str_toast_lock_key_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, PreferenceUtil.getInt(main, "isLockOpened"));
        enter(R.id.lock_answer, String.valueOf(product), R.id.lock_ok);
        assertEquals(0, PreferenceUtil.getInt(main, "isLockOpened"));
        assertEquals(main.getString(R.string.zh_str_lock_closed), lockTitle());
    }

    @Test
    public void aDestroyedMainScreenIsNotKeptByTheLockTile() {
        // A second main screen; once its manage tab is shown, the static lockItem belongs to it.
        ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
        other.get().viewPager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        assertEquals(other.get(), ManageFragment.lockItem.getContext());
        // Destroying that screen must clear lockItem to null, so the static field does not keep a
        // destroyed activity's view.
        other.pause().stop().destroy();
        assertNull(ManageFragment.lockItem);
    }
}
