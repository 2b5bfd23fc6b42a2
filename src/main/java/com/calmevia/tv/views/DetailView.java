/*
 * Calls a game grid screen offers its presenter: refresh, progress, the title, the grid's size,
 * and installed state by position.
 */
package com.calmevia.tv.views;

public interface DetailView {
	public abstract void refresh();

    public abstract void showProgress();

    public abstract boolean isGameInstalled(int position);

    public abstract void setScreenTitle(String title);

	public abstract int getColumnCount();
	public abstract int getRowCount();
}
