package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calmevia.sdk.api.FirstPageApi;
import com.calmevia.sdk.api.TestServer;
import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.Subject;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.R;
import com.calmevia.tv.views.GameDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SubjectScreenTest {

    @Test
    public void aSubjectShowsItsTextsAndGamesAndAGameOpensItsDetail() throws Exception {
        TestServer.start();
        Subject subject = new FirstPageApi().getRecommendSubjectList().getSubjects().get(0);
        SubjectDetailActivity activity = Robolectric.buildActivity(SubjectDetailActivity.class,
                SubjectDetailActivity.newIntent(RuntimeEnvironment.getApplication(), subject)).setup().get();
        LoadWait.until(() -> activity.gamesList.getAdapter().getCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        assertEquals(subject.getName(), ((TextView) activity.findViewById(R.id.subject_title)).getText().toString());
        assertEquals(subject.getDesc(), ((TextView) activity.findViewById(R.id.subject_desc)).getText().toString());
        int[] seeded = {105, 106, 102};
        assertEquals(seeded.length, activity.gamesList.getAdapter().getCount());
        for (int i = 0; i < seeded.length; i++) {
            assertEquals(seeded[i], ((Game) activity.gamesList.getAdapter().getItem(i)).getGameId());
        }

        activity.gamesList.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(106, ((Game) detail.getParcelableExtra("extra.game")).getGameId());
        assertEquals("/topic/" + subject.getId(), detail.getStringExtra("source"));
    }

    @Test
    public void aGamesListBuiltInCodeKeepsItsFocusedItemVisible() {
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        com.calmevia.tv.widget.CustomHListView list = new com.calmevia.tv.widget.CustomHListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        list.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, list.getChildAt(0).getScaleX(), 0f);
    }
}
