/*
 * Makes the update screen's empty view unfocusable and then gives focus to the grid, so focus does
 * not stay on the empty view.
 */
package com.calmevia.tv.views;

class EmptyViewFocusRunnable implements Runnable{
	final UpdateAppFragment owner;
	
	EmptyViewFocusRunnable(UpdateAppFragment fragment){
		owner = fragment;
	}

	@Override
	public void run() {
		owner.gridView.getEmptyView().setFocusable(false);
        owner.gridView.requestFocus();
	}

}
