/*
 * Calls gameController.runPrimaryAction when run, and does nothing if the controller is still null
 * at that moment.
 */
package com.calmevia.tv.views;

/**
 * Runs the primary action, skipping it when no controller is set.
 */
class PrimaryActionRunnable implements Runnable{
	final GameDetailActivity owner;
	
	PrimaryActionRunnable(GameDetailActivity activity){
		owner = activity;
	}
	
	@Override
    public void run() {
        if (owner.gameController != null) {
            owner.gameController.runPrimaryAction();
        }
	}
}
