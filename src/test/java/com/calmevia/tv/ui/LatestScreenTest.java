/*
 * Checks that the latest-games grid lists games by publish date, newest first, once its adapter
 * has loaded from the test server.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.calmevia.sdk.api.TestServer;
import com.calmevia.sdk.model.Game;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LatestScreenTest {

    @Test
    public void theLatestScreenShowsTheGamesNewestFirst() throws Exception {
        TestServer.start();
        LatestActivity activity = Robolectric.buildActivity(LatestActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.latest_games);
        // The adapter is only set once loading finishes, so its presence marks the data as ready.
        LoadWait.until(() -> grid.getAdapter() != null);

        int count = grid.getAdapter().getCount();
        // At least two games are needed for the order check below to compare anything.
        assertTrue(count > 1);
        for (int i = 1; i < count; i++) {
            Game newer = (Game) grid.getAdapter().getItem(i - 1);
            Game older = (Game) grid.getAdapter().getItem(i);
            // Only a strictly newer later item fails, so games with equal publish dates may appear
            // in either order.
            assertFalse(newer.getPublishDate().before(older.getPublishDate()));
        }
    }
}
