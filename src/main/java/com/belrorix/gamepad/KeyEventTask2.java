package com.belrorix.gamepad;

class KeyEventTask2 implements Runnable {
    final GamePadClient client;
    KeyEvent event;

    public KeyEventTask2(GamePadClient pser, KeyEvent e){
        this.client = pser;
        this.event = e;
    }

    @Override
    public void run() {
        // Checked again because a posted task may run after the listener was cleared.
        if(client.listener != null){
            client.listener.onKeyEvent(event);
        }
    }
}
