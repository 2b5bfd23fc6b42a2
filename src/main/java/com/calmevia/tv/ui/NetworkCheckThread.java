/*
 * Background check of network reachability that reports to FirstPageFragment's handler: 10 when
 * the ping succeeds, 20 when it fails.
 */
package com.calmevia.tv.ui;

import com.calmevia.tv.storage.CommonUtils;

class NetworkCheckThread extends Thread {
	final FirstPageFragment fragment;
    NetworkCheckThread(FirstPageFragment firstpagefragment)
    {
        super();
        fragment = firstpagefragment;
    }

    @Override
    public void run()
    {
        if(CommonUtils.isNetworkPingable())
        {
            fragment.messageHandler.sendEmptyMessage(10);
        } else
        {
            fragment.messageHandler.sendEmptyMessage(20);
        }
        // With no Runnable target, super.run() does nothing.
        super.run();
    }
}
