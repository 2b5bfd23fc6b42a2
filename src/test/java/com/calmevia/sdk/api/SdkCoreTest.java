package com.calmevia.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.GameActiveCode;
import com.calmevia.sdk.model.GameWrapper;
import com.calmevia.sdk.model.Message;
import com.calmevia.sdk.util.SignatureUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Request signing and reply parsing, against a server that answers what the test sets. */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    private static HttpServer server;
    /**
     * Set by each test before its call; volatile because the handler reads it on the server's
     * thread.
     */
    private static volatile String reply;
    /**
     * Written by the handler thread and read by the test after the call returns.
     */
    private static volatile Map<String, String> lastQuery;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 takes a free port; the client's base URL is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new LinkedHashMap<>();
            // The raw query is split and each value decoded here once, so a value sent as a%20b is
            // stored as a b.
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            lastQuery = query;
            // Answering the file-server lookup apart from reply lets the SDK build absolute URLs
            // whatever reply holds.
            String body = "file.serves.url".equals(query.get("method"))
                    ? "{\"code\":0,\"result\":\"http://files.test/\"}" : reply;
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is that of the UTF-8 bytes, not of the string, so non-ASCII replies are
            // not cut short.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    /** Each test, as the app's start (ApplicationMain) points the client at its own setting. */
    @Before
    public void pointTheClientAtIt() throws Exception {
        // Dropped before init, so the first file-server lookup after it reaches this server.
        TestServer.forgetFileServer();
        CalmeViaApi.init(new CalmeViaApiConfig.Builder().locale(CalmeViaApi.LOCALE.ENGLISH)
                .source(CalmeViaApi.SOURCE.TV).baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/").create());
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Test
    public void signsOnlyTheSignedParamsInKeyOrder() {
        // An empty list is enough, since the test looks only at the request.
        reply = "{\"code\":0,\"result\":{\"total\":0,\"list\":[]}}";
        new GameApi().getRelevanceList(7, 2, 10);
        Map<String, String> q = lastQuery;
        assertEquals("game.relevance.list", q.get("method"));
        assertEquals("2", q.get("pageIndex"));
        Map<String, String> signed = new LinkedHashMap<>(q);
        signed.remove("sign");
        // pageIndex and count are sent but left out of the signature; removing them and sign
        // leaves the signed set.
        signed.remove("pageIndex");
        signed.remove("count");
        assertEquals(SignatureUtils.sign(signed, "YOUR_SIGN_KEY"), q.get("sign"));
        Map<String, String> one = new LinkedHashMap<>();
        one.put("b", "2");
        // Put in b-then-a order, so the fixed digest below pins sign's key ordering and format.
        one.put("a", "1");
        assertEquals("f2e49af795161e14acf9d9245473a368", SignatureUtils.sign(one, ""));
    }

    @Test
    public void parsesTheEnvelopeIntoAWrapperOfGames() {
        reply = "{\"code\":0,\"result\":{\"total\":9,\"list\":[{\"gameId\":\"5\",\"gameName\":\"Kart\","
                + "\"packageType\":\"1\",\"packageAddr\":\"pkg/kart\",\"packageSize\":\"12.5\","
                + "\"publishDate\":\"2015-03-01 12:30:00\",\"imageArrays\":[{\"imageUrl\":\"img/1.png\"}]}]}}";
        GameWrapper wrapper = new RankingApi().getRankingList(CalmeViaApi.RANKING_TYPE.HOT, 1, 10);
        assertEquals(9, wrapper.getTotal());
        Game game = wrapper.getGames().get(0);
        assertEquals(5, game.getGameId());
        assertEquals("Kart", game.getGameName());
        // packageSize and gameId come as strings and are parsed to float and int.
        assertEquals(12.5f, game.getPackageSize(), 0f);
        // pkg/kart gets the file-server prefix and .apk appended; the image path gets only the
        // prefix.
        assertEquals("http://files.test/pkg/kart.apk", game.getPackageAddr());
        assertEquals("http://files.test/img/1.png", game.getImageUrls()[0]);
        // The publish date is read in GMT+8, so its hour 12 holds whatever the JVM's own zone is.
        Calendar published = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        published.setTime(game.getPublishDate());
        assertEquals(12, published.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void anErrorCodeBecomesAnApiExceptionWithItsSubErrors() {
        reply = "{\"code\":21,\"message\":\"no such game\",\"solution\":\"check the id\","
                + "\"subErrors\":[{\"code\":\"isv.missing\",\"message\":\"gameId\"}]}";
        // Three call paths must each turn a non-zero code into the same exception.
        for (Runnable call : new Runnable[] {() -> new GameApi().getGameDetail(99),
                () -> new CategoryApi().getCategoryGameList(2, CalmeViaApi.RANKING_TYPE.HOT, 1, 10),
                () -> new CategoryApi().getNewCategoryGameList(2, CalmeViaApi.RANKING_TYPE.HOT, 1, 10)}) {
            try {
                call.run();
                fail();
            } catch (ApiException e) {
                assertEquals(21, e.getCode());
                assertEquals("no such game", e.getMessage());
                assertEquals("check the id", e.getSolution());
                // The reply's one sub-error comes through as a list entry.
                assertEquals(1, e.getSubErrors().size());
            }
        }
    }

    @Test
    public void modelsKeepWhatTheReplyHolds() throws Exception {
        assertNotNull(new GameActiveCode().parse(new JSONObject("{\"id\":3}")));
        for (boolean read : new boolean[] {true, false}) {
            Parcel parcel = Parcel.obtain();
            new Message().fromJson(new JSONObject(read ? "{\"readStatus\":true}" : "{}")).writeToParcel(parcel, 0);
            // The last four bytes hold the read flag: 1 for true, 0 when readStatus is missing.
            parcel.setDataPosition(parcel.dataSize() - 4);
            assertEquals(read ? 1 : 0, parcel.readInt());
        }
        reply = "{\"code\":0,\"result\":{\"ranks\":{\"week\":{}}}}";
        // A rank reply with only week still yields an empty total list, not null.
        assertEquals(0, new PointsApi().getPointsRank(1).getTotalPoints().size());
    }
}
