/*
 * Touch handler for the first-start pager: any motion event while the last page is shown saves the
 * version info, opens MainActivity and finishes.
 */
package com.calmevia.tv.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class FirstStartTouchListener implements View.OnTouchListener {
	final FirstStartActivity activity;
    FirstStartTouchListener(FirstStartActivity firststartactivity)
    {
        activity = firststartactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Here the last page is judged from the adapter count, while the key listener uses
        // pageImageResources.
        if(activity.viewPager.getCurrentItem() == activity.pagerAdapter.getCount() - 1)
        {
            activity.saveVersionInfo();
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
        return false;
    }
}
