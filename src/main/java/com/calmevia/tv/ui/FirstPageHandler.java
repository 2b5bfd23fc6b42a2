/*
 * Handles messages for FirstPageFragment. Only what == 20, posted by NetworkCheckThread when the
 * ping fails, has an effect: it hides the loading text, the loading icon and the content layout.
 */
package com.calmevia.tv.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FirstPageHandler extends Handler {
	final FirstPageFragment fragment;
    FirstPageHandler(FirstPageFragment firstpagefragment)
    {
        super();
        fragment = firstpagefragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 20:
            fragment.loadingText.setVisibility(View.GONE);
            fragment.loadingIcon.setVisibility(View.GONE);
            fragment.contentLayout.setVisibility(View.GONE);
            break;

        // Code 10, sent when the ping succeeds, lands here and changes nothing.
        default:
            break;
        }
    }
}
