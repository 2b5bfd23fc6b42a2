/*
 * Key handler for the first-start pager. On the last page, a centre, back, right or enter key seen
 * while started is already set saves the version info, opens MainActivity and finishes. The first
 * such key only sets started.
 */
package com.calmevia.tv.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

class FirstStartKeyListener implements View.OnKeyListener {
	final FirstStartActivity activity;
    FirstStartKeyListener(FirstStartActivity firststartactivity)
    {
        activity = firststartactivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        // Any key on an earlier page clears started, so it must be set again on the last page.
        if(activity.viewPager.getCurrentItem() == activity.pageImageResources.length - 1)
        {
            // There is no action check, so press and release are separate events, and the release
            // of the key that set started can already trigger the launch.
            if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_ENTER)
            {
                if(activity.started)
                {
                    activity.saveVersionInfo();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                } else
                {
                	activity.started = true;
                }
            } else
            {
            	// Other keys on the last page also set started.
            	activity.started = true;
            }
        } else
        {
        	activity.started = false;
        }
        return false;
    }
}
