/*
 * Checks that a game download started from the detail screen, while the main screen is resumed,
 * sends a user.downgame.downgamereport request to the test server. One test covers a download that
 * succeeds and one covers a download that fails because external storage is removed. The server is
 * started once for the class, and its base URL reaches the app through a system property that is
 * cleared afterwards. downloadFromMain drives the two activities in a fixed order and then scans
 * the server's received requests for the report whose gameId matches.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;
import android.widget.TextView;

import com.calmevia.sdk.api.TestServer;
import com.calmevia.tv.ApplicationMain;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.R;
import com.calmevia.tv.views.GameDetailActivity;
import com.galmedex.statistics.MHTService;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.apiserver.ApiServer;

/**
 * A game's download ends while the main screen is in front: BaseActivity's receiver reports it
 * (tv.statistics.StatisticsServiceImpl) to the stand-in server as user.downgame.downgamereport.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadReportTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        // Set before any activity is built, so the app sends its requests to this server.
        System.setProperty(ApplicationMain.SERVER_PROPERTY, server.baseUrl());
        // The detail screen binds its download service.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void clearSetting() {
        System.clearProperty(ApplicationMain.SERVER_PROPERTY);
        System.clearProperty("robolectric.bindRealServices");
        // Resets MHTService.enabled to false after the class, so the flag does not carry into
        // later test classes run in the same JVM.
        MHTService.enabled = false;
    }

    /** Opens the game's detail screen, goes back to the main screen, plays the game and awaits the report. */
    private static JSONObject downloadFromMain(int gameId) throws Exception {
        // setup() takes the main screen through create, start and resume; pause() then puts it in
        // the background, as if the detail screen had been opened on top.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        ActivityController<GameDetailActivity> detail = Robolectric.buildActivity(GameDetailActivity.class,
                GameDetailActivity.intentForGameId(main.get(), gameId, "/home")).setup();
        TextView title = detail.get().findViewById(R.id.detail_title);
        // An empty title is read as the game's details not yet being loaded, so play is only
        // clicked after the title has text.
        LoadWait.until(() -> title.getText().length() > 0);
        // The main screen is in front before the download starts, so that even a download that
        // fails at once ends while its receiver is registered.
        detail.pause();
        main.resume();
        // The click is sent to the paused detail screen; the download and its report finish later,
        // hence the wait below.
        detail.get().findViewById(R.id.btn_play).performClick();
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the matched report back out.
        JSONObject[] report = new JSONObject[1];
        LoadWait.until(() -> {
            // Every poll rescans all received reports and keeps the last one whose gameId text
            // equals the id, e.g. "103" for 103; optString gives "" for a missing field, so
            // reports without gameId never match.
            for (JSONObject received : server.received("user.downgame.downgamereport")) {
                if (String.valueOf(gameId).equals(received.optString("gameId"))) {
                    report[0] = received;
                }
            }
            return report[0] != null;
        });
        return report[0];
    }

    @Test
    public void aFinishedDownloadIsReported() throws Exception {
        // Mounted storage lets game 103's download complete, so the report has downStatus "1" and
        // no failCause field.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JSONObject report = downloadFromMain(103);
        assertEquals("30", report.getString("gameVersion"));
        assertEquals("1", report.getString("downStatus"));
        assertFalse(report.has("failCause"));
        assertEquals("4.2", report.getString("fileSize"));
    }

    @Test
    public void aFailedDownloadIsReportedWithItsReason() throws Exception {
        // Removed storage makes game 106's download fail, so the report carries downStatus "2" and
        // failCause "1007".
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        JSONObject report = downloadFromMain(106);
        assertEquals("3", report.getString("gameVersion"));
        assertEquals("2", report.getString("downStatus"));
        assertEquals("1007", report.getString("failCause"));
    }
}
