/*
 * Handles the network check result from SearchNetworkThread: code 20 hides the loading and empty
 * views, while code 10 and every other code fall to default and change nothing.
 */
package com.calmevia.tv.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SearchHandler extends Handler {

	final SearchActivity activity;

	SearchHandler(SearchActivity ac) {
		activity = ac;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 20:// network unreachable
			activity.loadingText.setVisibility(View.GONE);
			activity.loadingImage.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

}
