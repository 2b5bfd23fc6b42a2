/*
 * Unlike PrimaryActionRunnable, it makes no null check on the controller before calling it.
 */
package com.calmevia.tv.views;

/**
 * Runs the controller's secondary action; gameController must be set by then.
 */
class SecondaryActionRunnable implements Runnable{
	final GameDetailActivity owner;
	
	SecondaryActionRunnable(GameDetailActivity activity){
		owner = activity;
	}

	@Override
	public void run() {
		owner.gameController.runSecondaryAction();
	}

}
