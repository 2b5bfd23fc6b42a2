/*
 * Checks that UserPointAdapter resets a recycled row. A row first built for rank 1 and then
 * rebound to rank 4 must match a freshly built rank-4 row in medal visibility, id visibility and
 * points colour.
 */
package com.calmevia.tv.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calmevia.sdk.model.UserPoint;
import com.calmevia.tv.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserPointAdapterTest {

    @Test
    public void aRowRecycledFromTheTopThreeLosesItsMedalAndColour() throws Exception {
        List<UserPoint> points = new ArrayList<UserPoint>();
        for (int rank = 1; rank <= 4; rank++) {
            // Ranks 1 to 4 with points 99 down to 96, so position 3 holds rank 4, outside the top
            // three.
            points.add(new UserPoint().fromJson(new JSONObject().put("userId", rank).put("userName", "user" + rank)
                    .put("points", 100 - rank).put("rank", rank)));
        }
        UserPointAdapter adapter = new UserPointAdapter(RuntimeEnvironment.getApplication(), points);
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        View fresh = adapter.getView(3, null, list);
        // Position 0's view (rank 1, medal shown) is passed as convertView, so the adapter has to
        // undo its top-three styling when it binds rank 4.
        View recycled = adapter.getView(3, adapter.getView(0, null, list), list);

        assertEquals(View.GONE, recycled.findViewById(R.id.icon_medal).getVisibility());
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.user_id_text).getVisibility());
        // The fresh rank-4 row is the reference colour, so the test does not depend on which
        // colour the layout uses for plain rows.
        assertEquals(((TextView) fresh.findViewById(R.id.points_text)).getCurrentTextColor(),
                ((TextView) recycled.findViewById(R.id.points_text)).getCurrentTextColor());
    }
}
