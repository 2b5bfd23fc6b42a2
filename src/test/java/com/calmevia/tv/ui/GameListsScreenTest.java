/*
 * Covers the three game-list screens. The local screen lists installed launcher apps four to a row
 * and starts the one clicked. The history screen reads played games from DatabaseHelper and opens
 * their detail. My games links to the local screen and to the collected games, which come from
 * FavoriteApi and can be opened or uncollected with a long click. Every fixture is set up before
 * its screen is built, because each screen reads its data while it is being created.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.calmevia.sdk.api.FavoriteApi;
import com.calmevia.sdk.api.TestServer;
import com.calmevia.sdk.model.Game;
import com.calmevia.tv.ApplicationMain;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.R;
import com.calmevia.tv.db.DatabaseHelper;
import com.calmevia.tv.views.GameDetailActivity;
import com.calmevia.tv.widget.CustomGridView;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Local games, played history, and My games with its collected games. */
@RunWith(RobolectricTestRunner.class)
public class GameListsScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server URL is set once for the class and never cleared here, so it stays in effect
        // for every test below.
        System.setProperty(ApplicationMain.SERVER_PROPERTY, TestServer.start().baseUrl());
    }

    /** Installs a user app with a launcher activity named <package>.Main. */
    static void installGame(String name) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        // The source path points to a real, empty temporary file, so the path exists on disk for
        // any code that checks it.
        info.applicationInfo.publicSourceDir = File.createTempFile(name, ".apk").getPath();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        // The launcher activity is always <name>.Main; the local-games test relies on this naming
        // when it checks the component that gets started.
        ComponentName main = new ComponentName(name, name + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        // The MAIN action with the LAUNCHER category lets a launcher query find this package and
        // resolve the activity to start.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void localGamesListTheInstalledGamesByPageAndStartOne() throws Exception {
        // Five distinct packages: four to a row gives two pages, which the page text "1/2" below
        // checks.
        for (int i = 1; i <= 5; i++) {
            installGame("com.local.game" + i);
        }
        LocalActivity screen = Robolectric.setupActivity(LocalActivity.class);
        // Exactly 5 requires no other user apps in the package manager, which holds because
        // Robolectric gives each test a fresh one.
        LoadWait.until(() -> screen.taskAdapter.getCount() == 5);
        // Four apps to a row: five apps make two pages.
        assertEquals("1/2", screen.pageText.getText().toString());

        // Position 0 is checked against tasks.get(0), so the assertions do not depend on the order
        // in which packages are listed.
        screen.gridView.performItemClick(null, 0, 0);
        Intent started = shadowOf(screen).getNextStartedActivity();
        String name = screen.tasks.get(0).getPackname();
        assertEquals(new ComponentName(name, name + ".Main"), started.getComponent());
        // The bit test passes as long as FLAG_ACTIVITY_NEW_TASK is among the flags, whatever other
        // flags are set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void historyListsPlayedGamesFromTheDatabaseAndOpensTheDetail() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("gameId", 101);
        row.put("gameName", "Star Blaster");
        row.put("packageName", "com.example.starblaster");
        row.put("time", System.currentTimeMillis());
        // The row goes straight into the database before the screen exists; the count is checked
        // with no wait, so HistoryActivity must read it during setup.
        db.insert(row);
        db.close();

        HistoryActivity screen = Robolectric.setupActivity(HistoryActivity.class);
        CustomGridView grid = screen.findViewById(R.id.history_game_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Star Blaster", screen.games.get(0).getGameName());

        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A missing extra yields the default 0, which fails the comparison with 101.
        assertEquals(101, detail.getIntExtra("extra.game_id", 0));
    }

    @Test
    public void myGamesShowsInstalledAndCollectedGamesAndACollectedGameCanBeOpenedAndUncollected() {
        int gameId = 101;
        // Marks game 101 as a favorite of CollectActivity.NO_USER through the API before any
        // screen loads, so the collected list holds exactly this one game.
        new FavoriteApi().favorite(CollectActivity.NO_USER, gameId);

        MyGamesActivity myGames = Robolectric.setupActivity(MyGamesActivity.class);
        TextView installed = myGames.findViewById(R.id.my_local);
        assertEquals(myGames.getString(R.string.zh_str_mygames_local), installed.getText().toString());
        installed.performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees the collect
        // screen's intent and not this one.
        assertEquals(LocalActivity.class.getName(), shadowOf(myGames).getNextStartedActivity().getComponent().getClassName());
        myGames.findViewById(R.id.my_collect).performClick();
        Intent open = shadowOf(myGames).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), open.getComponent().getClassName());

        // The intent from My games is passed in, so CollectActivity starts with whatever extras My
        // games put on it.
        CollectActivity collected = Robolectric.buildActivity(CollectActivity.class, open).setup().get();
        LoadWait.until(() -> collected.games.size() == 1);
        assertEquals(gameId, collected.games.get(0).getGameId());
        CustomGridView grid = collected.findViewById(R.id.collect_gridview);
        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(collected).getNextStartedActivity();
        // Unlike the history screen, which passes an id extra, the collect screen sends the whole
        // Game as a parcelable.
        Game shown = detail.getParcelableExtra("extra.game");
        assertEquals(gameId, shown.getGameId());

        // The listener is called directly because performItemClick only delivers plain clicks.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        LoadWait.until(() -> collected.games.isEmpty());
        // Asks for page "0", size 10, of NO_USER's favorites, proving the uncollect also reached
        // the server and not just the screen's list.
        assertTrue(new FavoriteApi().getFavoriteList(CollectActivity.NO_USER, "0", 10).getFavorites().isEmpty());
    }

    @Test
    public void myGamesRecreatedFocusesItsFirstTileOnTheDownKey() {
        // recreate() destroys the activity and builds a new instance, the way a configuration
        // change would; focus must still work on that new instance.
        org.robolectric.android.controller.ActivityController<MyGamesActivity> controller =
                Robolectric.buildActivity(MyGamesActivity.class).setup().recreate();
        MyGamesActivity myGames = controller.get();
        // Sent through the window, so the DOWN arrow, which nothing handles, moves focus by the
        // framework's own focus search.
        MainScreenTest.pressThroughWindow(myGames, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(myGames.findViewById(R.id.my_local).isFocused());
    }
}
