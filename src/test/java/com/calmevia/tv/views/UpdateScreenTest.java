/*
 * Tests NeedUpdateActivity against the test server, which each test starts anew. In the first
 * test, UpdateService's app version check broadcasts a newer app version, the screen shows it as a
 * dialog, and accepting it downloads the app into the app's files and starts the installer. In the
 * second, UpdateAppFragment lists the installed games that the server has in a newer version and
 * opens their detail screen.
 */
package com.calmevia.tv.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.calmevia.sdk.api.TestServer;
import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.GameVersion;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.R;
import com.calmevia.tv.service.UpdateService;
import com.calmevia.tv.ui.NeedUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateScreenTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * Unlike GameDetailScreenTest's installPackage, this adds no launcher activity; these tests
     * only need the version code.
     */
    private static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void theVersionCheckFindsTheNewerAppAndTheScreenOffersIt() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NeedUpdateActivity screen = Robolectric.buildActivity(NeedUpdateActivity.class).setup().get();
        // handleIntent runs the service's work on the test thread, so the broadcast is already
        // recorded when the next line reads it.
        Robolectric.buildIntentService(UpdateService.class,
                UpdateService.newCheckAppVersionIntent(RuntimeEnvironment.getApplication())).create().handleIntent();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is the newest one; broadcasts sent earlier at start-up stay in the
        // list ahead of it.
        Intent offer = sent.get(sent.size() - 1);
        assertEquals("intent.action.app_version", offer.getAction());
        GameVersion version = offer.getParcelableExtra("intent.extra.app_version");
        assertTrue(version.getPackageVersion() > 1);
        // Idling the main looper delivers the broadcast to the screen, which then shows its
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Updating downloads the new version into the app's own files and hands it to the installer.
        dialog.findViewById(R.id.btn_cancel).performClick();
        LoadWait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The downloaded file's parent directory must be getFilesDir(), not external storage.
        assertEquals(screen.getFilesDir().getPath(), new File(shadowOf(screen).getNextStartedActivity().getData().getPath()).getParent());
        screen.finish();
    }

    @Test
    public void theInstalledGamesWithANewerVersionAreListedAndOpenTheirDetail() {
        // Version 3 of starblaster is older than the server's version, and 10000 for ninjarun is
        // not, so exactly one game is listed.
        install("com.calmevia.games.starblaster", 3);
        install("com.calmevia.games.ninjarun", 10000);
        NeedUpdateActivity screen = Robolectric.buildActivity(NeedUpdateActivity.class).setup().get();
        UpdateAppFragment fragment = (UpdateAppFragment) screen.getSupportFragmentManager().findFragmentById(R.id.need_update_fl);
        LoadWait.until(() -> fragment.gridView.getAdapter() != null);

        assertEquals(1, fragment.gridView.getAdapter().getCount());
        Game game = (Game) fragment.gridView.getAdapter().getItem(0);
        assertEquals("com.calmevia.games.starblaster", game.getPackageName());
        // gameCount is static, so it keeps the count from the last listing, not just this
        // fragment's.
        assertEquals(1, UpdateAppFragment.gameCount);

        fragment.gridView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the whole Game parcelable under "extra.game", not only its id.
        assertEquals(game.getGameId(), ((Game) detail.getParcelableExtra("extra.game")).getGameId());
    }
}
