/*
 * Adds one row of columns to the index and clamps the result to the last item: index 7 in a
 * 4-column grid of 10 items gives min(11, 9) = 9.
 */
package com.calmevia.tv.widget;

/**
 * Run once KeyNavGridView has scrolled down: selects the item one row below, or the last item.
 */
class ScrollDownFocusTask implements Runnable {
	final KeyNavGridView grid;
	private final int index;
	private final int numColumns;
	private final int total;

	ScrollDownFocusTask(KeyNavGridView grid, int index, int numColumns, int total) {
		this.grid = grid;
		this.index = index;
		this.numColumns = numColumns;
		this.total = total;
	}

	@Override
	public void run() {
		grid.setSelection(Math.min(index + numColumns, total - 1));
	}
}
