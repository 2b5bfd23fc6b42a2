/*
 * Tests for the score board. The first logs in through the user API, passes the user in the intent
 * and waits for the activity's points to load. It then compares the list adapters, header texts
 * and first medal icon with the loaded data, and switches tabs to check the second page. The
 * second test drives the pager adapter inside a bare activity.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmevia.sdk.api.MhtUserApi;
import com.calmevia.sdk.api.TestServer;
import com.calmevia.sdk.model.MhtUser;
import com.calmevia.sdk.model.UserLocalPoint;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScoreBoardScreenTest {

    /**
     * The cast throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(ScoreBoardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theBoardShowsTheWeekAndTotalRankingsWithTheUsersPoints() throws Exception {
        TestServer.start();
        MhtUser user = new MhtUserApi().login("alice", "alice-pass").getMhtUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreBoardActivity.class).putExtra("extra.user", user);
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, intent).setup().get();
        // mPoints stays null until the load finishes, so every comparison below waits on it.
        LoadWait.until(() -> activity.mPoints != null);

        assertEquals(activity.mPoints.getWeekPoints().size(), activity.mWeekList.getAdapter().getCount());
        assertEquals(activity.mPoints.getTotalPoints().size(), activity.mTotalList.getAdapter().getCount());
        UserLocalPoint own = activity.mPoints.getUserLocalPoint();
        assertEquals(activity.getString(R.string.score_username, "alice"), text(activity, R.id.title));
        assertEquals(activity.getString(R.string.gj_point, own.getGjPoint()), text(activity, R.id.text1));
        // The row for position 0 is built straight from the adapter, so the check does not depend
        // on the list having laid out its children.
        View first = activity.mWeekAdapter.getView(0, null, activity.mWeekList);
        assertEquals(View.VISIBLE, first.findViewById(R.id.icon_medal).getVisibility());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // One second of idling lets the page change started by the tab click run before the
        // current item is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, activity.mViewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.jf_point_total, own.getJfPointTotal()), text(activity, R.id.text2));
    }

    @Test
    public void aPageLeftOutOfReachIsTakenOffThePager() {
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        java.util.List<View> pages = java.util.Arrays.asList(new View(activity), new View(activity), new View(activity));
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        // A ViewPager keeps one page on each side of the current one by default, so a jump to page
        // 2 without animation leaves page 0 out of reach, and the adapter must detach it.
        pager.setAdapter(new com.calmevia.tv.adapter.ScoreBoardPagerAdapter(pages));
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(2, false);
        assertEquals(null, pages.get(0).getParent());
    }
}
