/*
 * All state changes on the main thread. loadMore marks a request as in flight and starts a
 * PageCall, whose answer comes back through deliver. pagesLoaded and total decide which page comes
 * next and when to stop. The view gets a copy of the list, so later pages do not change what it
 * already holds.
 */
package com.calmevia.tv.presenter;

import com.calmevia.sdk.api.CalmeViaApi;
import com.calmevia.sdk.api.CategoryApi;
import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.GameWrapper;
import com.calmevia.tv.views.GameListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a category's games in the given order (game.ranklist.list), PAGE_SIZE at a time: the first
 * page on start, the next one on loadMore while the server has more. The view gets every game
 * loaded so far. Images pause while the grid scrolls.
 */
public class CategoryGamesPresenter implements GameListPresenter {
	static final int PAGE_SIZE = 12;

	private final GameListView view;
	final int categoryId;
	final CalmeViaApi.RANKING_TYPE rankingType;
	private final List<Game> games = new ArrayList<Game>();
	/**
	 * -1 until the first page answers, meaning the size is not known yet and loadMore must not
	 * stop.
	 */
	private int total = -1;
	private int pagesLoaded;
	private boolean loading;
	boolean started;

	public CategoryGamesPresenter(GameListView view, int categoryId, CalmeViaApi.RANKING_TYPE rankingType) {
		this.view = view;
		this.categoryId = categoryId;
		this.rankingType = rankingType;
	}

	@Override
	public void init() {
		games.clear();
		total = -1;
		pagesLoaded = 0;
	}

	@Override
	public void start() {
		started = true;
		if (pagesLoaded == 0) {
			loadMore();
		}
	}

	@Override
	public void stop() {
		started = false;
	}

	@Override
	public void refresh(boolean pullToRefresh) {
		// init drops the pages and loadMore asks for page 1. A page still on its way blocks that
		// request, because init does not clear loading.
		init();
		loadMore();
	}

	@Override
	public void onScrollStart(int position) {
		ImageLoader.getInstance().pause();
	}

	@Override
	public void onScrollEnd(int position) {
		ImageLoader.getInstance().resume();
	}

	/** Asks for the next page unless one is on its way or all games are loaded. */
	@Override
	public void loadMore() {
		// With total 30, 24 games are held after pages 1 and 2, so page 3 is asked for; once it
		// brings the last 6, the size reaches 30 and no further calls go out.
		if (loading || (total >= 0 && games.size() >= total)) {
			return;
		}
		loading = true;
		new PageCall(this, pagesLoaded + 1).start();
	}

	void deliver(int page, GameWrapper wrapper) {
		loading = false;
		// A failed page (null) keeps the counters, so the next loadMore asks for the same page
		// again; a page that is not the next one, such as page 2 arriving after a refresh, is
		// dropped.
		if (wrapper != null && page == pagesLoaded + 1) {
			pagesLoaded = page;
			total = wrapper.getTotal();
			if (wrapper.getGames() != null) {
				games.addAll(wrapper.getGames());
			}
		}
		if (started) {
			view.showGames(new ArrayList<Game>(games));
		}
	}

	static class PageCall extends ApiCall<GameWrapper> {
		final CategoryGamesPresenter presenter;
		final int page;

		PageCall(CategoryGamesPresenter presenter, int page) {
			this.presenter = presenter;
			this.page = page;
		}

		@Override
		GameWrapper call() {
			return new CategoryApi().getCategoryGameList(presenter.categoryId, presenter.rankingType, page, PAGE_SIZE);
		}

		@Override
		void deliver(GameWrapper result) {
			presenter.deliver(page, result);
		}
	}
}
