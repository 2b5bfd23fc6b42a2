package com.calmevia.tv.views;

/**
 * Runs the controller's secondary action; gameController must be set by then.
 */
class DetailRefreshRunnable implements Runnable{
	final GameDetailActivity owner;
	
	DetailRefreshRunnable(GameDetailActivity activity){
		owner = activity;
	}

	@Override
	public void run() {
		owner.gameController.runSecondaryAction();
	}

}
