/*
 * Receives the outcome of GameStatusThread on the handler's thread.
 */
package com.calmevia.tv.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EmptyStateHandler extends Handler{
	final CategoryGamesFragment owner;
	
	EmptyStateHandler(CategoryGamesFragment fragment){
		owner = fragment;
	}
	
	@Override  
    public void handleMessage(Message msg) { 
        final int notConnected = 20;
        // Only code 20 (notConnected) hides the loading text and image; 10 and every other code
        // are ignored.
        if(msg.what == notConnected){
        	owner.loadingText.setVisibility(View.GONE);
        	owner.loadingImage.setVisibility(View.GONE);
        }
	}

}
