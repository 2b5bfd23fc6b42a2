/*
 * Robolectric tests for the ranking screen, each starting the test API server and waiting with
 * LoadWait until the activity's games list holds ten entries before any view is inspected. The
 * first test matches the ten fixed item slots to that list and follows a tile click to the detail
 * intent it starts. The second moves focus with a key press, then paints the tile's row onto a
 * recording canvas to find the focus shadow.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmevia.sdk.api.TestServer;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.R;
import com.calmevia.tv.views.GameDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankListScreenTest {

    @Test
    public void theRankingShowsTenGamesWithBadgesAndAClickOpensOne() throws Exception {
        TestServer.start();
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class).setup().get();
        // The list fills after setup returns, so without this wait every check below would race
        // the load; ten matches the ten slots and badges.
        LoadWait.until(() -> activity.games.size() == 10);

        // The array order is rank order: slot i must show the badge for rank i+1.
        int[] badges = {R.drawable.ranklist_1, R.drawable.ranklist_2, R.drawable.ranklist_3, R.drawable.ranklist_4,
                R.drawable.ranklist_5, R.drawable.ranklist_6, R.drawable.ranklist_7, R.drawable.ranklist_8,
                R.drawable.ranklist_9, R.drawable.ranklist_10};
        int[] slots = {R.id.id_item1, R.id.id_item2, R.id.id_item3, R.id.id_item4, R.id.id_item5, R.id.id_item6,
                R.id.id_item7, R.id.id_item8, R.id.id_item9, R.id.id_item10};
        for (int i = 0; i < 10; i++) {
            android.view.View slot = activity.findViewById(slots[i]);
            assertEquals(activity.games.get(i).getGameName(), ((TextView) slot.findViewById(R.id.id_name)).getText().toString());
            assertEquals(badges[i], shadowOf(((ImageView) slot.findViewById(R.id.id_img)).getDrawable()).getCreatedFromResId());
            // The intro is the description with five leading spaces, and the comparison includes
            // that padding.
            assertEquals("     " + activity.games.get(i).getDescription(),
                    ((TextView) slot.findViewById(R.id.intro)).getText().toString());
        }

        // The third slot is index 2 of the games list, which is why the expected id is read from
        // games.get(2).
        activity.findViewById(R.id.id_item3).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        int id = activity.games.get(2).getGameId();
        assertEquals(id, detail.getIntExtra("extra.game_id", -1));
        // The source extra is the literal path followed by the id, so id 7 gives "/newlyGame7".
        assertEquals("/newlyGame" + id, detail.getStringExtra("source"));
    }

    @Test
    public void aFocusedRankTileDrawsItsShadow() throws Exception {
        TestServer.start();
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class).setup().get();
        LoadWait.until(() -> activity.games.size() == 10);
        View tile = activity.findViewById(R.id.id_item2).findViewById(R.id.id_img_ranklist);
        // As on the boxes before Android 8, which draw no focus highlight of their own.
        tile.setDefaultFocusHighlightEnabled(false);
        MainScreenTest.pressThroughWindow(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(tile.isFocused());

        View row = (View) tile.getParent();
        boolean[] shadowDrawn = {false};
        // Only bitmap draws are intercepted; all other drawing goes through to a normal canvas
        // over a bitmap the size of the row.
        row.draw(new Canvas(Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                // A shadow is recognised by its width alone, 40 pixels wider than the tile: a
                // 200-pixel tile needs a 240-pixel bitmap.
                shadowDrawn[0] |= bitmap.getWidth() == tile.getWidth() + 40;
            }
        });
        assertTrue(shadowDrawn[0]);
    }
}
