/*
 * Fills a grid with the collected games in two steps: a background thread fetches the favourites,
 * then the UI thread adds them to the adapter's list. A long press takes the reverse path,
 * removing the game on the server first and from the list only after that succeeds, so the grid
 * never drops a game the server still holds.
 */
package com.calmevia.tv.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calmevia.sdk.api.FavoriteApi;
import com.calmevia.sdk.model.CollectedGame;
import com.calmevia.sdk.model.Game;
import com.calmevia.tv.R;
import com.calmevia.tv.adapter.GameAdapter;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * My collected games, from the server's favourites. A click opens a game's detail; a long press
 * takes it out of the collection.
 */
public class CollectActivity extends BaseActivity {

	/** No login is kept on the box, so the favourites are those of user 0, the box without a login (as a rating from the detail page). */
	static final int NO_USER = 0;

	/**
	 * Backs gameAdapter; this class changes it only inside runOnUiThread blocks.
	 */
	List<Game> games = new ArrayList<Game>();
	GameAdapter gameAdapter;

	@Override
	protected View createContentView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_collect, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.collect_title)).setText(
				CommonUtils.getLocalizedString(this, "_str_mygames_collect", CommonUtils.getLanguage(this)));
		CustomGridView gridView = (CustomGridView) findViewById(R.id.collect_gridview);
		gameAdapter = new GameAdapter(this, games, R.layout.app_item,
				(int) getResources().getDimension(R.dimen.gamegrid_item_margin_left));
		gridView.setAdapter(gameAdapter);
		gridView.setOnItemClickListener(new CollectItemClickListener(this));
		gridView.setOnItemLongClickListener(new UncollectListener(this));
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Built on the worker thread and handed over whole, so the shown list is touched
				// only on the UI thread.
				final List<Game> loaded = new ArrayList<Game>();
				try {
					for (CollectedGame collected : new FavoriteApi().getFavoriteList(NO_USER, "0", 100).getFavorites())
						loaded.add(collected.getGame());
				} catch (Exception e) {
					// A failed request still posts whatever was gathered before the failure,
					// possibly nothing, so the grid simply shows fewer games.
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						games.addAll(loaded);
						gameAdapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	/** Uncollects the pressed game on the server, then drops it from the grid. */
	static class UncollectListener implements AdapterView.OnItemLongClickListener {
		final CollectActivity activity;

		UncollectListener(CollectActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// The game is captured now, on the UI thread, because the position may point at
			// another game by the time the server answers.
			final Game game = activity.games.get(position);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						new FavoriteApi().unFavorite(NO_USER, game.getGameId());
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Removes the captured object rather than a position, so loads or
							// removals that happen meanwhile cannot drop the wrong game.
							activity.games.remove(game);
							activity.gameAdapter.notifyDataSetChanged();
						}
					});
				}
			}).start();
			// Returning true consumes the long press, so it does not also count as a click that
			// opens the detail.
			return true;
		}
	}
}
