/*
 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
 * that builds it.
 */
package com.calmevia.tv.views;

import android.os.Handler;

/**
 * The detail screen's message handler; no message is sent to it.
 */
class MessageHandler extends Handler {
	final GameDetailActivity activity;

	MessageHandler(GameDetailActivity activity) {
		this.activity = activity;
	}
}
