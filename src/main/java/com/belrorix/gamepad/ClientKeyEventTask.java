/*
 * Runnable that hands one key event to a GamePadClient's listener when it runs, so the delivery
 * can be posted to another thread.
 */
package com.belrorix.gamepad;

class ClientKeyEventTask implements Runnable {
    final GamePadClient client;
    KeyEvent event;

    public ClientKeyEventTask(GamePadClient client, KeyEvent event){
        this.client = client;
        this.event = event;
    }

    @Override
    public void run() {
        // Checked again because a posted task may run after the listener was cleared.
        if(client.listener != null){
            client.listener.onKeyEvent(event);
        }
    }
}
