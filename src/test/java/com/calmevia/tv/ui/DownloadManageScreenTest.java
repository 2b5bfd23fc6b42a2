/*
 * Robolectric tests of the downloading and downloaded management screens. Real downloads are
 * queued through DownloadManagerHelper from game details that the test server serves. Each test
 * waits on status codes read back from the store: 2 while running, 4 paused, 8 finished and "0"
 * once the record is gone. The tests check tile order, the dialogs' buttons and file deletion.
 * They also check that recreating a screen leaves a single list fragment, and that destroying it
 * closes the list's cursor.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.calmevia.providers.DownloadManagerHelper;
import com.calmevia.providers.DownloadQuery;
import com.calmevia.sdk.api.GameApi;
import com.calmevia.sdk.api.TestServer;
import com.calmevia.sdk.model.Game;
import com.calmevia.tv.ApplicationMain;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.R;
import com.calmevia.tv.storage.GameParser;

import java.io.File;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The downloading and downloaded lists over the app's download store, fed from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManageScreenTest {
	/**
	 * A new helper for each test, over the application's content resolver.
	 */
	private DownloadManagerHelper downloads;

	@BeforeClass
	public static void startServer() throws Exception {
		// Set once for the class, so the app and GameApi talk to the test server's base URL.
		System.setProperty(ApplicationMain.SERVER_PROPERTY, TestServer.start().baseUrl());
	}

	@AfterClass
	public static void clearSettings() {
		System.clearProperty(ApplicationMain.SERVER_PROPERTY);
	}

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Storage is mounted before the helper is made, so downloads have somewhere to write.
		downloads = new DownloadManagerHelper(RuntimeEnvironment.getApplication().getContentResolver(), "com.calmevia.tv");
	}

	private long download(int gameId) {
		Game game = new GameApi().getGameDetail(gameId);
		// Queues the game's package address under its name, with a description built by
		// GameParser.
		return downloads.enqueue(game.getPackageAddr(), game.getGameName(), GameParser.toDescription(game));
	}

	/** The status of the download, 0 once it is gone; column 1 is local_uri. */
	private String[] row(long id) {
		Cursor cursor = downloads.query(new DownloadQuery().setFilterById(id));
		try {
			return cursor.moveToFirst() ? new String[] {cursor.getString(cursor.getColumnIndexOrThrow("status")),
					cursor.getString(cursor.getColumnIndexOrThrow("local_uri"))} : new String[] {"0", null};
		} finally {
			cursor.close();
		}
	}

	private static AlertDialog clickItem(AdapterView<?> grid, int position) {
		// Clicks the tile with item id 0 and returns the newest dialog, which is the one the click
		// opened.
		grid.performItemClick(null, position, 0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void theDownloadingListResumesPausesAndDeletesADownload() {
		// Two downloads, started one after the other: the older one is the first tile.
		long id = download(110);
		// Waits until the download is running before pausing it, so the pause acts on a started
		// download.
		LoadWait.until(() -> "2".equals(row(id)[0]));
		downloads.pause(id);
		long newer = download(111);
		LoadWait.until(() -> "2".equals(row(newer)[0]));
		downloads.pause(newer);
		ActivityController<DownLoadingManageActivity> screen = Robolectric.buildActivity(DownLoadingManageActivity.class).setup();
		// Recreated with its saved state, the screen keeps the one list the system restores.
		screen.recreate();
		DownLoadingManageActivity activity = screen.get();
		// One child means recreating did not add a second list beside the restored one.
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.manage_downloading)).getChildCount());
		DownloadingFragment list = (DownloadingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.manage_downloading);
		AdapterView<?> grid = list.gridView;
		assertEquals(2, grid.getAdapter().getCount());
		// Older download first: id was queued before newer.
		assertEquals(id, grid.getAdapter().getItemId(0));
		assertEquals(newer, grid.getAdapter().getItemId(1));

		AlertDialog dialog = clickItem(grid, 0);
		assertEquals("继续", ((TextView) dialog.findViewById(R.id.left_button)).getText().toString());
		// The left button resumes the paused download.
		dialog.findViewById(R.id.left_button).performClick();
		// The list follows the store: the tile is running again. Checked after each main-thread task,
		// as the rest of the download takes under a second.
		long end = System.currentTimeMillis() + 10000;
		// The item is fetched again after each task, since the adapter's cursor can be replaced
		// when the store changes.
		Cursor tile = (Cursor) list.gridView.getAdapter().getItem(0);
		while (tile.getInt(tile.getColumnIndexOrThrow("status")) != 2) {
			assertTrue(System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).runOneTask();
			tile = (Cursor) list.gridView.getAdapter().getItem(0);
		}

		dialog = clickItem(grid, 0);
		assertEquals("暂停", ((TextView) dialog.findViewById(R.id.left_button)).getText().toString());
		// Now running, the left button pauses it.
		dialog.findViewById(R.id.left_button).performClick();
		LoadWait.until(() -> "4".equals(row(id)[0]));
		// Pausing the first download left the newer one paused.
		assertEquals("4", row(newer)[0]);

		// The file path is taken before deleting, because the record and its local_uri go away
		// with the delete.
		String file = Uri.parse(row(id)[1]).getPath();
		// The right button deletes both the record and its file.
		clickItem(grid, 0).findViewById(R.id.right_button).performClick();
		assertEquals("0", row(id)[0]);
		assertFalse(new File(file).exists());
		LoadWait.until(() -> list.gridView.getAdapter().getCount() == 1);
		assertEquals(newer, grid.getAdapter().getItemId(0));
		// Leaving the screen closes the list's cursor.
		Cursor shown = ((CursorAdapter) grid.getAdapter()).getCursor();
		screen.pause().stop().destroy();
		// The cursor the grid showed is closed once the activity is destroyed.
		assertTrue(shown.isClosed());
	}

	@Test
	public void theDownloadedListInstallsDeletesClearsAllAndDropsARecordWhoseFileIsGone() {
		long kept = download(101);
		long deleted = download(102);
		long lost = download(103);
		long other = download(105);
		// All four are finished before the screen opens.
		LoadWait.until(() -> "8".equals(row(kept)[0]) && "8".equals(row(deleted)[0]) && "8".equals(row(lost)[0]) && "8".equals(row(other)[0]));
		// Paused once finished (its pause dialog was opened while it ran), a download stays finished.
		downloads.pause(kept);
		assertEquals("8", row(kept)[0]);
		// Removing one finished file before opening the screen makes the screen drop its record.
		assertTrue(new File(Uri.parse(row(lost)[1]).getPath()).delete());

		ActivityController<DownLoadedManageActivity> screen = Robolectric.buildActivity(DownLoadedManageActivity.class).setup();
		screen.recreate();
		DownLoadedManageActivity activity = screen.get();
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.manage_downloaded)).getChildCount());
		DownloadedFragment list = (DownloadedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.manage_downloaded);
		// The record whose file is gone was deleted when the screen loaded, leaving three tiles.
		assertEquals("0", row(lost)[0]);
		assertEquals(3, list.gridView.getAdapter().getCount());
		assertEquals(View.VISIBLE, list.clearAllButton.getVisibility());
		AdapterView<?> grid = list.gridView;

		// Newest first: 105, 102, 101.
		clickItem(grid, 2).findViewById(R.id.left_button).performClick();
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.parse(row(kept)[1]).getPath(), install.getData().getPath());

		String file = Uri.parse(row(deleted)[1]).getPath();
		// Position 1 is 102; its right button deletes the record and the file.
		clickItem(grid, 1).findViewById(R.id.right_button).performClick();
		assertEquals("0", row(deleted)[0]);
		assertFalse(new File(file).exists());

		// A record deleted while its dialog is open: the dialog's buttons find nothing to act on.
		AlertDialog stale = clickItem(grid, 0);
		downloads.delete(other);
		stale.findViewById(R.id.left_button).performClick();
		stale.findViewById(R.id.right_button).performClick();

		// Lets the list catch up with the store after the deletes.
		shadowOf(Looper.getMainLooper()).idle();
		// Clear all removes what remains; other was already deleted above, so it reads "0" either
		// way.
		list.clearAllButton.performClick();
		assertEquals("0", row(kept)[0]);
		assertEquals("0", row(other)[0]);
		// The emptied list shows no tiles and no clear-all.
		LoadWait.until(() -> grid.getAdapter().getCount() == 0);
		assertEquals(View.INVISIBLE, list.clearAllButton.getVisibility());
		// The hidden clear-all button also stops taking focus.
		assertFalse(list.clearAllButton.isFocusable());
		Cursor shown = ((CursorAdapter) grid.getAdapter()).getCursor();
		screen.pause().stop().destroy();
		assertTrue(shown.isClosed());
	}
}
