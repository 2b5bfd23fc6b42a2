/*
 * Checks the catalogue Api classes against the ApiServer from TestServer: home tiles, categories,
 * rankings, search, game detail, ratings and the image and package URLs. Counts and names come
 * from the server's seeded games. Every URL the SDK returns is expected as files, the server's
 * base URL plus files/, followed by a relative path, which shows the SDK prefixing what it gets
 * with the file-server URL. TestServer forgets the cached URL, so this prefix matches the current
 * port.
 */
package com.calmevia.sdk.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calmevia.sdk.model.Category;
import com.calmevia.sdk.model.ChangeSkin;
import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.GameWrapper;
import com.calmevia.sdk.model.GameRecommend;
import com.calmevia.sdk.model.Subject;
import com.calmevia.sdk.util.FileServerUrl;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The catalogue jobs (group game2) through the SDK's Api classes against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CatalogApiTest {
    /**
     * Rebuilt each test from the server's base URL, so expectations follow whatever free port it
     * got.
     */
    private static String files;

    /** Each test, as the app's start (ApplicationMain) points the client at its own setting. */
    @Before
    public void startServer() throws Exception {
        files = TestServer.start().baseUrl() + "files/";
    }

    private static List<String> names(GameWrapper wrapper) {
        // Keeps the wrapper's order, so list comparisons also check the server's ordering.
        List<String> names = new ArrayList<>();
        for (Game game : wrapper.getGames()) {
            names.add(game.getGameName());
        }
        return names;
    }

    @Test
    public void homeShowsTheRecommendedGamesSubjectsAndTheChannelsCategories() {
        FirstPageApi api = new FirstPageApi();
        List<GameRecommend> tiles = api.getRecommendGameList().getRecommends();
        // 13 tiles, 2 subjects and 12 categories come from the server's seeded home data.
        assertEquals(13, tiles.size());
        assertEquals("Star Blaster", tiles.get(0).getGameName());
        assertEquals(files + "images/starblaster-tv.png", tiles.get(0).getImageUrl());
        List<Subject> subjects = api.getRecommendSubjectList().getSubjects();
        assertEquals(2, subjects.size());
        assertEquals("Race Night", subjects.get(0).getName());
        assertEquals(files + "images/subject-top-back.png", subjects.get(1).getBackimageUrl());
        assertEquals(12, api.getRecommendCategoryList().getCategories().size());
    }

    @Test
    public void categoriesAndACategorysGamesInTheRankingsOrder() {
        CategoryApi api = new CategoryApi();
        List<String> categories = new ArrayList<>();
        for (Category category : api.getCategoryList().getCategories()) {
            categories.add(category.getName());
        }
        assertEquals(13, categories.size());
        // The first three of the 13 categories, in the order the server lists them.
        assertEquals(Arrays.asList("Action", "Puzzle", "Racing"), categories.subList(0, 3));
        // Category 2 ranked by download; the list must match in order, not just as a set.
        assertEquals(Arrays.asList("Block Puzzle", "Word Garden", "Space Chess"),
                names(api.getCategoryGameList(2, CalmeViaApi.RANKING_TYPE.DOWNLOAD, 1, 10)));
        GameWrapper racing = api.getNewCategoryGameList(3, CalmeViaApi.RANKING_TYPE.RECENT, 1, 2);
        // Paging with count 2: total still counts all 3 games of category 3 while the list holds
        // only 2.
        assertEquals(3, racing.getTotal());
        assertEquals(2, names(racing).size());
    }

    @Test
    public void rankingsPageThroughAllGames() {
        GameWrapper recent = new RankingApi().getRankingList(CalmeViaApi.RANKING_TYPE.RECENT, 2, 3);
        // Page 2 with count 3 out of 17 games: total is every game, and the page holds 3, the
        // games after the first three.
        assertEquals(17, recent.getTotal());
        assertEquals(3, names(recent).size());
        assertEquals(2, names(new RecommendApi().getRecommendList(1, 2)).size());
    }

    @Test
    public void searchFindsGamesByNameAndSuggestsTheMostFound() {
        SearchApi api = new SearchApi();
        // The lowercase query finds Ninja Run, so search does not depend on case; newSearch is
        // given the full name.
        assertEquals(Arrays.asList("Ninja Run"), names(api.search("ninja", 1, 10)));
        assertEquals(Arrays.asList("Ninja Run"), names(api.newSearch("Ninja Run", 1, 10)));
        // A query with no match gives total 0, not an exception.
        assertEquals(0, api.search("golf", 1, 10).getTotal());
        assertFalse(api.newSearchRecommend().getGames().isEmpty());
        assertFalse(api.searchRecommend().getGames().isEmpty());
    }

    @Test
    public void detailNamesTheCategoriesAndRelatedGamesShareOne() {
        GameApi api = new GameApi();
        Game game = api.getGameDetail(102);
        assertEquals("Ninja Run", game.getGameName());
        assertArrayEquals(new String[] {"Action", "Racing"}, game.getCategoryNames());
        // packageAddr is the files prefix plus the package path.
        assertEquals(files + "packages/ninjarun.apk", game.getPackageAddr());
        GameWrapper related = api.getRelevanceList(102, 1, 10);
        // 14 related games, leaving out 102 itself and Block Puzzle.
        assertEquals(14, related.getTotal());
        assertFalse(names(related).contains("Ninja Run"));
        assertFalse(names(related).contains("Block Puzzle"));
    }

    @Test
    public void aRatingMovesTheGamesStars() {
        assertEquals(3, new GameApi().getGameDetail(106).getPoints());
        // The rating changes server data for the rest of the JVM: the stars go from 3 to 4 after
        // user 2 rates 5.
        new GameSubmitApi().submitRating(2, 106, 5);
        assertEquals(4, new GameApi().getGameDetail(106).getPoints());
    }

    @Test
    public void skinsEventsAndLauncherImagesPointAtTheFileServer() {
        List<ChangeSkin> skins = new ChangeSkinApi().getChangeSkinList(1).getSkins();
        assertEquals(6, skins.size());
        assertEquals(files + "images/skin-night.png", skins.get(0).getBackgroundImage());
        // Each endpoint's relative image path comes back under the files prefix, like the game
        // URLs.
        assertEquals(files + "images/event-summer.png", new EventApi().getEventImageUrl().getEventImageUrl().getImageUrl());
        assertEquals("Summer Cup", new NewEventApi().getNewEventList().getList().get(0).getName());
        assertEquals(2, new NewEventApi().getNewEventList().getList().size());
        assertEquals(files + "images/event-summer-thumb.png", new ActivityItemApi().getActivityList(1).getItems().get(0).getPath());
        assertEquals(1, new ActivityItemApi().getActivityList(1).getItems().size());
        assertEquals(files + "images/launcher-2.png", new LauncherDataApi().getLauncherData().getImageUrls()[1]);
    }

    @Test
    public void theFileServerServesImagesAndPackages() throws Exception {
        assertEquals(files, new FileServerApi().getFileServer().getServer());
        // FileServerUrl holds the URL fetched from the server; it matches only because TestServer
        // cleared the one kept before.
        assertEquals(files, FileServerUrl.getFileServerUrl());
        Game game = new GameApi().getGameDetail(101);
        // A real HTTP request to the package URL; 200 shows the server serves what the detail
        // points at.
        HttpURLConnection pkg = (HttpURLConnection) new URL(game.getPackageAddr()).openConnection();
        assertEquals(200, pkg.getResponseCode());
    }
}
