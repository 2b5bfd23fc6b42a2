/*
 * Robolectric tests of the categories tab and of one category's games screen, fed by TestServer.
 * The tab's twelve tiles open CategoryGamesActivity with a Category extra, and their order is
 * checked against CategoryApi's own answer. The games screen is checked for its first page of at
 * most twelve, paging in more when moving down, and opening GameDetailActivity with a source tag.
 * Each test waits on the looper through LoadWait, because answers arrive from background threads.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmevia.sdk.api.CalmeViaApi;
import com.calmevia.sdk.api.CategoryApi;
import com.calmevia.sdk.api.TestServer;
import com.calmevia.sdk.model.Category;
import com.calmevia.sdk.model.Game;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.R;
import com.calmevia.tv.adapter.TabPagerAdapter;
import com.calmevia.tv.views.GameDetailActivity;
import com.calmevia.tv.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void categoriesTabOpensTheServersCategoriesButId43() {
        MainActivity main = MainScreenTest.openMain();
        // Page 1 of the main pager is the categories tab.
        main.viewPager.setCurrentItem(1);
        // Tiles open nothing until the categories have come.
        LoadWait.until(() -> {
            main.findViewById(R.id.category0).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        // Discards the activity started by the probing click, so each loop pass below reads only
        // the intent from its own click.
        shadowOf(main).getNextStartedActivity();

        List<Integer> shown = new ArrayList<Integer>();
        for (int i = 0; i < 12; i++) {
            // Tiles are looked up by resource name, category0 to category11, so the loop follows
            // the layout's ids.
            int id = main.getResources().getIdentifier("category" + i, "id", main.getPackageName());
            main.findViewById(id).performClick();
            Intent games = shadowOf(main).getNextStartedActivity();
            assertEquals(CategoryGamesActivity.class.getName(), games.getComponent().getClassName());
            shown.add(((Category) games.getParcelableExtra("extra.category")).getId());
        }
        List<Integer> expected = new ArrayList<Integer>();
        for (Category category : new CategoryApi().getCategoryList().getCategories()) {
            // Expected order is the server's order with id 43 skipped and cut off at twelve, for
            // example the thirteenth non-43 category is never shown.
            if (category.getId() != 43 && expected.size() < 12) {
                expected.add(category.getId());
            }
        }
        assertEquals(expected, shown);
        assertFalse(shown.contains(43));
    }

    @Test
    public void fewerThanTwelveCategoriesFillTheFirstTilesAndOkOpensThem() {
        MainActivity main = MainScreenTest.openMain();
        main.viewPager.setCurrentItem(1);
        CategoryFragment fragment = (CategoryFragment) ((TabPagerAdapter) main.viewPager.getAdapter()).getFragment(1);
        // Waits for the full server list first, so the five-item list set below is not overwritten
        // by a later load.
        LoadWait.until(() -> fragment.categories.size() == 12);
        List<Category> five = new ArrayList<Category>(new CategoryApi().getCategoryList().getCategories().subList(0, 5));
        // Called directly with five categories, so tiles 0 to 4 are filled and 5 to 11 are left
        // empty.
        fragment.onCategoriesLoaded(five);

        main.findViewById(R.id.category4).requestFocus();
        // OK is sent through the window, so it reaches the focused tile the way a remote's key
        // would.
        MainScreenTest.pressThroughWindow(main, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent games = shadowOf(main).getNextStartedActivity();
        assertEquals(five.get(4).getId(), ((Category) games.getParcelableExtra("extra.category")).getId());
        main.findViewById(R.id.category5).requestFocus();
        MainScreenTest.pressThroughWindow(main, KeyEvent.KEYCODE_DPAD_CENTER);
        // Tile 5 has no category behind it when only five came, so OK starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aCategorysGamesPageInMoreOnTheLastRowsAndOpenTheirDetail() {
        Category action = new CategoryApi().getCategoryList().getCategories().get(0);
        Intent intent = CategoryGamesActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), action);
        CategoryGamesActivity activity = Robolectric.buildActivity(CategoryGamesActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.category_games_pager);
        // The grid sits somewhere inside the pager's first page, so it is found by walking the
        // view tree.
        CustomGridView grid = findGrid((ViewGroup) pager.getChildAt(0));
        LoadWait.until(() -> grid.getAdapter().getCount() > 0);
        List<Game> byDownloads = new CategoryApi().getCategoryGameList(action.getId(), CalmeViaApi.RANKING_TYPE.DOWNLOAD, 1, 100).getGames();
        // The first page holds at most twelve games, sorted by downloads; fewer if the server has
        // fewer.
        assertEquals(Math.min(12, byDownloads.size()), grid.getAdapter().getCount());

        // The listener that pages in more is set a second after the grid appears.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        grid.setSelection(4);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Moving down from position 4 reaches the last rows, which is what asks the server for the
        // next page.
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // The comparison list was fetched with a page size of 100, so this waits until every game
        // the server has is in the grid.
        LoadWait.until(() -> grid.getAdapter().getCount() == byDownloads.size());

        // The selected game shows its name, and OK opens its detail.
        Game selected = byDownloads.get(grid.getSelectedItemPosition());
        TextView name = grid.getSelectedView().findViewById(R.id.app_name);
        assertEquals(selected.getGameName(), name.getText().toString());
        assertTrue(name.getWidth() > 0);
        // The selected tile's background is a state drawable whose current state is a
        // GradientDrawable in the focused colour.
        assertEquals(activity.getResources().getColor(R.color.button_focused), ((android.graphics.drawable.GradientDrawable) grid.getSelectedView().getBackground().getCurrent()).getColor().getDefaultColor());
        MainScreenTest.pressThroughWindow(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(selected.getGameId(), ((Game) detail.getParcelableExtra("extra.game")).getGameId());
        // The detail intent carries "/class/" plus the category id as its source, e.g. "/class/7"
        // for category 7.
        assertEquals("/class/" + action.getId(), detail.getStringExtra("source"));
    }

    /**
     * Depth-first search that returns the first CustomGridView it meets, or null if the tree has
     * none. A matching subtree is searched twice: once to test it and once to return its result.
     */
    private static CustomGridView findGrid(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CustomGridView) {
                return (CustomGridView) child;
            }
            if (child instanceof ViewGroup && findGrid((ViewGroup) child) != null) {
                return findGrid((ViewGroup) child);
            }
        }
        return null;
    }
}
