/*
 * Handles CategoryLoadThread's messages. Message 20, sent when the ping fails, hides the empty
 * text, loading image and content. Message 10 does nothing.
 */
package com.calmevia.tv.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CategoryFragmentHandler extends Handler {

	final CategoryFragment owner;
	
	
	CategoryFragmentHandler( CategoryFragment owner ) {
		this.owner = owner;
	}

	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 20:
			owner.emptyText.setVisibility(View.GONE);
			owner.loadingImage.setVisibility(View.GONE);
			owner.contentLayout.setVisibility(View.GONE);
			break;
		case 10:
		default:
			break;
		}
	}
}
