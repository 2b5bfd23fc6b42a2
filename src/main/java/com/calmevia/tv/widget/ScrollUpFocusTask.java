/*
 * Subtracts one row of columns from the index, so index 5 with 4 columns selects 1. The result is
 * not clamped, so index must be at least numColumns.
 */
package com.calmevia.tv.widget;

/**
 * Run once KeyNavGridView has scrolled up: selects the item one row above.
 */
class ScrollUpFocusTask implements Runnable {
	final KeyNavGridView grid;
	private final int index;
	private final int numColumns;

	ScrollUpFocusTask(KeyNavGridView grid, int index, int numColumns) {
		this.grid = grid;
		this.index = index;
		this.numColumns = numColumns;
	}

	@Override
	public void run() {
		grid.setSelection(index - numColumns);
	}
}
