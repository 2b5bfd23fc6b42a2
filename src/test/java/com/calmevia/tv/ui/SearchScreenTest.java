/*
 * Tests for the search screen, driven through its on-screen letter buttons. A shared @Before
 * starts the API server, open() builds the activity and waits for the recommended grid to fill,
 * and type() clicks one button per character. The tests then check the results grid, the count
 * text and the detail intent, or the empty state and the back and clear buttons.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calmevia.sdk.api.TestServer;
import com.calmevia.sdk.model.Game;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.R;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.views.GameDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    /**
     * A character's index in this string is its index in letterButtons, so 'A' is 0 and '1' is 26.
     */
    private static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    private SearchActivity open() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Typing must not start before the screen's first load has finished.
        LoadWait.until(() -> activity.recommendGrid.getAdapter().getCount() > 0);
        return activity;
    }

    private static void type(SearchActivity activity, String letters) {
        for (char letter : letters.toCharArray()) {
            // Only characters in KEYS can be typed; any other makes indexOf return -1, and the
            // array access throws.
            activity.letterButtons[KEYS.indexOf(letter)].performClick();
        }
    }

    @Test
    public void lettersSearchTheServerListTheMatchesWithTheirCountAndOpenOne() {
        SearchActivity activity = open();
        assertEquals(View.VISIBLE, activity.recommendGrid.getVisibility());

        type(activity, "NIN");
        assertEquals("NIN", activity.keywordEdit.getText().toString());
        // Results arrive asynchronously after the keyword changes.
        LoadWait.until(() -> !activity.searchGames.isEmpty());
        assertEquals(View.VISIBLE, activity.gamesGrid.getVisibility());
        assertEquals(1, activity.gamesGrid.getAdapter().getCount());
        assertEquals("Ninja Run", activity.searchGames.get(0).getGameName());
        // The resource name is built from the language the app reports, for example "en" gives
        // "en_str_search_result_one", so the expected text follows the current language.
        int countText = activity.getResources().getIdentifier(CommonUtils.getLanguage(activity) + "_str_search_result_one",
                "string", activity.getPackageName());
        assertEquals(activity.getString(countText, 1), activity.resultTipView.getText().toString());

        // Even with a null view, the grid's item click listener is called for position 0.
        activity.gamesGrid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, ((Game) detail.getParcelableExtra("extra.game")).getGameId());
        assertEquals("/home/search", detail.getStringExtra("source"));
    }

    @Test
    public void noMatchShowsTheEmptyStateAndBackAndClearEditTheKeyword() {
        SearchActivity activity = open();
        // "QX" matches no game on the server.
        type(activity, "QX");
        LoadWait.until(() -> activity.noResultLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.gamesGrid.getVisibility());

        // Back first deletes the last letter and leaves "Q"; it finishes the screen only once the
        // keyword is empty, as the last check shows.
        activity.backButton.performClick();
        assertEquals("Q", activity.keywordEdit.getText().toString());
        activity.findViewById(R.id.clear_text).performClick();
        assertEquals("", activity.keywordEdit.getText().toString());
        assertEquals(View.VISIBLE, activity.recommendGrid.getVisibility());
        assertEquals(View.GONE, activity.noResultLayout.getVisibility());

        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
