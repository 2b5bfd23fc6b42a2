/*
 * On each connectivity broadcast, works out a signal level and stores it in the fragment. It then
 * sends the level as arg1 of message 2 to the fragment's UI handler.
 */
package com.calmevia.tv.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

class TopBarNetworkReceiver extends BroadcastReceiver {

	final TopBarFragment fragment;
	
	TopBarNetworkReceiver( TopBarFragment fragment ) {
		this.fragment = fragment;
	}
	
	
	@SuppressLint("InlinedApi")
	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			Message message = new Message();
			message.what = 2;
			fragment.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetInfo = fragment.connectivityManager.getActiveNetworkInfo();

			// With a usable network, wifi connected gives 1. Otherwise ethernet connected gives 3
			// on a large screen, and mobile connected gives 6 on a small one. If nothing matches,
			// the old level stays.
			if (activeNetInfo != null && activeNetInfo.isAvailable()) {

				// Any exception from these lookups leaves the level unchanged, and the message
				// still carries it.
				try {
					NetworkInfo.State mobile = fragment.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
					if (NetworkInfo.State.CONNECTED == mobile) {

						fragment.signalLevel = 1;
					} else if (!fragment.isSmallScreen) {
						mobile = fragment.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET).getState();
						if (NetworkInfo.State.CONNECTED == mobile) {
							fragment.signalLevel = 3;
						}
					} else {
						mobile = fragment.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
						if (NetworkInfo.State.CONNECTED == mobile) {
							fragment.signalLevel = 6;
						}
					}
				} catch (Exception e) {
				}
			} else {
				// Without a network, a connected level turns into its pair: 3 to 4, 1 to 2, 6 to
				// 5. Any other level becomes 0 on a large screen and 5 on a small one.
				if (fragment.signalLevel == 3)
					fragment.signalLevel = 4;
				else if (fragment.signalLevel == 1)
					fragment.signalLevel = 2;
				else if (fragment.signalLevel == 6)
					fragment.signalLevel = 5;
				else if (!fragment.isSmallScreen)
					fragment.signalLevel = 0;
				else
					fragment.signalLevel = 5;
			}
			message.arg1 = fragment.signalLevel;
			fragment.uiHandler.sendMessage(message);
		}
	}

}
