/*
 * load starts a new RecommendCall thread each time it is called; the list comes back on the main
 * thread through deliver. The started flag from start and stop decides whether the callback hears
 * of it, so an answer arriving after stop is dropped, not kept.
 */
package com.calmevia.tv.presenter;

import android.content.Context;

import com.calmevia.sdk.api.FirstPageApi;
import com.calmevia.sdk.model.GameRecommend;
import com.calmevia.sdk.model.GameRecommendWrapper;
import com.calmevia.tv.ui.GameRecommendCallback;

import java.util.List;

/**
 * Fetches the recommended games (index.recommend) and hands them to the first page while it is
 * started; a failed call hands it null.
 */
public class GameDataPresenter implements DataPresenter {
	private final GameRecommendCallback view;
	boolean started;

	/**
	 * The context is not kept.
	 */
	public GameDataPresenter(Context context, GameRecommendCallback view) {
		this.view = view;
	}

	@Override
	public void start() {
		started = true;
	}

	@Override
	public void stop() {
		started = false;
	}

	@Override
	public void load() {
		new RecommendCall(this).start();
	}

	void deliver(List<GameRecommend> recommends) {
		if (started) {
			view.onGameRecommendsLoaded(recommends);
		}
	}

	static class RecommendCall extends ApiCall<List<GameRecommend>> {
		final GameDataPresenter presenter;

		RecommendCall(GameDataPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		List<GameRecommend> call() {
			GameRecommendWrapper wrapper = new FirstPageApi().getRecommendGameList();
			// A null wrapper and a thrown exception both end as null for the callback.
			return wrapper != null ? wrapper.getRecommends() : null;
		}

		@Override
		void deliver(List<GameRecommend> result) {
			presenter.deliver(result);
		}
	}
}
