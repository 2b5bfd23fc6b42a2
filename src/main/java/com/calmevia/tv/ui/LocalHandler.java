/*
 * Handler for LocalActivity, bound to the Looper of the thread that constructs it. Message 1
 * appends the user task at index arg1 of taskManager.getUserTasks() to the grid adapter. Message 2
 * makes the grid focusable and gives it focus.
 */
package com.calmevia.tv.ui;

import android.os.Handler;
import android.os.Message;


class LocalHandler extends Handler {
	final LocalActivity activity;
    LocalHandler(LocalActivity localactivity)
    {
        super();
        activity = localactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Handling is serialized on this handler object, and other what values are ignored.
        synchronized (this)
        {
            switch(message.what)
            {
            case 1:
                // arg1 must be a valid index into the list returned by getUserTasks().
                activity.taskAdapter.addTask(activity.taskManager.getUserTasks().get(message.arg1));
                break;

            case 2:
                activity.gridView.setFocusable(true);
                activity.gridView.requestFocus();
                activity.gridView.setFocusableInTouchMode(true);
                break;
            }
        }
    }
}
