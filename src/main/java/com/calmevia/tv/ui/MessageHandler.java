/*
 * Handler for a BaseActivity that reacts to message codes. Code 0 dismisses the activity's
 * progress dialog if it is showing, 1 does the same and shows a download-failed toast, and 20 logs
 * and shows a long network-error toast. Other codes are ignored.
 */
package com.calmevia.tv.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.calmevia.tv.R;
import com.calmevia.tv.widget.ToastUtil;

class MessageHandler extends Handler {
    final BaseActivity owner;

    MessageHandler(BaseActivity baseactivity) {
        owner = baseactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // The null and isShowing checks mean dismiss is called only on an existing, visible
            // dialog.
            if (owner.progressDialog != null && owner.progressDialog.isShowing())
                owner.progressDialog.dismiss();
            break;

        case 1:
            if (owner.progressDialog != null && owner.progressDialog.isShowing())
                owner.progressDialog.dismiss();
            ToastUtil.makeText(owner, owner.getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
            break;

        case 20:
            Log.i("BaseActivity", "network error --- ");
            Toast.makeText(owner, owner.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
            break;
        }
    }
}
