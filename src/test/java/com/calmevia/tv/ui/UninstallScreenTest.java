/*
 * Tests the uninstall screen while statistics run for real. It installs two packages, adds a
 * database row for each and waits for the grid to list both, then clicks the second to check the
 * ACTION_DELETE intent. It then simulates the system's removal and broadcast and checks that both
 * the grid and the database drop that package. Finally it releases the held uploads and waits for
 * an uninstall report naming the package.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.calmevia.sdk.api.TestServer;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.db.DatabaseHelper;
import com.galmedex.statistics.StatisticsTest;


import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.apiserver.ApiServer;

/**
 * The uninstall screen, with the statistics service bound for real (robolectric.bindRealServices)
 * and uploading to the stand-in server once the test has made its report.
 */
@RunWith(RobolectricTestRunner.class)
public class UninstallScreenTest {
    /**
     * Returned by TestServer.start and used to read the reports received under "game".
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        StatisticsTest.startServer();
        server = TestServer.start();
    }

    @AfterClass
    public static void stopUploads() {
        StatisticsTest.stopUploads();
    }

    @Test
    public void uninstallListsUserAppsAsksTheSystemAndDropsTheRemovedOneAndReportsIt() throws Exception {
        // Held from the start, so the removal's report stays queued until the screen and database
        // checks are done.
        StatisticsTest.HeldExecutor uploads = StatisticsTest.holdUploadsOfTheBoundService();
        GameListsScreenTest.installGame("com.first.game");
        GameListsScreenTest.installGame("com.second.game");
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (String name : new String[] {"com.first.game", "com.second.game"}) {
            ContentValues row = new ContentValues();
            // The package name's length gives distinct ids: 14 for "com.first.game" and 15 for
            // "com.second.game".
            row.put("gameId", name.length());
            row.put("packageName", name);
            db.insert(row);
        }

        UninstallAppActivity screen = Robolectric.setupActivity(UninstallAppActivity.class);
        LoadWait.until(() -> screen.appAdapter.getCount() == 2);
        // The grid's order is not fixed, so the test finds where com.second.game landed; the other
        // position is then 1 - second.
        int second = screen.installedApps.get(0).getPackname().equals("com.second.game") ? 0 : 1;
        screen.appGrid.performItemClick(null, second, second);
        Intent delete = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.parse("package:com.second.game"), delete.getData());

        // The system removes it while the grid's selection is elsewhere.
        screen.appGrid.setSelection(1 - second);
        // The package leaves the package manager before the broadcast, so a reload sees only one
        // app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.second.game");
        screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.second.game")));
        // Idling delivers the broadcast to the screen's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.appAdapter.getCount());
        assertEquals("com.first.game", screen.installedApps.get(0).getPackname());
        Cursor rows = db.queryAll();
        // The removed package's row is deleted from the database as well.
        assertEquals(1, rows.getCount());
        rows.close();
        db.close();

        uploads.release();
        LoadWait.until(() -> {
            for (JSONObject report : server.received("game")) {
                if ("uninstall".equals(report.optString("operation"))
                        && "com.second.game".equals(report.optString("game_package"))) {
                    return true;
                }
            }
            return false;
        });
    }
}
