/*
 * Runs on the main thread except for its network calls. loadGame, loadRelatedPage and rate each
 * start a plain thread, and the first two post their results back through handler. refreshStatus
 * rebuilds the state behind the play button (game, status, downloadStatus, downloadId, localUri),
 * and the content observer calls it whenever the download store changes between onStart and
 * onStop. runPrimaryAction acts on the last computed status. startGame sets a flag that the next
 * onStart turns into a prompt.
 */
package com.calmevia.tv.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.calmevia.providers.DownloadManagerHelper;
import com.calmevia.providers.DownloadQuery;
import com.calmevia.providers.downloads.DownloadContract;
import com.calmevia.sdk.api.GameApi;
import com.calmevia.sdk.api.GameSubmitApi;
import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.GameWrapper;
import com.calmevia.tv.GameRepositoryProvider;
import com.calmevia.tv.install.FileInstaller;
import com.calmevia.tv.storage.GameParser;
import com.calmevia.tv.views.GameDetailView;

import java.io.File;
import java.util.List;

/**
 * Drives the detail screen: loads the game and its related games from the server off the main
 * thread, follows the game's record in the download store (matched by its package address) and
 * its installed package, and turns button presses into downloads, installs and starts.
 */
public class DownloadController implements GameDetailPresenter {
	/**
	 * Related games are requested ten per page, and each loadMoreRelateGames asks for the next
	 * page of this size.
	 */
	private static final int RELATED_PAGE_SIZE = 10;

	private final Activity activity;
	private final GameDetailView view;
	/**
	 * Thread results and observer callbacks run on this main-looper handler, so every view call
	 * happens on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final DownloadManagerHelper downloads;
	private final ContentObserver observer;

	private Game game;
	private int gameId;
	/**
	 * Counts from 1: loadRelateGames resets it and each loadMoreRelateGames adds one.
	 */
	private int relatedPage;
	/**
	 * Null until refreshStatus has run with a game; runPrimaryAction ignores presses while it is
	 * null.
	 */
	private DownloadStatus status;
	/**
	 * A DownloadContract status code, or 0 when the game has no usable download record.
	 */
	private int downloadStatus;
	/**
	 * The id of the matched download row, -1 when there is none; pause, resume and remove act on
	 * it.
	 */
	private long downloadId = -1;
	private String localUri;
	private boolean gameStarted;

	public DownloadController(Activity activity, GameDetailView view) {
		this.activity = activity;
		this.view = view;
		this.downloads = new DownloadManagerHelper(activity.getContentResolver(), activity.getPackageName());
		this.observer = new ContentObserver(handler) {
			@Override
			public void onChange(boolean selfChange) {
				refreshStatus();
			}
		};
	}

	/** The game is shown once the screen has built its views. */
	@Override
	public void setGame(final Game game) {
		// The id is stored at once, so related-game loads and rating can use it before the posted
		// showGame runs.
		this.gameId = game.getGameId();
		handler.post(new Runnable() {
			@Override
			public void run() {
				showGame(game);
			}
		});
	}

	@Override
	public void loadGame(final int gameId) {
		this.gameId = gameId;
		view.onLoadStarted();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays null when the request throws. showGame then passes null to the view, and
				// refreshStatus ignores a null game.
				Game loaded = null;
				try {
					loaded = new GameApi().getGameDetail(gameId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Game result = loaded;
				handler.post(new Runnable() {
					@Override
					public void run() {
						showGame(result);
					}
				});
			}
		}).start();
	}

	private void showGame(Game loaded) {
		// A finishing screen gets no result, so a late reply does not touch a closing view.
		if (activity.isFinishing()) {
			return;
		}
		game = loaded;
		view.onGameLoaded(loaded);
		refreshStatus();
	}

	@Override
	public void loadRelateGames() {
		relatedPage = 1;
		loadRelatedPage();
	}

	@Override
	public void loadMoreRelateGames() {
		relatedPage++;
		loadRelatedPage();
	}

	private void loadRelatedPage() {
		// Copied before the thread starts, so a later page change or new game does not alter a
		// request already under way.
		final int id = gameId;
		final int page = relatedPage;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Game> games = null;
				try {
					GameWrapper wrapper = new GameApi().getRelevanceList(id, page, RELATED_PAGE_SIZE);
					// A null wrapper reaches the view as a null list, the same as a failed
					// request.
					games = wrapper == null ? null : wrapper.getGames();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final List<Game> result = games;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!activity.isFinishing()) {
							view.onRelateGamesLoaded(result);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * An installed package at least as new as the server's is INSTALLED; otherwise the newest
	 * download of the game's address decides, and with none (or a failed one) the button offers
	 * DOWNLOAD, or UPDATE over an older installed version.
	 */
	@Override
	public void refreshStatus() {
		if (game == null) {
			return;
		}
		PackageInfo installed = null;
		try {
			installed = activity.getPackageManager().getPackageInfo(game.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// The previous values are kept so the view hears only of transitions, not of every
		// refresh.
		DownloadStatus previous = status;
		int previousDownload = downloadStatus;
		// For example, an installed versionCode of 12 against a server version of 12 or 11 counts
		// as installed. An installed 11 against a server 12 goes on to the download checks, with
		// UPDATE as the idle state.
		if (installed != null && installed.versionCode >= game.getPackageVersion()) {
			setStatus(DownloadStatus.INSTALLED);
			if (previous != DownloadStatus.INSTALLED) {
				view.onPurchaseResult(true);
			}
			return;
		}
		// Not-purchased is reported on the first refresh and whenever the game stops being
		// installed.
		if (previous == null || previous == DownloadStatus.INSTALLED) {
			view.onPurchaseResult(false);
		}
		int percent = findDownload();
		DownloadStatus idle = installed != null ? DownloadStatus.UPDATE : DownloadStatus.DOWNLOAD;
		switch (downloadStatus) {
			case DownloadContract.STATUS_PENDING:
			case DownloadContract.STATUS_RUNNING:
				setStatus(DownloadStatus.PAUSE);
				// Capped at 99 while the download is active, so 100 appears only after success. A
				// running download at 1000 of 1000 bytes shows 99.
				view.onDownloadProgress(Math.min(percent, 99));
				break;
			case DownloadContract.STATUS_PAUSED:
				setStatus(DownloadStatus.RESUME);
				view.onDownloadProgress(Math.min(percent, 99));
				break;
			case DownloadContract.STATUS_SUCCESSFUL:
				// The 100 is sent only when the last refresh saw the download active; a success
				// found on first open skips it.
				if (previousDownload == DownloadContract.STATUS_RUNNING || previousDownload == DownloadContract.STATUS_PENDING) {
					view.onDownloadProgress(100);
				}
				setStatus(DownloadStatus.INSTALL);
				// Only for a download seen running: the DOWNLOAD_COMPLETE that installs it follows.
				if (previous == DownloadStatus.PAUSE) {
					view.onInstallReady();
				}
				break;
			case DownloadContract.STATUS_FAILED:
				// Reported once. Later refreshes while the record stays failed only keep the idle
				// state.
				if (previousDownload != DownloadContract.STATUS_FAILED) {
					view.onDownloadFailed();
				}
				view.hideProgress();
				setStatus(idle);
				break;
			default:
				// Reached with status 0 (no usable record) or any other code. A record last seen
				// paused or running that has vanished counts as cancelled.
				if (previous == DownloadStatus.PAUSE || previous == DownloadStatus.RESUME) {
					view.onDownloadCancelled();
				}
				view.hideProgress();
				setStatus(idle);
				break;
		}
	}

	/** Reads the game's newest download; returns its percentage, 0 when unknown. */
	private int findDownload() {
		// Reset first, so a game with no matching row ends with no id, status 0 and no file.
		downloadId = -1;
		downloadStatus = 0;
		localUri = null;
		int percent = 0;
		// The query has no filter. Rows are scanned in cursor order, and the first whose URI
		// equals the game's package address is taken.
		Cursor cursor = downloads.query(new DownloadQuery());
		try {
			while (cursor.moveToNext()) {
				if (!cursor.getString(cursor.getColumnIndexOrThrow(DownloadContract.COLUMN_URI)).equals(game.getPackageAddr())) {
					continue;
				}
				downloadId = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadContract.COLUMN_ID));
				downloadStatus = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadContract.COLUMN_STATUS));
				localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadContract.COLUMN_LOCAL_URI));
				long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadContract.COLUMN_TOTAL_SIZE));
				long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadContract.COLUMN_BYTES_SO_FAR));
				// An integer percentage of bytes: 250 of 1000 gives 25, and an unknown total of 0
				// gives 0. Multiplying in long before dividing keeps the whole percentage.
				percent = total > 0 ? (int) (done * 100 / total) : 0;
				break;
			}
		} finally {
			cursor.close();
		}
		// A finished download whose file is gone counts as none.
		if (downloadStatus == DownloadContract.STATUS_SUCCESSFUL && (localUri == null || !new File(getApkFilePath()).exists())) {
			// The stale record is also deleted from the store, so later refreshes find no record
			// and offer DOWNLOAD or UPDATE.
			downloads.remove(downloadId);
			downloadId = -1;
			downloadStatus = 0;
			localUri = null;
		}
		return percent;
	}

	private void setStatus(DownloadStatus newStatus) {
		// The view is told only when the value differs, so repeated refreshes with the same
		// outcome stay silent.
		if (newStatus != status) {
			status = newStatus;
			view.onDownloadStatusChanged(newStatus);
		}
	}

	@Override
	public void toggleDownload() {
		runPrimaryAction();
	}

	@Override
	public void runPrimaryAction() {
		if (game == null || status == null) {
			return;
		}
		switch (status) {
			case DOWNLOAD:
			case UPDATE:
				startDownload();
				break;
			case PAUSE:
				downloads.pause(downloadId);
				view.onDownloadPaused();
				break;
			case RESUME:
				downloads.resume(downloadId);
				view.onDownloadResumed();
				break;
			case INSTALL:
				// Reached only with INSTALL, which refreshStatus sets only after findDownload
				// found a finished download whose file existed.
				FileInstaller.getInstance(activity).install(new File(getApkFilePath()));
				break;
			default:
				break;
		}
	}

	/** Replaces a failed record of the game by a new download of its package address. */
	@Override
	public void startDownload() {
		if (game == null) {
			return;
		}
		// The game is recorded in the repository before its download is queued.
		GameRepositoryProvider.getRepository(activity).addGame(game);
		// A leftover record, such as a failed one, is removed first, so the store keeps one
		// download per game.
		if (downloadId >= 0) {
			downloads.remove(downloadId);
		}
		// The new id is kept at once, but status changes only when the store's change reaches the
		// observer and refreshStatus runs.
		downloadId = downloads.enqueue(game.getPackageAddr(), game.getGameName(), GameParser.toDescription(game));
	}

	@Override
	public void startGame() {
		if (game == null) {
			return;
		}
		// Null when the package has no launch activity; then nothing starts and no prompt follows.
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(game.getPackageName());
		if (launch != null) {
			gameStarted = true;
			activity.startActivity(launch);
		}
	}

	@Override
	public void runSecondaryAction() {
		startGame();
	}

	@Override
	public void onPasswordConfirmed() {
		runPrimaryAction();
	}

	/** Sends the stars for the game; there is no signed-in user here, so the user id is 0. */
	@Override
	public void rate(final int stars) {
		final int id = gameId;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A failure is only printed; the view is not told.
					new GameSubmitApi().submitRating(0, id, stars);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public String getApkFilePath() {
		// Turns the stored file URI into a filesystem path; null when no download record is held.
		return localUri == null ? null : Uri.parse(localUri).getPath();
	}

	/** Back from a game started here, the player is asked to rate it. */
	@Override
	public void onStart() {
		// Observes the whole downloads URI with descendants, so a change to any download, not only
		// this game's, triggers a refresh.
		activity.getContentResolver().registerContentObserver(DownloadContract.CONTENT_URI, true, observer);
		if (gameStarted) {
			gameStarted = false;
			view.showPurchaseDialog();
		}
	}

	@Override
	public void onStop() {
		// Pairs with the registration in onStart; while stopped, the status is not kept current.
		activity.getContentResolver().unregisterContentObserver(observer);
	}
}
