/*
 * Tests for the settings screen and the language and skin screens it opens. A @BeforeClass starts
 * the API server once and points the app at it through a system property. press() focuses a row,
 * sends a key down and up, and idles the looper; it drives both the switches and the skin grid.
 * The Rooted and Unrooted subclasses fix the root check so that auto-install's outcome is known.
 * Other tests cover the update download, the language change and the skin download.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmevia.sdk.api.TestServer;
import com.calmevia.tv.ApplicationMain;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.R;
import com.calmevia.tv.service.UpdateService;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.CustomGridView;
import com.calmevia.tv.widget.TabIndicator;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and the language and skin screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /** A box where su works, so auto-install may stay on. */
    public static class Rooted extends SystemSettingActivity {
        @Override
        public synchronized boolean hasRootAccess() {
            return true;
        }
    }

    /** A box without root. */
    public static class Unrooted extends SystemSettingActivity {
        /**
         * Written by the overridden check to record the thread it ran on, and read only after the
         * toast shows that the check has finished.
         */
        boolean checkedOnMainThread;

        @Override
        public synchronized boolean hasRootAccess() {
            checkedOnMainThread = Looper.myLooper() == Looper.getMainLooper();
            return false;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // The property has to be set before any activity starts, so the app talks to the server's
        // base URL.
        System.setProperty(ApplicationMain.SERVER_PROPERTY, TestServer.start().baseUrl());
    }

    private static void press(Activity screen, int row, int keyCode) {
        View focused = screen.findViewById(row);
        focused.requestFocus();
        // Robolectric's activity reports the focus that a test sets.
        shadowOf(screen).setCurrentFocus(focused);
        // Both the down and the up event are sent, so the test works whichever one the screen acts
        // on.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // 400 ms lets delayed work from the key, such as saving the new state, run before the next
        // step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static String text(SystemSettingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void eachSwitchFlipsWithTheDpadAndIsKept() {
        SystemSettingActivity screen = Robolectric.setupActivity(Rooted.class);
        String on = screen.getString(R.string.zh_str_setting_open);
        String off = screen.getString(R.string.zh_str_setting_closed);
        // Never set: auto-delete and auto-install are off, auto-check counts as on.
        assertEquals(off, text(screen, R.id.autodel_value));
        assertEquals(on, text(screen, R.id.autocheck_value));
        // Either direction flips a switch: RIGHT turns auto-delete on, LEFT turns auto-install on
        // and RIGHT turns auto-check off, as the fresh screen below confirms.
        press(screen, R.id.autodel_row, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(screen, R.id.autoinstall_row, KeyEvent.KEYCODE_DPAD_LEFT);
        press(screen, R.id.autocheck_row, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(on, text(screen, R.id.autodel_value));

        // A new instance reads the saved states, which shows that the flips were stored and not
        // only displayed.
        SystemSettingActivity again = Robolectric.setupActivity(Rooted.class);
        assertEquals(on, text(again, R.id.autodel_value));
        assertEquals(on, text(again, R.id.autoinstall_value));
        assertEquals(off, text(again, R.id.autocheck_value));
        // The main screen's update check reads the same key.
        assertEquals(0, PreferenceUtil.getInt(again, again.getString(R.string.pre_check_update_getting_switchstate)));
        press(again, R.id.autodel_row, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(off, text(again, R.id.autodel_value));
        // The stored value 0 means off.
        assertEquals(0, PreferenceUtil.getInt(again, again.getString(R.string.pre_autodelete_switchstate)));
    }

    @Test
    public void autoInstallWithoutRootRevertsWithItsToast() {
        Unrooted screen = Robolectric.setupActivity(Unrooted.class);
        // Unrooted reports no root, so turning auto-install on must be undone.
        press(screen, R.id.autoinstall_row, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The su check runs off the main thread, which the key handler does not wait on.
        LoadWait.until(() -> screen.getString(R.string.autoinstall_need_root).equals(ShadowToast.getTextOfLatestToast()));
        // The revert posted back to the main thread must run before the label is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // False here means the su check did not run on the main thread.
        assertFalse(screen.checkedOnMainThread);
        assertEquals(screen.getString(R.string.zh_str_setting_closed), text(screen, R.id.autoinstall_value));
        assertEquals(0, PreferenceUtil.getInt(screen, screen.getString(R.string.pre_autoinstall_switchstate)));
    }

    @Test
    public void theUpdateIsKeptInTheAppsOwnFilesForTheInstaller() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SystemSettingActivity screen = Robolectric.setupActivity(SystemSettingActivity.class);
        // The update service's version check runs synchronously here, without going through
        // startService.
        Robolectric.buildIntentService(UpdateService.class, UpdateService.newCheckAppVersionIntent(screen)).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking btn_cancel on the latest dialog leads to a started activity whose data holds
        // the downloaded file's path.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        LoadWait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        File apk = new File(shadowOf(screen).getNextStartedActivity().getData().getPath());
        // The file must sit directly in getFilesDir, not in external storage, and it must not be
        // empty.
        assertEquals(screen.getFilesDir(), apk.getParentFile());
        assertTrue(apk.length() > 0);
    }

    /**
     * A depth-first walk that collects the text of every TextView under view; a TextView subclass
     * counts as a leaf and is not searched further.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void theLanguageChangeRetitlesTheMainScreensTabs() {
        // The main screen exists before the language changes, so it has to retitle the tabs it
        // already shows.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        SystemSettingActivity settings = Robolectric.setupActivity(SystemSettingActivity.class);
        settings.findViewById(R.id.setting_language).performClick();
        ChangeLanActivity language = Robolectric.buildActivity(ChangeLanActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        language.findViewById(R.id.bt_en_us).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("en", CommonUtils.getLanguage(main));
        assertEquals(View.VISIBLE, language.enSelectedView.getVisibility());
        List<String> tabs = new ArrayList<>();
        collectTexts(main.findViewById(R.id.tab_indicator), tabs);
        // Every English title must appear somewhere in the indicator, in any order.
        for (String title : main.getResources().getStringArray(R.array.en_str_array_title)) {
            assertTrue(title + " in " + tabs, tabs.contains(title));
        }
    }

    @Test
    public void aSkinChosenFromTheServersListBecomesTheBackground() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChangeSkinActivity screen = Robolectric.setupActivity(ChangeSkinActivity.class);
        CustomGridView grid = screen.findViewById(R.id.skin_grid);
        // The first page the server returns shows six skins.
        LoadWait.until(() -> grid.getAdapter().getCount() == 6);
        // The server holds 8: down onto the last row and down again there brings the next page.
        press(screen, R.id.skin_grid, KeyEvent.KEYCODE_DPAD_DOWN);
        press(screen, R.id.skin_grid, KeyEvent.KEYCODE_DPAD_DOWN);
        LoadWait.until(() -> grid.getAdapter().getCount() == 8);
        for (int i = 0; i < 3; i++) {
            press(screen, R.id.skin_grid, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        // Three moves to the right end on position 7, the last of the eight skins.
        assertEquals(7, grid.getSelectedItemPosition());
        int id = screen.skins.get(7).getId();
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "mhtgame_bk" + id + ".png");
        assertFalse(picture.exists());

        press(screen, R.id.skin_grid, KeyEvent.KEYCODE_DPAD_CENTER);
        // The background becomes a BitmapDrawable only once the downloaded picture is applied.
        LoadWait.until(() -> screen.findViewById(R.id.id_parent).getBackground() instanceof BitmapDrawable);
        assertTrue(picture.length() > 0);
        // The theme id is stored under the key name localised to zh.
        assertEquals(id, PreferenceUtil.getInt(screen,
                CommonUtils.getLocalizedString(screen, "_key_theme_style_id", "zh")));
        // Another screen opened later starts with it.
        HistoryActivity later = Robolectric.setupActivity(HistoryActivity.class);
        assertTrue(later.findViewById(R.id.id_parent).getBackground() instanceof BitmapDrawable);
    }
}
