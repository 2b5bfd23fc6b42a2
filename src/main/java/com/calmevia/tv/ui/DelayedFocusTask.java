/*
 * Runs once, a second after the category grid view is created: it makes the grid focusable for
 * every ranking type except DOWNLOAD and attaches an end-row listener built from this task.
 */
package com.calmevia.tv.ui;

import com.calmevia.tv.RankingType;

class DelayedFocusTask implements Runnable{
	final CategoryGamesFragment owner;
	
	DelayedFocusTask(CategoryGamesFragment fragment){
		owner = fragment;
	}

	@Override
	public void run() {
		if (owner.rankingType != null && !owner.rankingType.equals(RankingType.DOWNLOAD)) {
            owner.gridView.setFocusable(true);
        }
        CategoryGamesEndRowListener endRowListener = new CategoryGamesEndRowListener(this);
        if (owner.gridView != null) {
            owner.gridView.setOnEndRowListener(endRowListener);
        }
	}

}
