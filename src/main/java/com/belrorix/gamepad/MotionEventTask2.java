package com.belrorix.gamepad;

class MotionEventTask2 implements Runnable {
    final GamePadClient client;
    MotionEvent event;

    public MotionEventTask2(GamePadClient pser, MotionEvent e){
        this.client = pser;
        this.event = e;
    }

    @Override
    public void run() {
        // Rechecked at run time, since setListener(null, null) may come between post and run.
        if(client.listener != null){
            client.listener.onMotionEvent(event);
        }
    }
}
