/*
 * Runnable that hands one motion event to a GamePadClient's listener when it runs, so the delivery
 * can be posted to another thread.
 */
package com.belrorix.gamepad;

class ClientMotionEventTask implements Runnable {
    final GamePadClient client;
    MotionEvent event;

    public ClientMotionEventTask(GamePadClient client, MotionEvent event){
        this.client = client;
        this.event = event;
    }

    @Override
    public void run() {
        // Rechecked at run time, since setListener(null, null) may come between post and run.
        if(client.listener != null){
            client.listener.onMotionEvent(event);
        }
    }
}
