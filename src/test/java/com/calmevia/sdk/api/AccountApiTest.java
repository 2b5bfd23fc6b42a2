/*
 * Exercises the SDK's user-side Api classes against the ApiServer that TestServer.start brings up
 * and re-points the client at before each test. Each call goes through the SDK to the server and
 * back, so assertions check both the parsed models and the server's seeded data, where alice is
 * user 1 and bob user 2. The server lives for the whole JVM, so tests that change its data put it
 * back where later tests depend on it. assertRefused checks the code and message of every refusal.
 */
package com.calmevia.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.model.CollectedGame;
import com.calmevia.sdk.model.DownloadedGame;
import com.calmevia.sdk.model.Message;
import com.calmevia.sdk.model.MhtUser;
import com.calmevia.sdk.model.PointWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;

/** The user jobs (groups account, points, collect, down, message, datareport) and the error paths. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    /**
     * Kept so a test can read the requests the server recorded, as statisticsReportsReachTheServer
     * does.
     */
    private static ApiServer server;

    /** Each test, as the app's start (ApplicationMain) points the client at its own setting. */
    @Before
    public void startServer() throws Exception {
        // Returns the same server every time but re-inits CalmeViaApi, since another class may
        // have pointed the client elsewhere.
        server = TestServer.start();
    }

    private static void assertRefused(int code, String message, Runnable call) {
        try {
            call.run();
            // fail throws AssertionError, which the catch below does not take, so a call that does
            // not throw fails the test.
            fail("no ApiException");
        } catch (ApiException e) {
            assertEquals(code, e.getCode());
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void logInReadRenameAndLogOut() {
        MhtUserApi api = new MhtUserApi();
        MhtUser alice = api.login("alice", "alice-pass").getMhtUser();
        assertEquals(1, alice.getUserId());
        // The name is changed back below so later tests still read alice.
        api.modifyUserName(1, "alice2");
        assertEquals("alice2", api.findUserDetail(1).getMhtUser().getUserName());
        api.modifyUserName(1, "alice");
        api.logout(1);
    }

    @Test
    public void aWrongPasswordIsRefused() {
        assertRefused(20, "Wrong user name or password", () -> new MhtUserApi().login("bob", "alice-pass"));
    }

    @Test
    public void theServersCodeAndMessageComeBackAsAnApiException() {
        assertRefused(30, "No game 999", () -> new GameApi().getGameDetail(999));
        assertRefused(23, "No session stale-token", () -> new MhtUserApi().fastLogin("stale-token"));
    }

    @Test
    public void theSessionOfASignInLogsInAgainByToken() {
        MhtUserApi api = new MhtUserApi();
        Parcel parcel = Parcel.obtain();
        // The parcel is read from its start: one int skipped, then the string that fastLogin
        // accepts as the session token.
        api.login("bob", "bob-pass").getMhtUser().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        parcel.readInt();
        assertEquals("bob", api.fastLogin(parcel.readString()).getMhtUser().getUserName());
        // Logs bob out; he is user 2.
        api.logout(2);
    }

    @Test
    public void aCollectedGameIsListedUntilUncollected() {
        FavoriteApi api = new FavoriteApi();
        api.favorite(2, 104);
        api.favorite(2, 101);
        List<String> names = new ArrayList<>();
        for (CollectedGame collected : api.getFavoriteList(2, "0", 10).getFavorites()) {
            names.add(collected.getGame().getGameName());
        }
        // This order holds though 104 was collected before 101, so the order is the server's, not
        // the call order.
        assertEquals(Arrays.asList("Star Blaster", "Word Garden"), names);
        api.unFavorite(2, 101);
        assertEquals(1, api.getFavoriteList(2, "0", 10).getFavorites().size());
        // Both games are uncollected, leaving user 2's list empty again.
        api.unFavorite(2, 104);
        assertEquals(0, api.getFavoriteList(2, "0", 10).getFavorites().size());
    }

    @Test
    public void eachUserSeesTheirOwnAndTheCommonMessages() {
        MessageApi api = new MessageApi();
        List<Message> messages = api.getMessageList(CalmeViaApi.MESSAGE_TYPE.SYSTEM, 1, 1, 10).getData();
        // User 1 has two system messages, the first titled Your reward.
        assertEquals(2, messages.size());
        assertEquals("Your reward", messages.get(0).getTitle());
        assertEquals("Welcome", api.getMessage(1, 2).getTitle());
        // Message 2 is readable by user 1 but refused to user 2 with code 30.
        assertRefused(30, "No message 2 for user 2", () -> api.getMessage(2, 2));
    }

    @Test
    public void tasksAddPointsAndTheBoardsRankByThem() {
        PointsApi api = new PointsApi();
        PointWrapper board = api.getPointsRank(1);
        assertEquals("alice", board.getTotalPoints().get(0).getUserName());
        assertEquals("bob", board.getWeekPoints().get(0).getUserName());
        assertEquals("130", board.getUserLocalPoint().getJfPointTotal());
        assertEquals(15, api.getUserYesterdayPoints(1).getPoints());
        // Read first, since the amounts added are the server's and only the rise is asserted.
        int before = api.getUserTotalPoints(2).getPoints();
        api.taskSignIn(2);
        api.submitOnlineTime(2, 600);
        assertTrue(api.getUserTotalPoints(2).getPoints() > before);
    }

    @Test
    public void aReportedDownloadJoinsTheHistory() {
        new StatisticsApi().submitGameDown(new StatisticsApi.DowngameInfo(103, 30).uid(1)
                .downStatus(StatisticsApi.DowngameInfo.DOWN_STATUS.SUCCESSED));
        new StatisticsApi().submitGameDown(new StatisticsApi.DowngameInfo(108, 9).uid(1)
                .downStatus(StatisticsApi.DowngameInfo.DOWN_STATUS.FAILED));
        List<DownloadedGame> history = new DownloadApi().getDownloadList(1, "0", 10).getDownloadedGames();
        // Only the SUCCESSED download of 103 joins the history; the FAILED one of 108 does not.
        assertEquals(1, history.size());
        assertEquals("Block Puzzle", history.get(0).getGame().getGameName());
    }

    @Test
    public void statisticsReportsReachTheServer() {
        StatisticsApi api = new StatisticsApi();
        api.submitGameInstall(new StatisticsApi.GameInfo(105, 7));
        api.submitAppStart(new StatisticsApi.AppInfo("com.calmevia.tv"));
        JSONObject install = server.received("game.install.submit").get(0);
        // The server keeps received bodies as JSON; ids arrive as strings, so they are read with
        // optString.
        assertEquals("105", install.optString("gameId"));
        assertEquals("7", install.optString("gameVersion"));
        // channel is not set on GameInfo; it comes from the channel("tv") that TestServer puts in
        // the config.
        assertEquals("tv", install.optString("channel"));
        assertEquals("com.calmevia.tv", server.received("app.start.submit").get(0).optString("packageName"));
    }
}
