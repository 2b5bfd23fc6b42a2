/*
 * Tests for the subject detail screen. The class setup prepares the statistics upload side and the
 * API server and keeps the server to read uploaded reports; class teardown stops uploads. One test
 * checks the subject's texts, its seeded game ids and the detail intent a click starts. One checks
 * that the horizontal list widget leaves its focused item unscaled. One holds statistics uploads,
 * sets the package version and waits until a topic report carrying that version arrives.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calmevia.sdk.api.FirstPageApi;
import com.calmevia.sdk.api.TestServer;
import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.Subject;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.R;
import com.calmevia.tv.views.GameDetailActivity;
import com.galmedex.statistics.MHTService;
import com.galmedex.statistics.StatisticsTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.json.JSONObject;

import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SubjectScreenTest {
    /**
     * Shared by all tests; the reports test reads the entries it received under "game".
     */
    private static ApiServer server;

    /** The statistics service runs for real and uploads to the stand-in server, as in StatisticsTest. */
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
    public void aSubjectShowsItsTextsAndGamesAndAGameOpensItsDetail() throws Exception {
        TestServer.start();
        // The subject comes from the same server API the screen uses, so its name, description and
        // id are what the screen should show.
        Subject subject = new FirstPageApi().getRecommendSubjectList().getSubjects().get(0);
        SubjectDetailActivity activity = Robolectric.buildActivity(SubjectDetailActivity.class,
                SubjectDetailActivity.newIntent(RuntimeEnvironment.getApplication(), subject)).setup().get();
        // The games load asynchronously; the further 300 ms lets posted UI work, such as showing
        // contentLayout, finish.
        LoadWait.until(() -> activity.gamesList.getAdapter().getCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        assertEquals(subject.getName(), ((TextView) activity.findViewById(R.id.subject_title)).getText().toString());
        assertEquals(subject.getDesc(), ((TextView) activity.findViewById(R.id.subject_desc)).getText().toString());
        // The first recommended subject's game ids as seeded on the server, in display order.
        int[] seeded = {105, 106, 102};
        assertEquals(seeded.length, activity.gamesList.getAdapter().getCount());
        for (int i = 0; i < seeded.length; i++) {
            assertEquals(seeded[i], ((Game) activity.gamesList.getAdapter().getItem(i)).getGameId());
        }

        // Position 1 holds game 106.
        activity.gamesList.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(106, ((Game) detail.getParcelableExtra("extra.game")).getGameId());
        // The source is "/topic/" followed by the subject id, so id 12 gives "/topic/12".
        assertEquals("/topic/" + subject.getId(), detail.getStringExtra("source"));
    }

    @Test
    public void aGamesListBuiltInCodeKeepsItsFocusedItemVisible() {
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        com.calmevia.tv.widget.CustomHListView list = new com.calmevia.tv.widget.CustomHListView(activity);
        // Two items give the list a first child to inspect after layout.
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        list.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With a delta of 0 the scale must be exactly 1.
        assertEquals(1f, list.getChildAt(0).getScaleX(), 0f);
    }

    @Test
    public void openingASubjectReportsItWithTheAppsVersion() throws Exception {
        // Uploads are held so the report stays in the queue and the queue size before and after
        // launch can be compared.
        StatisticsTest.HeldExecutor uploads = StatisticsTest.holdUploadsOfTheBoundService();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The version set on the package info here is what the report is expected to carry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(packageName).versionName = "2.4.1";

        Subject subject = new FirstPageApi().getRecommendSubjectList().getSubjects().get(0);
        int queued = MHTService.queue.size();
        Robolectric.buildActivity(SubjectDetailActivity.class,
                SubjectDetailActivity.newIntent(RuntimeEnvironment.getApplication(), subject)).setup();
        LoadWait.until(() -> MHTService.queue.size() > queued);
        // Released only after the report is queued, so it goes out in the next upload.
        uploads.release();
        LoadWait.until(() -> {
            // Polls until a report arrives with the topic operation, this subject's id as a
            // string, and the version set above.
            for (JSONObject report : server.received("game")) {
                if ("topic".equals(report.optString("operation")) && String.valueOf(subject.getId()).equals(report.optString("topic_id"))
                        && "2.4.1".equals(report.optString("version"))) {
                    return true;
                }
            }
            return false;
        });
    }
}
