package com.calmevia.tv.ui;

/**
 * Reports the edges of a four-column grid and asks the presenter for more games as the cursor
 * nears the end.
 */
class CategoryGamesEndRowListener implements com.calmevia.tv.widget.EndRowListener{
	final DelayedFocusTask owner;

	CategoryGamesEndRowListener(DelayedFocusTask task){
    	owner = task;
    }
	
	@Override
	public boolean isTopEdge(int column, int row) {
		return false;
	}

	@Override
	public boolean isRightEdge(int column, int row) {
		// Columns count from 0 with four per row, so 3 is the right edge.
		return column == 3;
	}

	@Override
	public boolean isLeftEdge(int column, int row) {
		return column == 0;
	}

	@Override
	public boolean isBottomEdge(int column, int row) {
		// rows hold four games; load more when the row before the last is reached
		if (row == (owner.owner.games.size() - 1) / 4 - 1) {
            // This runs on every query for that row, so each check there calls loadMore again.
            // With 1 to 4 games the trigger row is -1 and never matches; with 0 games, (0-1)/4 is
            // 0 in Java, so the trigger row is -1 as well.
            owner.owner.presenter.loadMore();
        }
        // With 10 games, (10-1)/4 = 2 is the last row and loading starts on row 1; with 0 games
        // row 0 counts as bottom.
        return row == (owner.owner.games.size() - 1) / 4;
	}

}
