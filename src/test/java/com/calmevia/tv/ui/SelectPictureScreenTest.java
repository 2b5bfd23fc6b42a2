/*
 * Tests for the background picture chooser: the index saved in preferences decides which grid item
 * is selected and ticked at launch, and a click stores the new index and moves the tick.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.calmevia.tv.R;
import com.calmevia.tv.storage.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SelectPictureScreenTest {

    /**
     * A fresh row is built from the adapter, so the tick shows the adapter's current choice
     * without depending on the grid's laid-out children.
     */
    private static int tick(SelectPictureActivity activity, int position) {
        return activity.pictureAdapter.getView(position, null, activity.pictureGrid)
                .findViewById(R.id.picture_tick).getVisibility();
    }

    @Test
    public void theGridStartsAtTheSavedPictureAndAClickSavesTheChoice() {
        String key = RuntimeEnvironment.getApplication().getString(R.string.sp_key_background_picture_index);
        PreferenceUtil.putInt(RuntimeEnvironment.getApplication(), key, 3);
        SelectPictureActivity activity = Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
        // Work posted to the main looper gets 150 ms to run before the selection is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));

        assertEquals(7, activity.pictureGrid.getAdapter().getCount());
        assertEquals(3, activity.pictureGrid.getSelectedItemPosition());
        assertEquals(View.VISIBLE, tick(activity, 3));

        // The click on position 5 must write 5 under the same key and take the tick away from 3.
        activity.pictureGrid.performItemClick(null, 5, 5);
        assertEquals(5, PreferenceUtil.getInt(activity, key));
        assertEquals(View.VISIBLE, tick(activity, 5));
        assertEquals(View.INVISIBLE, tick(activity, 3));
    }

    @Test
    public void withNoSavedChoiceTheFirstPictureIsSelected() {
        SelectPictureActivity activity = Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
        // With no saved preference the index falls back to 0.
        assertEquals(0, activity.selectedIndex);
        assertEquals(View.VISIBLE, tick(activity, 0));
    }
}
