/*
 * Probes the network off the main thread and reports the result to the fragment's handler: message
 * 10 when the network is pingable, 20 otherwise.
 */
package com.calmevia.tv.ui;

import com.calmevia.tv.storage.CommonUtils;

class GameStatusThread extends Thread{
	final CategoryGamesFragment owner;
	
	GameStatusThread(CategoryGamesFragment fragment){
		owner = fragment;
	}

	@Override
    public void run() {  
        if(CommonUtils.isNetworkPingable()){
        	owner.handler.sendEmptyMessage(10);
        }else{
        	owner.handler.sendEmptyMessage(20);
        }
        super.run();
    }
}
