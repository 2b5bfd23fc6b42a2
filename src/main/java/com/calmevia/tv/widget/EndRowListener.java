package com.calmevia.tv.widget;

/**
 * Told by CustomGridView of each D-pad move with the selected item's column and row; returning
 * true consumes the move.
 */
public interface EndRowListener {
	boolean isTopEdge(int column, int row);

	boolean isLeftEdge(int column, int row);

	boolean isBottomEdge(int column, int row);

	boolean isRightEdge(int column, int row);
}
