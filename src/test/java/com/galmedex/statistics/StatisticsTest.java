/*
 * Tests the statistics path end to end. Screens and MHTStatisticsClient hand reports to the bound
 * MHTService, whose upload task posts them to the test server. Reports go to a queue file, which a
 * new service reads back. Before every test the server's record counts are noted, a HeldExecutor
 * replaces the AsyncTask executor, and the test waits for its own application to bind the service.
 * Each test makes its reports, releases the uploads and then polls the server, skipping any
 * records that were there before the test began.
 */
package com.galmedex.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;


import com.calmevia.sdk.api.TestServer;
import com.calmevia.tv.ApplicationMain;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.R;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.ui.MainActivity;
import com.calmevia.tv.views.GameDetailActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import stubs.apiserver.ApiServer;

/**
 * The statistics service as the app binds it (ApplicationMain connects MHTStatisticsClient to
 * MHTService at start), uploading to the stand-in server. Robolectric binds the real service with
 * robolectric.bindRealServices. The upload task is held until a test releases it, so that the
 * events a test makes are queued before the task's first pass (it sleeps 20 s between passes).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private static ApiServer server;
    private static HeldExecutor uploads;
    /** How many device and game records the server had when the test began. */
    private static int devicesBefore, gamesBefore;
    /**
     * The same singleton serves every test, so its service field can still point at a previous
     * test's service until it is reset.
     */
    private final MHTStatisticsClient client = MHTStatisticsClient.getInstance();

    /** Runs each task on a daemon thread of its own, once released. */
    public static class HeldExecutor implements Executor {
        /**
         * Tasks wait here in the order they arrived, until release.
         */
        private final List<Runnable> held = new ArrayList<>();
        /**
         * Once set, this is never cleared; every test gets a new HeldExecutor instead.
         */
        private boolean released;

        public synchronized void execute(Runnable task) {
            if (released) {
                Thread thread = new Thread(task);
                thread.setDaemon(true);
                thread.start();
            } else {
                held.add(task);
            }
        }

        /**
         * released is set before the loop, so execute starts a thread for each held task instead
         * of adding it back to the list being iterated. Both methods are synchronized, so a task
         * that arrives during release either waits in held until the loop or starts directly.
         */
        public synchronized void release() {
            released = true;
            for (Runnable task : held) {
                execute(task);
            }
            held.clear();
        }
    }

    /**
     * Set before Robolectric creates the application, so the service is bound to this server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        System.setProperty("robolectric.bindRealServices", "true");
        System.setProperty(ApplicationMain.SERVER_PROPERTY, server.baseUrl());
    }

    /**
     * Also sets MHTService's static enabled flag to false, since a static value outlives this
     * class.
     */
    @AfterClass
    public static void stopUploads() {
        System.clearProperty("robolectric.bindRealServices");
        System.clearProperty(ApplicationMain.SERVER_PROPERTY);
        MHTService.enabled = false;
    }

    /**
     * Holds the uploads of the MHTService that this test's application binds at start, until the
     * returned executor is released.
     */
    public static HeldExecutor holdUploadsOfTheBoundService() {
        // The override comes before the wait, so AsyncTasks started while the service binds also
        // land in the held executor.
        HeldExecutor held = new HeldExecutor();
        ShadowPausedAsyncTask.overrideExecutor(held);
        MHTStatisticsClient client = MHTStatisticsClient.getInstance();
        // The client is a singleton: forget the service of the previous test's application.
        client.service = null;
        // Nulling the field first means this wait ends only once the new application's binding has
        // set it again.
        LoadWait.until(() -> client.service != null);
        return held;
    }

    @Before
    public void awaitBound() throws Exception {
        // The counts are read before the wait, so awaitReceived skips every record that reached
        // the server before this test's reports.
        devicesBefore = server.received("device").size();
        gamesBefore = server.received("game").size();
        uploads = holdUploadsOfTheBoundService();
    }

    static GameRecord record(String gameId) {
        // Every field is set, so the record is a complete report; tests clear one field to get a
        // refusal.
        GameRecord record = new GameRecord();
        record.mac = "00:11:22:33:44:55";
        record.operationTime = "2026-05-06 12:30:00";
        record.gameId = gameId;
        record.gamePackage = "com.example.kart";
        record.gameVersion = "3";
        record.channelId = "tv";
        record.version = "1.0";
        return record;
    }

    /** The first record that the server took in this test under path ("device" or "game") with these keys and values. */
    static JSONObject awaitReceived(ApiServer at, String path, String... keysAndValues) throws Exception {
        // Records on the shared server are read from the count noted at the start. With
        // gamesBefore at 4 and 6 game records, only indices 4 and 5 are searched. Another server
        // is searched from 0. Arguments come in key, value pairs, and every value must equal the
        // record's string for its key. The search polls 300 times at 100 ms, about 30 seconds.
        int before = at != server ? 0 : path.equals("game") ? gamesBefore : devicesBefore;
        for (int i = 0; i < 300; i++) {
            List<JSONObject> all = at.received(path);
            for (JSONObject received : all.subList(before, all.size())) {
                boolean match = true;
                for (int k = 0; k < keysAndValues.length; k += 2) {
                    match &= keysAndValues[k + 1].equals(received.optString(keysAndValues[k]));
                }
                if (match) {
                    return received;
                }
            }
            Thread.sleep(100);
        }
        // fail throws, so the return below is never reached.
        fail("the server got no " + path + " report with " + String.join(",", keysAndValues));
        return null;
    }

    @Test
    public void theAppReportsTheDeviceWhenItIsLeft() throws Exception {
        // A real box names its network; Robolectric's NetworkInfo has no name.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ReflectionHelpers.setField(network.getActiveNetworkInfo(), "mTypeName", "WIFI");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String mac = new com.calmevia.tv.DeviceInfo(main).getMacAddress();
        // Two back presses leave MainActivity; the next test shows that it is finishing after
        // them.
        main.onBackPressed();
        main.onBackPressed();
        uploads.release();
        JSONObject device = awaitReceived(server, "device", "mac", mac, "device_info", Build.MODEL);
        assertEquals(CommonUtils.getChannel(), device.getString("channel_id"));
        assertEquals("1.0", device.getString("app_version"));
        assertEquals(Build.VERSION.RELEASE, device.getString("os_version"));
        // The times have a fixed width, so comparing them as strings orders them as times:
        // "12:30:05" compares above "12:30:00".
        assertTrue(device.getString("start_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(device.getString("exit_time").compareTo(device.getString("start_time")) >= 0);
        assertEquals("WIFI", device.getString("network_state"));
        assertTrue(device.has("resolution") && device.has("carrier") && device.has("user_ip"));
    }

    @Test
    public void leavingTheAppBeforeTheServiceIsBoundDoesNotFail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no service bound, leaving the screen must still finish it without throwing.
        client.service = null;
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void enteringInstallingAndStartingAGameAreReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Opening game 101 makes a detailize report, with "/home" as its source and the title as
        // game_detail.
        ActivityController<GameDetailActivity> screen = Robolectric.buildActivity(GameDetailActivity.class,
                GameDetailActivity.intentForGameId(app, 101, "/home")).setup();
        TextView title = screen.get().findViewById(R.id.detail_title);
        LoadWait.until(() -> title.getText().length() > 0);
        // The system installs the game while the screen is away; back on it, the install is reported.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.calmevia.games.starblaster";
        game.versionCode = 12;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        // Installing while the screen is paused and then resuming it produces the install report;
        // the start click produces the start report. All three reports must carry the package,
        // version 12 and the channel.
        screen.pause().resume();
        screen.get().findViewById(R.id.btn_start).performClick();
        uploads.release();
        JSONObject detail = awaitReceived(server, "game", "operation", "detailize", "game_id", "101");
        assertEquals("/home", detail.getString("source"));
        assertEquals("Star Blaster", detail.getString("game_detail"));
        assertEquals(detail.getString("time"), detail.getString("operation_time"));
        for (JSONObject report : new JSONObject[] {detail, awaitReceived(server, "game", "operation", "install", "game_id", "101"),
                awaitReceived(server, "game", "operation", "start", "game_id", "101")}) {
            assertEquals(game.packageName, report.getString("game_package"));
            assertEquals("12", report.getString("game_version"));
            assertEquals("1.0", report.getString("version"));
            assertEquals(CommonUtils.getChannel(), report.getString("channel_id"));
            assertTrue(report.getString("operation_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
    }

    @Test
    public void aReportWithAMissingFieldIsRefusedAndNotSent() throws Exception {
        GameRecord noMac = record("9001");
        noMac.mac = null;
        // Calling the service directly returns the refusal itself: code 1, and a message naming
        // the missing field.
        ApiResult refused = client.service.reportInstall(noMac);
        assertEquals(1, refused.code);
        assertEquals("macinformation is missing\n", refused.message);
        // A complete report made after it is sent; the refused one never is.
        client.install(record("9002"));
        uploads.release();
        awaitReceived(server, "game", "game_id", "9002");
        // Every game record the server holds is checked, including earlier tests' records, so a
        // single 9001 anywhere fails the test.
        for (JSONObject received : server.received("game")) {
            assertTrue(!"9001".equals(received.optString("game_id")));
        }
    }

    @Test
    public void aQueuedReportWithAnEmptyLastValueIsRestored() throws Exception {
        // Each queue line is a URL followed by key::value pairs. The first line ends in
        // "source::", so the restore must keep an empty last value as "". The second line checks
        // that a line without that is read too.
        String url = server.baseUrl() + "api/v1/logic/system/game";
        Files.write(client.service.queueFile.toPath(),
                (url + "::game_id::9301::source::\n" + url + "::game_id::9302\n").getBytes(StandardCharsets.UTF_8));
        // A service created anew restores what the file holds.
        Robolectric.setupService(MHTService.class);
        uploads.release();
        assertEquals("", awaitReceived(server, "game", "game_id", "9301").getString("source"));
        awaitReceived(server, "game", "game_id", "9302");
    }

    @Test
    public void aReportMadeAfterTheSessionExpiredIsSentAfterALoginAgain() throws Exception {
        // The service counts itself logged in, but this server knows no session of it.
        ApiServer other = ApiServer.start(0);
        try {
            // Points the service at a second server, which knows no session for this service.
            client.service.setServer("127.0.0.1", other.port());
            // Marks the service as logged in, so its first post is sent without logging in; the
            // record arriving on the other server shows the report still got through.
            client.service.sessionState = 1;
            client.startGame(record("9201"));
            uploads.release();
            awaitReceived(other, "game", "game_id", "9201");
        } finally {
            other.stop();
        }
    }

    @Test
    public void reportsMadeWhileTheServerIsDownAreQueuedOnDiskAndSentWhenItAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting and stopping a server leaves a port where nothing answers, so the report cannot
        // be sent.
        ApiServer down = ApiServer.start(0);
        int port = down.port();
        down.stop();
        client.service.setServer("127.0.0.1", port);
        client.startGame(record("9101"));
        uploads.release();
        // The flush thread writes the queue every 3 minutes; waking it writes it now.
        File queueFile = new File(app.getFilesDir(), "MHTMessageQueue_test");
        String saved = "";
        // Each interrupt wakes the flush thread. The file is read again after 50 ms, for up to 100
        // tries, about 5 seconds, until the report appears in it.
        for (int i = 0; i < 100 && !saved.contains("game_id::9101"); i++) {
            client.service.flushThread.interrupt();
            Thread.sleep(50);
            saved = new String(Files.readAllBytes(queueFile.toPath()), StandardCharsets.UTF_8);
        }
        // A saved line starts with the target URL and then "::mac::", the record's first key.
        assertTrue(saved, saved.startsWith("http://127.0.0.1:" + port + "/api/v1/logic/system/game::mac::"));
        assertTrue(saved, saved.contains("::operation::start::"));
        // The app starts again while the server answers: the new service sends what the file holds.
        client.unbind(app);
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer up = ApiServer.start(port);
        try {
            // Nulling the field and connecting again stand for a fresh app start; the new service
            // must read the file and send the record.
            client.service = null;
            client.connect(app);
            LoadWait.until(() -> client.service != null);
            JSONObject sent = awaitReceived(up, "game", "game_id", "9101");
            assertEquals("start", sent.getString("operation"));
            assertEquals("com.example.kart", sent.getString("game_package"));
        } finally {
            up.stop();
        }
    }
}
