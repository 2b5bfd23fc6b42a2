/*
 * Covers the start-up path and the main screen. The splash screen hands off either to the
 * four-page guide or to the main screen, depending on the stored VerCode. The main screen has
 * language-driven tab titles, D-pad tab movement and a double-back exit. It also has recommended
 * tiles that open the detail, search, My games and subject screens, and a top bar with a clock and
 * a Wi-Fi icon that follows connectivity broadcasts. openMain and pressThroughWindow are shared
 * with the other screen tests.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmevia.sdk.api.TestServer;
import com.calmevia.sdk.model.Subject;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.MessageEvent;
import com.calmevia.tv.R;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.views.GameDetailActivity;
import com.calmevia.tv.widget.ScaleImageView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void startServer() throws Exception {
        // Runs before every test, unlike the class-level starts in the sibling tests.
        TestServer.start();
    }

    /**
     * The first tile becoming visible is taken as the home data having loaded; ManageScreenTest
     * builds on this helper too.
     */
    static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoadWait.until(() -> main.findViewById(R.id.img_1).getVisibility() == View.VISIBLE);
        return main;
    }

    private static Intent splashHandsOn() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advances the main looper by three seconds so the splash screen's delayed hand-off runs;
        // the splash then finishes and its started intent is returned.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String tabTitle(int index) {
        // tabIndicator is static; its first child is a LinearLayout holding one TextView per tab,
        // in tab order.
        LinearLayout tabs = (LinearLayout) MainActivity.tabIndicator.getChildAt(0);
        return ((TextView) tabs.getChildAt(index)).getText().toString();
    }

    private static void key(android.app.Activity activity, int keyCode) {
        // Goes straight to the activity, so only the activity's and views' key handling sees it,
        // and unhandled arrows do not move focus.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** A key as the window gets it, so that unhandled arrows move the focus. */
    static void pressThroughWindow(android.app.Activity activity, int keyCode) {
        android.view.ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // Gives the window focus first, as a shown window would have, so the key is handled like
        // one sent to the front window.
        root.windowFocusChanged(true);
        // Each idle lets posted input and focus work finish before the next step or the caller's
        // focus check.
        ShadowLooper.idleMainLooper();
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void splashOpensTheGuideOnAFirstStartAndTheMainScreenOnceItIsLeft() {
        // On a first start no VerCode is stored, so the splash screen opens the guide.
        Intent next = splashHandsOn();
        assertEquals(FirstStartActivity.class.getName(), next.getComponent().getClassName());
        FirstStartActivity guide = Robolectric.buildActivity(FirstStartActivity.class, next).setup().get();
        assertEquals(4, guide.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.indicator).getVisibility());
        // Three RIGHT presses move from page 0 to page 3, the last of the four.
        for (int page = 1; page <= 3; page++) {
            guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            assertEquals(page, guide.viewPager.getCurrentItem());
        }
        // On the last page the first OK only arms the exit; the second leaves.
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertNull(shadowOf(guide).getNextStartedActivity());
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // After the guide has been left, the splash screen goes straight to the main screen.
        assertEquals(MainActivity.class.getName(), splashHandsOn().getComponent().getClassName());
        // A guide seen with another version of the app is shown again.
        PreferenceUtil.saveString(guide, "VerCode", "0");
        assertEquals(FirstStartActivity.class.getName(), splashHandsOn().getComponent().getClassName());
    }

    @Test
    public void tabsFollowTheLanguageTheDpadMovesThemAndBackTwiceExits() {
        MainActivity main = openMain();
        // The default titles are Chinese; setting "en" alone does not change them, and posting the
        // MessageEvent does.
        assertEquals("推荐", tabTitle(0));
        assertEquals("管理", tabTitle(3));
        CommonUtils.setLanguage(main, "en");
        EventBus.getDefault().post(new MessageEvent("en"));
        // Checked right after post, which works because EventBus delivers to subscribers on the
        // posting thread by default.
        assertEquals("Featured", tabTitle(0));
        assertEquals("Manage", tabTitle(3));

        // The tab strip needs focus for the D-pad keys below to switch tabs.
        MainActivity.tabIndicator.requestFocus();
        key(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two RIGHT presses move from tab 0 to tab 2, and the pager and currentTab must agree.
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(2, main.currentTab);
        key(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, main.viewPager.getCurrentItem());
        key(main, KeyEvent.KEYCODE_DPAD_LEFT);
        // A second of main-looper time lets the delayed work from returning to tab 0 run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first page's view was rebuilt on the way back; its tiles show once it has reloaded.
        LoadWait.until(() -> main.findViewById(R.id.topics_container).isShown());
        pressThroughWindow(main, KeyEvent.KEYCODE_DPAD_DOWN);
        View focused = main.getWindow().getDecorView().findFocus();
        // Either tile type counts as a first-page tile; the message shows the focused view if the
        // check fails.
        assertTrue(String.valueOf(focused), focused instanceof ScaleImageView || focused instanceof com.calmevia.tv.widget.NoTitleColorView);

        // BACK from a tile only returns focus to the tab strip and does not exit.
        pressThroughWindow(main, KeyEvent.KEYCODE_BACK);
        assertTrue(MainActivity.tabIndicator.isFocused());
        // The first back press only shows the toast; the second finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstPageShowsTheRecommendedGamesAndOpensTheirScreens() {
        MainActivity main = openMain();
        ScaleImageView first = main.findViewById(R.id.img_1);
        TextView title = first.findViewById(R.id.iv_tv_title);
        assertEquals("Star Blaster", title.getText().toString());
        assertEquals("Turbo Kart", ((TextView) main.findViewById(R.id.img_2).findViewById(R.id.iv_tv_title)).getText().toString());
        // A tile's title stays hidden until the tile has focus.
        assertEquals(View.GONE, title.getVisibility());
        first.requestFocus();
        assertEquals(View.VISIBLE, title.getVisibility());

        first.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("extra.game_id", 0));
        // "/home" is the same source that DownloadReportTest passes to the detail screen.
        assertEquals("/home", detail.getStringExtra("source"));

        main.findViewById(R.id.search_container).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.my_games_container).performClick();
        assertEquals(MyGamesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.topics_container).performClick();
        Intent subject = shadowOf(main).getNextStartedActivity();
        assertEquals(SubjectDetailActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals("Race Night", ((Subject) subject.getParcelableExtra("extra.subject")).getName());
    }

    @Test
    public void topBarShowsTheClockAndTheNetworkState() {
        MainActivity main = openMain();
        // Lets a second of main-looper time pass so the clock texts have been set.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Date now = new Date();
        // The expected texts use the same patterns as the top bar, e.g. "09:05" and "2024-03-01".
        assertEquals(new SimpleDateFormat("HH:mm").format(now), ((TextView) main.findViewById(R.id.topbar_time)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(now), ((TextView) main.findViewById(R.id.dateText)).getText().toString());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets both the Wi-Fi entry and the active network, so the receiver sees the same state
        // whichever one it asks for.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setActiveNetworkInfo(wifi);
        // The broadcast triggers the screen's receiver, and idling the looper lets it run before
        // the icon is read.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        ImageView signal = main.findViewById(R.id.topbar_signal);
        // getCreatedFromResId shows which drawable resource the icon was last set from.
        assertEquals(R.drawable.topbar_wifi_enable, shadowOf(signal.getDrawable()).getCreatedFromResId());

        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, lost);
        // A null active network together with a disconnected Wi-Fi entry means no connection, so
        // the disabled icon is expected.
        shadowOf(manager).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.topbar_wifi_disable, shadowOf(signal.getDrawable()).getCreatedFromResId());
    }
}
