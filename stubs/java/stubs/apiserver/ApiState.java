/*
 * Stand-in for the API server (see ApiServer): its state, seeded from stubs/apiserver/seed.json and
 * kept in memory, and the methods that com.calmevia.sdk calls, each answered from that state and
 * the request in the envelope the SDK parses: {"code", "message", "solution", "result", "subErrors"}.
 * Lists page by pageIndex (from 1) and count, kept games by startRow (from 0) and pageSize. Refusals
 * carry the codes below: an unknown method, a missing or malformed parameter, a wrong password, an
 * unknown user, a taken name, no session, a task already rewarded today, an unknown game or item.
 * A uid of 0 stands for the box without a login: it rates and keeps games like a user.
 */
package stubs.apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.ToDoubleFunction;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ApiState {
    static final int UNKNOWN_METHOD = 10, MISSING_PARAMETER = 11, INVALID_PARAMETER = 12, WRONG_PASSWORD = 20,
            NO_SUCH_USER = 21, NAME_TAKEN = 22, NOT_SIGNED_IN = 23, DONE_TODAY = 24, NOT_FOUND = 30;
    private static final long DAY = 24 * 3600 * 1000L;
    private static final int SKIN_PAGE_SIZE = 6;
    private static final TimeZone EAST8 = TimeZone.getTimeZone("GMT+8");

    /** A refused call: its code, message and solution go into the envelope. */
    private static final class Refused extends RuntimeException {
        final int code;
        final String subCode;
        final String solution;

        Refused(int code, String subCode, String message, String solution) {
            super(message);
            this.code = code;
            this.subCode = subCode;
            this.solution = solution;
        }
    }

    private final JSONObject seed;
    private final Map<Integer, JSONObject> games = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<Integer, String> sessions = new HashMap<>();
    private final Map<Integer, Map<Integer, Long>> collected = new HashMap<>();
    private final Map<Integer, Map<Integer, Long>> downloaded = new HashMap<>();
    private final Map<Integer, Map<Integer, Integer>> ratings = new HashMap<>();
    private final Map<Integer, Integer> searchHits = new HashMap<>();
    private final List<JSONObject> awards = new ArrayList<>();
    private final Set<String> readMessages = new HashSet<>();
    private final Map<String, List<JSONObject>> received = new HashMap<>();
    private final Set<String> images = new HashSet<>();
    private final Map<String, byte[]> packages = new HashMap<>();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    ApiState(JSONObject seed) throws JSONException, IOException {
        this.seed = seed;
        dateFormat.setTimeZone(EAST8);
        long now = System.currentTimeMillis();
        for (JSONObject game : list("games")) {
            games.put(game.getInt("gameId"), game);
            addPackage(game);
        }
        addPackage(seed.getJSONObject("app"));
        for (JSONObject user : list("users")) {
            users.put(user.getInt("userId"), user);
        }
        for (JSONObject award : list("awards")) {
            awards.add(award.put("time", now - award.getInt("daysAgo") * DAY));
        }
        collectImages(seed);
    }

    private void collectImages(Object node) throws JSONException {
        if (node instanceof JSONObject) {
            JSONArray names = ((JSONObject) node).names();
            for (int i = 0; names != null && i < names.length(); i++) {
                collectImages(((JSONObject) node).get(names.getString(i)));
            }
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                collectImages(((JSONArray) node).get(i));
            }
        } else if (node instanceof String && ((String) node).endsWith(".png")) {
            images.add((String) node);
        }
    }

    /** The package's path under files/: packageAddr and the suffix of its packageType. */
    private static String packagePath(JSONObject game) {
        return game.optString("packageAddr")
                + Map.of("1", ".apk", "2", ".ipa", "3", ".mpk").getOrDefault(game.optString("packageType"), "");
    }

    /**
     * A package file: a line naming the package, padded with zeros to packageBytes where the seed
     * gives them. An mpk (packageType 3) is a zip of that apk and the game's data file under Android/obb.
     */
    private void addPackage(JSONObject game) throws JSONException, IOException {
        String name = game.getString("packageName");
        byte[] about = ("Stand-in package of " + name + " " + game.getString("packageVersionName")
                + " (version " + game.getInt("packageVersion") + ")\n").getBytes(StandardCharsets.UTF_8);
        byte[] apk = Arrays.copyOf(about, Math.max(about.length, game.optInt("packageBytes")));
        if (!game.optString("packageType").equals("3")) {
            packages.put(packagePath(game), apk);
            return;
        }
        ByteArrayOutputStream mpk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(mpk)) {
            String addr = game.getString("packageAddr");
            zip.putNextEntry(new ZipEntry(addr.substring(addr.lastIndexOf('/') + 1) + ".apk"));
            zip.write(apk);
            zip.putNextEntry(new ZipEntry("Android/obb/" + name + "/main.obb"));
            zip.write(("Stand-in data of " + name + "\n").getBytes(StandardCharsets.UTF_8));
        }
        packages.put(packagePath(game), mpk.toByteArray());
    }

    boolean isImage(String path) {
        return images.contains(path);
    }

    byte[] packageFile(String path) {
        return packages.get(path);
    }

    boolean statsLogin(String user, String password) {
        JSONObject account = seed.optJSONObject("statsAccount");
        return account != null && account.optString("user").equals(user) && account.optString("password").equals(password);
    }

    synchronized void record(String name, JSONObject data) {
        received.computeIfAbsent(name, k -> new ArrayList<>()).add(data);
    }

    synchronized List<JSONObject> received(String name) {
        return new ArrayList<>(received.getOrDefault(name, List.of()));
    }

    /** Answers one call to /group/direct; filesUrl is the base that file.serves.url gives. */
    synchronized JSONObject call(String group, Map<String, String> p, String filesUrl) throws JSONException {
        JSONObject reply = new JSONObject();
        try {
            Object result = dispatch(group, text(p, "method"), p, filesUrl);
            reply.put("code", 0).put("message", "").put("solution", "").put("result", result);
        } catch (Refused e) {
            reply.put("code", e.code).put("message", e.getMessage()).put("solution", e.solution)
                    .put("subErrors", new JSONArray().put(obj("code", e.subCode, "message", e.getMessage())));
        }
        return reply;
    }

    private Object dispatch(String group, String method, Map<String, String> p, String filesUrl) throws JSONException {
        switch (group + " " + method) {
            case "game2 file.serves.url": return filesUrl;
            case "game2 index.recommend": return recommends();
            case "game2 index.subject": return obj("total", list("subjects").size(), "list", seed.getJSONArray("subjects"));
            case "game2 index.category": return categories(p.get("channel"));
            case "game2 category.index":
            case "game2 game.category.list": return categories(null);
            case "game2 game.category":
            case "game2 game.ranklist.list": return ranking(p);
            case "game2 game.search": return search(p);
            case "game2 game.searchRecommend":
            case "game2 game.recommend.search": return suggestions(p);
            case "game2 game.details": return gameJson(game(p), p.containsKey("uid") ? number(p, "uid") : null);
            case "game2 game.relevance.list": return related(p);
            case "game2 game.subject": return subjectGames(p);
            case "game2 game.lastVersion": return lastVersions(p);
            case "game2 app.lastVersion": return text(p, "packageName").equals(seed.getJSONObject("app").getString("packageName"))
                    ? versionJson(seed.getJSONObject("app"))
                    : refuse(NOT_FOUND, "isv.no-such-app", "No app " + p.get("packageName"), "Check the package name.");
            case "game2 game.checkLimit": return obj("isLimit", game(p).optInt("isLimit"));
            case "game2 game.rating.submit": return rate(p);
            case "game2 index.banner":
            case "game2 game.recommend.banner.list": return seed.getJSONArray("banners");
            case "game2 background.index": return skins(p);
            case "game2 event.index": return eventImage(p.get("channelId"));
            case "game2 event.all": return obj("total", list("events").size(), "list", seed.getJSONArray("events"));
            case "game2 game.event.list": return activityItems(p);
            case "game2 app.start": return launcher();
            case "account user.signin": return signIn(p);
            case "account user.autoLogin": return autoLogin(p);
            case "account user.userDetail": return userJson(user(p, "userId"));
            case "account user.logout": return logout(p);
            case "account user.isUserNameValid": return userNamed(text(p, "userName")) != null ? new JSONObject()
                    : refuse(NO_SUCH_USER, "isv.no-such-user", "No user named " + p.get("userName"), "Check the user name.");
            case "account user.modifyUserName": return rename(p);
            case "points points.rank": return pointsRank(p);
            case "points points.total": return obj("userId", user(p, "userId").getInt("userId"), "points",
                    points(user(p, "userId"), "gj", 0) + points(user(p, "userId"), "jf", 0));
            case "points points.yesterday": return yesterday(user(p, "userId"));
            case "points task.smallAchievement":
            case "points task.onlineTime":
            case "points task.signin":
            case "points task.rankReward": return award(method, p);
            case "collect user.collect.mycollect": return keep(collected, p);
            case "collect user.collect.mycollectlist": return kept(collected, p, "collectTime");
            case "collect user.collect.cancelmycollect": return forget(collected, p);
            case "down user.downgame.downgamereport": return downloadReport(method, p);
            case "down user.downgame.mydowngamelist": return kept(downloaded, p, "downTime");
            case "message user.message.mymessagelist": return messages(p);
            case "message user.message.singlemessage": return message(p);
            case "datareport app.activate.submit": return report(method, p, "systemVersion");
            case "datareport platform.collapse.submit": return report(method, p, "packageVersion");
            case "datareport app.start.submit": return report(method, p, "packageName");
            case "datareport device.info.submit": return report(method, p);
            case "datareport game.install.submit": return report(method, p, "gameId", "gameVersion");
            case "datareport game.start.submit":
            case "datareport game.uninstall.submit": return report(method, p, "gameId");
            default: return refuse(UNKNOWN_METHOD, "isp.unknown-method", "Unknown method " + method + " in group " + group,
                    "Call a method that the group serves.");
        }
    }

    // ---- games ----

    private JSONObject gameJson(JSONObject game, Integer uid) throws JSONException {
        JSONObject out = new JSONObject(game.toString());
        out.remove("recommend");
        out.remove("hot");
        out.remove("ratings");
        out.remove("packageBytes");
        List<String> names = new ArrayList<>();
        for (JSONObject category : list("categories")) {
            if (inCategory(game, category.getInt("gameCategoryId"))) {
                names.add(category.getString("categoryName"));
            }
        }
        out.put("gameCategoryNames", String.join(",", names));
        out.put("points", Math.round(average(game)));
        out.put("isCollect", uid != null && collected.getOrDefault(uid, Map.of()).containsKey(game.getInt("gameId")) ? 1 : 0);
        return out;
    }

    private JSONObject game(Map<String, String> p) {
        JSONObject game = games.get(number(p, "gameId"));
        return game != null ? game : refuse(NOT_FOUND, "isv.no-such-game", "No game " + p.get("gameId"), "Check the game id.");
    }

    private static boolean inCategory(JSONObject game, int categoryId) {
        return Arrays.asList(game.optString("gameCategoryIds").split(",")).contains(String.valueOf(categoryId));
    }

    private double average(JSONObject game) {
        JSONArray seeded = game.optJSONArray("ratings");
        double sum = 0;
        int n = 0;
        for (int i = 0; seeded != null && i < seeded.length(); i++, n++) {
            sum += seeded.optInt(i);
        }
        for (int stars : ratings.getOrDefault(game.optInt("gameId"), Map.of()).values()) {
            sum += stars;
            n++;
        }
        return n == 0 ? 0 : sum / n;
    }

    private int collectors(JSONObject game) {
        return (int) collected.values().stream().filter(m -> m.containsKey(game.optInt("gameId"))).count();
    }

    /** {"total", "list"} of the page that pageIndex (from 1) and count choose. */
    private JSONObject page(List<JSONObject> items, Map<String, String> p, boolean asGames) throws JSONException {
        int count = optNumber(p, "count", 20);
        int from = Math.max(0, optNumber(p, "pageIndex", 1) - 1) * count;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(items.size(), from + count); i++) {
            list.put(asGames ? gameJson(items.get(i), null) : items.get(i));
        }
        return obj("total", items.size(), "list", list);
    }

    private Object ranking(Map<String, String> p) throws JSONException {
        ToDoubleFunction<JSONObject> key;
        switch (text(p, "ranklistType")) {
            case "1": key = g -> parseDate(g.optString("publishDate")); break;
            case "2": key = g -> g.optLong("downCount"); break;
            case "3": key = g -> g.optInt("recommend"); break;
            case "4": key = g -> g.optInt("hot"); break;
            case "5": key = this::average; break;
            case "6": key = this::collectors; break;
            default: return refuse(INVALID_PARAMETER, "isv.invalid-parameter:ranklistType",
                    "Unknown ranklistType " + p.get("ranklistType"), "Send 1 to 6.");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject game : games.values()) {
            if (!p.containsKey("categoryId") || inCategory(game, number(p, "categoryId"))) {
                found.add(game);
            }
        }
        found.sort(Comparator.comparingDouble(key).reversed().thenComparingInt(g -> g.optInt("gameId")));
        return page(found, p, true);
    }

    private Object search(Map<String, String> p) throws JSONException {
        String[] words = text(p, "keywords").trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject game : games.values()) {
            String name = game.optString("gameName").toLowerCase(Locale.ROOT);
            if (Arrays.stream(words).allMatch(name::contains)) {
                found.add(game);
                searchHits.merge(game.getInt("gameId"), 1, Integer::sum);
            }
        }
        found.sort(Comparator.comparingLong((JSONObject g) -> g.optLong("downCount")).reversed());
        return page(found, p, true);
    }

    /** Suggestions: the games that searches found most often, then the most downloaded. */
    private Object suggestions(Map<String, String> p) throws JSONException {
        List<JSONObject> all = new ArrayList<>(games.values());
        all.sort(Comparator.comparingInt((JSONObject g) -> searchHits.getOrDefault(g.optInt("gameId"), 0))
                .thenComparingLong(g -> g.optLong("downCount")).reversed());
        return page(all, p, true);
    }

    /** Related games: those sharing the most categories with the game, then the most downloaded. */
    private Object related(Map<String, String> p) throws JSONException {
        JSONObject game = game(p);
        String[] categories = game.optString("gameCategoryIds").split(",");
        Map<JSONObject, Integer> shared = new HashMap<>();
        for (JSONObject other : games.values()) {
            int n = (int) Arrays.stream(categories).filter(c -> inCategory(other, Integer.parseInt(c))).count();
            if (other != game && n > 0) {
                shared.put(other, n);
            }
        }
        List<JSONObject> found = new ArrayList<>(shared.keySet());
        found.sort(Comparator.comparingInt((JSONObject g) -> shared.get(g)).thenComparingLong(g -> g.optLong("downCount")).reversed());
        return page(found, p, true);
    }

    private Object subjectGames(Map<String, String> p) throws JSONException {
        int id = number(p, "subjectId");
        for (JSONObject subject : list("subjects")) {
            if (subject.getInt("id") == id) {
                List<JSONObject> found = new ArrayList<>();
                JSONArray ids = subject.getJSONArray("games");
                for (int i = 0; i < ids.length(); i++) {
                    found.add(games.get(ids.getInt(i)));
                }
                return page(found, p, true);
            }
        }
        return refuse(NOT_FOUND, "isv.no-such-subject", "No subject " + id, "Check the subject id.");
    }

    /** The latest version of each known game among the comma-separated packageNames. */
    private Object lastVersions(Map<String, String> p) throws JSONException {
        List<String> names = Arrays.asList(text(p, "packageNames").split(","));
        JSONArray versions = new JSONArray();
        for (JSONObject game : games.values()) {
            if (names.contains(game.getString("packageName"))) {
                versions.put(versionJson(game));
            }
        }
        return versions;
    }

    private JSONObject versionJson(JSONObject game) throws JSONException {
        return obj("gameId", game.getInt("gameId"), "packageName", game.getString("packageName"),
                "packageAddr", packagePath(game), "packageSize", game.get("packageSize"),
                "packageVersion", game.getInt("packageVersion"), "packageType", game.getString("packageType"),
                "packageVersionName", game.getString("packageVersionName"),
                "packageWords", game.optString("packageWords"), "forceUpdate", game.optString("forceUpdate", "0"));
    }

    private Object rate(Map<String, String> p) throws JSONException {
        int uid = uid(p);
        JSONObject game = game(p);
        int stars = number(p, "rating");
        if (stars < 1 || stars > 5) {
            return refuse(INVALID_PARAMETER, "isv.invalid-parameter:rating", "Rating must be 1 to 5", "Send 1 to 5.");
        }
        ratings.computeIfAbsent(game.getInt("gameId"), k -> new HashMap<>()).put(uid, stars);
        return obj("gameId", game.getInt("gameId"), "points", Math.round(average(game)));
    }

    private Object recommends() throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray ids = seed.getJSONArray("homeRecommend");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject game = games.get(ids.getInt(i));
            list.put(obj("gameId", game.getInt("gameId"), "gameName", game.getString("gameName"),
                    "packageAddr", game.getString("packageAddr"), "imageUrl", game.getString("tvThumbnailUrl"),
                    "packageName", game.getString("packageName"), "versionCode", game.getInt("packageVersion")));
        }
        return obj("total", list.length(), "list", list);
    }

    private Object categories(String channel) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject category : list("categories")) {
            if (channel == null || category.getJSONArray("channels").toString().contains("\"" + channel + "\"")) {
                out.put(category);
            }
        }
        return out;
    }

    private Object skins(Map<String, String> p) throws JSONException {
        List<JSONObject> skins = list("skins");
        int page = Math.max(1, optNumber(p, "page", 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * SKIN_PAGE_SIZE; i < Math.min(skins.size(), page * SKIN_PAGE_SIZE); i++) {
            list.put(skins.get(i));
        }
        return obj("total", skins.size(), "nextPage", page * SKIN_PAGE_SIZE < skins.size() ? page + 1 : 0, "list", list);
    }

    /** The events, latest first; only the channel's when one is given. */
    private List<JSONObject> events(String channel) throws JSONException {
        List<JSONObject> events = new ArrayList<>();
        for (JSONObject event : list("events")) {
            if (channel == null || channel.equals(event.optString("channel"))) {
                events.add(event);
            }
        }
        events.sort(Comparator.comparingDouble((JSONObject e) -> parseDate(e.optString("beginTime"))).reversed());
        return events;
    }

    private Object eventImage(String channel) throws JSONException {
        List<JSONObject> events = events(channel);
        return events.isEmpty() ? refuse(NOT_FOUND, "isv.no-event", "No event for channel " + channel, "Try another channel.")
                : obj("image", events.get(0).getString("backgroundImage"));
    }

    private Object activityItems(Map<String, String> p) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject event : events(null)) {
            if (items.length() < optNumber(p, "count", Integer.MAX_VALUE)) {
                items.put(obj("id", event.getInt("id"), "path", event.getString("thumbImage")));
            }
        }
        return items;
    }

    private Object launcher() throws JSONException {
        JSONObject launcher = seed.getJSONObject("launcher");
        JSONArray images = launcher.getJSONArray("images");
        JSONArray urls = new JSONArray();
        for (int i = 0; i < images.length(); i++) {
            urls.put(obj("Url", images.getString(i)));
        }
        return obj("imageName", launcher.getString("imageName"), "imageAmount", images.length(), "imageUrl", urls);
    }

    // ---- users, points ----

    private JSONObject user(Map<String, String> p, String key) {
        JSONObject user = users.get(number(p, key));
        return user != null ? user : refuse(NO_SUCH_USER, "isv.no-such-user", "No user " + p.get(key), "Check the user id.");
    }

    private JSONObject userNamed(String name) {
        return users.values().stream().filter(u -> u.optString("userName").equals(name)).findFirst().orElse(null);
    }

    /** A known user's id, or 0 for the box without a login. */
    private int uid(Map<String, String> p) throws JSONException {
        return number(p, "uid") == 0 ? 0 : user(p, "uid").getInt("userId");
    }

    private JSONObject userJson(JSONObject user) throws JSONException {
        return obj("userId", user.getInt("userId"), "userName", user.getString("userName"),
                "sessionId", sessions.getOrDefault(user.getInt("userId"), ""),
                "score", points(user, "gj", 0) + points(user, "jf", 0));
    }

    private Object signIn(Map<String, String> p) throws JSONException {
        JSONObject user = userNamed(text(p, "userName"));
        if (user == null || !user.getString("password").equals(text(p, "password"))) {
            return refuse(WRONG_PASSWORD, "isv.wrong-password", "Wrong user name or password", "Check the name and the password.");
        }
        sessions.put(user.getInt("userId"), UUID.randomUUID().toString());
        return userJson(user);
    }

    private Object autoLogin(Map<String, String> p) throws JSONException {
        String token = text(p, "token");
        for (Map.Entry<Integer, String> session : sessions.entrySet()) {
            if (session.getValue().equals(token)) {
                return userJson(users.get(session.getKey()));
            }
        }
        return refuse(NOT_SIGNED_IN, "isv.not-signed-in", "No session " + token, "Sign in with name and password.");
    }

    private Object logout(Map<String, String> p) throws JSONException {
        JSONObject user = user(p, "userId");
        return sessions.remove(user.getInt("userId")) != null ? new JSONObject()
                : refuse(NOT_SIGNED_IN, "isv.not-signed-in", user.getString("userName") + " is not signed in", "Sign in first.");
    }

    private Object rename(Map<String, String> p) throws JSONException {
        JSONObject user = user(p, "userId");
        JSONObject holder = userNamed(text(p, "userName"));
        if (holder != null && holder != user) {
            return refuse(NAME_TAKEN, "isv.name-taken", "The name " + p.get("userName") + " is taken", "Choose another name.");
        }
        user.put("userName", p.get("userName"));
        return new JSONObject();
    }

    /** Game tasks (start, online time) earn "gj" points, the others (sign-in, rank reward) "jf" points. */
    private static String kind(String task) {
        return task.equals("task.smallAchievement") || task.equals("task.onlineTime") ? "gj" : "jf";
    }

    /** A user's points of a kind earned since a time; since 0 adds the points from before the seed's awards. */
    private int points(JSONObject user, String kind, long since) {
        int sum = since == 0 ? user.optInt(kind + "Points") : 0;
        for (JSONObject award : awards) {
            if (award.optInt("userId") == user.optInt("userId") && kind(award.optString("task")).equals(kind)
                    && award.optLong("time") >= since) {
                sum += award.optInt("points");
            }
        }
        return sum;
    }

    private JSONArray board(long since) throws JSONException {
        List<JSONObject> ranked = new ArrayList<>(users.values());
        ranked.sort(Comparator.comparingInt((JSONObject u) -> points(u, "gj", since) + points(u, "jf", since)).reversed());
        JSONArray values = new JSONArray();
        for (JSONObject u : ranked) {
            values.put(obj("userId", u.getInt("userId"), "userName", u.getString("userName"),
                    "points", points(u, "gj", since) + points(u, "jf", since), "rank", values.length() + 1));
        }
        return values;
    }

    private Object pointsRank(Map<String, String> p) throws JSONException {
        long week = System.currentTimeMillis() - 7 * DAY;
        JSONObject result = obj("ranks", obj("total", obj("values", board(0)), "week", obj("values", board(week))));
        if (p.containsKey("userId")) {
            JSONObject user = user(p, "userId");
            result.put("user", obj("userName", user.getString("userName"), "gjPoint", points(user, "gj", week),
                    "gjPointTotal", points(user, "gj", 0), "jfPoint", points(user, "jf", week), "jfPointTotal", points(user, "jf", 0)));
        }
        return result;
    }

    private static long startOfToday() {
        Calendar day = Calendar.getInstance(EAST8);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private Object yesterday(JSONObject user) throws JSONException {
        long today = startOfToday();
        JSONArray tasks = new JSONArray();
        int sum = 0;
        for (JSONObject award : awards) {
            long time = award.optLong("time");
            if (award.optInt("userId") == user.getInt("userId") && time >= today - DAY && time < today) {
                tasks.put(obj("name", award.getString("task"), "points", award.getInt("points")));
                sum += award.getInt("points");
            }
        }
        return obj("points", sum, "tasks", tasks);
    }

    private Object award(String task, Map<String, String> p) throws JSONException {
        JSONObject user = user(p, "userId");
        JSONObject rates = seed.getJSONObject("taskPoints");
        long today = startOfToday();
        boolean doneToday = awards.stream().anyMatch(a -> a.optInt("userId") == user.optInt("userId")
                && a.optString("task").equals(task) && a.optLong("time") >= today);
        int earned;
        if (task.equals("task.onlineTime")) {
            earned = number(p, "seconds") / 60 * rates.getInt(task);
        } else if (task.equals("task.smallAchievement")) {
            earned = rates.getInt(task);
        } else if (doneToday) {
            return refuse(DONE_TODAY, "isv.done-today", task + " was already rewarded today", "Come back tomorrow.");
        } else if (task.equals("task.signin")) {
            earned = rates.getInt(task);
        } else {
            JSONArray rewards = rates.getJSONArray(task);
            JSONArray week = board(System.currentTimeMillis() - 7 * DAY);
            earned = 0;
            for (int i = 0; i < week.length() && i < rewards.length(); i++) {
                if (week.getJSONObject(i).getInt("userId") == user.getInt("userId")) {
                    earned = rewards.getInt(i);
                }
            }
        }
        awards.add(obj("userId", user.getInt("userId"), "task", task, "points", earned, "time", System.currentTimeMillis()));
        return obj("points", earned);
    }

    // ---- collected and downloaded games ----

    private Object keep(Map<Integer, Map<Integer, Long>> store, Map<String, String> p) throws JSONException {
        int uid = uid(p);
        int gameId = game(p).getInt("gameId");
        Map<Integer, Long> kept = store.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        kept.remove(gameId);
        kept.put(gameId, System.currentTimeMillis());
        return new JSONObject();
    }

    private Object forget(Map<Integer, Map<Integer, Long>> store, Map<String, String> p) throws JSONException {
        store.getOrDefault(uid(p), new HashMap<>()).remove(game(p).getInt("gameId"));
        return new JSONObject();
    }

    /** A user's kept games, latest first, from row startRow (from 0), pageSize of them. */
    private Object kept(Map<Integer, Map<Integer, Long>> store, Map<String, String> p, String timeKey) throws JSONException {
        int uid = uid(p);
        List<Map.Entry<Integer, Long>> entries = new ArrayList<>(store.getOrDefault(uid, Map.of()).entrySet());
        entries.sort(Map.Entry.<Integer, Long>comparingByValue().reversed());
        int from = optNumber(p, "startRow", 0);
        JSONArray list = new JSONArray();
        for (int row = from; row < Math.min(entries.size(), from + optNumber(p, "pageSize", 20)); row++) {
            list.put(gameJson(games.get(entries.get(row).getKey()), uid).put("startRow", String.valueOf(row))
                    .put(timeKey, dateFormat.format(new Date(entries.get(row).getValue()))));
        }
        return list;
    }

    private Object downloadReport(String method, Map<String, String> p) throws JSONException {
        JSONObject game = game(p);
        number(p, "gameVersion");
        if (!"2".equals(p.get("downStatus"))) {
            game.put("downCount", game.optLong("downCount") + 1).put("hot", game.optInt("hot") + 1);
            if (p.containsKey("uid")) {
                keep(downloaded, p);
            }
        }
        return report(method, p);
    }

    // ---- messages and reports ----

    private boolean visible(JSONObject message, int uid) {
        return message.optInt("to") == 0 || message.optInt("to") == uid;
    }

    /** readStatus is 1 for a message the user has read, 0 for one not read. */
    private JSONObject messageJson(JSONObject message, int uid) throws JSONException {
        JSONObject out = new JSONObject(message.toString());
        out.remove("to");
        return out.put("readStatus", readMessages.contains(uid + ":" + message.getInt("id")) ? 1 : 0);
    }

    private Object messages(Map<String, String> p) throws JSONException {
        String type = text(p, "messageType");
        int uid = user(p, "uid").getInt("userId");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject message : list("messages")) {
            if (message.optString("messageType").equals(type) && visible(message, uid)) {
                found.add(messageJson(message, uid));
            }
        }
        found.sort(Comparator.comparingDouble((JSONObject m) -> parseDate(m.optString("createdTime"))).reversed());
        JSONObject page = page(found, p, false);
        return obj("total", page.getInt("total"), "data", page.getJSONArray("list"));
    }

    private Object message(Map<String, String> p) throws JSONException {
        int id = number(p, "messageId");
        int uid = user(p, "uid").getInt("userId");
        for (JSONObject message : list("messages")) {
            if (message.getInt("id") == id && visible(message, uid)) {
                readMessages.add(uid + ":" + id);
                return messageJson(message, uid);
            }
        }
        return refuse(NOT_FOUND, "isv.no-such-message", "No message " + id + " for user " + uid, "Check the message id.");
    }

    private Object report(String method, Map<String, String> p, String... required) {
        for (String key : required) {
            text(p, key);
        }
        record(method, new JSONObject(p));
        return new JSONObject();
    }

    // ---- helpers ----

    private List<JSONObject> list(String key) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray array = seed.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    private double parseDate(String text) {
        try {
            return dateFormat.parse(text).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static JSONObject obj(Object... keysAndValues) throws JSONException {
        JSONObject out = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            out.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return out;
    }

    private static <T> T refuse(int code, String subCode, String message, String solution) {
        throw new Refused(code, subCode, message, solution);
    }

    private static String text(Map<String, String> p, String key) {
        String value = p.get(key);
        return value != null && !value.isEmpty() ? value
                : refuse(MISSING_PARAMETER, "isv.missing-parameter:" + key, "Missing parameter " + key, "Send " + key + ".");
    }

    private static int number(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(text(p, key).trim());
        } catch (NumberFormatException e) {
            return refuse(INVALID_PARAMETER, "isv.invalid-parameter:" + key, "Parameter " + key + " is not a number", "Send an integer.");
        }
    }

    private static int optNumber(Map<String, String> p, String key, int fallback) {
        return p.containsKey(key) ? number(p, key) : fallback;
    }
}
