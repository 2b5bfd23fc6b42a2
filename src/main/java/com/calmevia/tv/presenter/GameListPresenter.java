/*
 * init resets paging, start and stop bracket delivery, and loadMore asks for the next page.
 */
package com.calmevia.tv.presenter;

/**
 * Pages a list of games into a GameListView.
 */
public interface GameListPresenter {
	void init();

	void start();

	void stop();

	void refresh(boolean pullToRefresh);

	void onScrollStart(int position);

	void onScrollEnd(int position);

	void loadMore();
}
