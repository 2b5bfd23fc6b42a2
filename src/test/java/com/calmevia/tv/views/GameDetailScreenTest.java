/*
 * Drives GameDetailActivity under Robolectric against the test API server, which is started once
 * for the class, opening the screen through the intents other screens build and checking what it
 * shows, starts and reports. The helpers form a chain. open sets up the activity and waits for its
 * game and related games. installPackage registers a package with a launcher activity, as a
 * finished install would leave it. awaitStarted waits for the newest started intent and consumes
 * it. Tests follow the play button through download, pause, install, update, mpk unpacking, child
 * lock and storage failure, and the start button through launch, history and rating.
 */
package com.calmevia.tv.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calmevia.sdk.api.TestServer;
import com.calmevia.sdk.model.Game;
import com.calmevia.tv.ApplicationMain;
import com.calmevia.tv.LoadWait;
import com.calmevia.tv.R;
import com.calmevia.tv.db.DatabaseHelper;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.ui.UnMpkProgressDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;

/** The game detail screen against the stand-in server, from the intents other screens send. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailScreenTest {
	/**
	 * Shared by every test in the class, so awaitReport also sees game records that earlier tests
	 * left on it.
	 */
	private static ApiServer server;

	/**
	 * Runs before any test builds an activity, so the server address and Robolectric's
	 * real-service binding are set before the application is created for each test.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		server = TestServer.start();
		System.setProperty(ApplicationMain.SERVER_PROPERTY, server.baseUrl());
		System.setProperty("robolectric.bindRealServices", "true");
	}

	/**
	 * Every test starts with storage mounted; only the no-storage test switches it to removed, and
	 * this undoes that for the next test.
	 */
	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Clears both properties so that later test classes in the same JVM do not inherit this
	 * server's address or the real-service binding.
	 */
	@AfterClass
	public static void clearSettings() {
		System.clearProperty(ApplicationMain.SERVER_PROPERTY);
		System.clearProperty("robolectric.bindRealServices");
	}

	/**
	 * setup() runs create, start and resume. The wait then holds until the screen's load has set
	 * game and filled a non-empty relatedGames, so a game with no related games would never return
	 * from here.
	 */
	static GameDetailActivity open(Intent intent) {
		ActivityController<GameDetailActivity> controller = Robolectric.buildActivity(GameDetailActivity.class, intent).setup();
		GameDetailActivity activity = controller.get();
		LoadWait.until(() -> activity.game != null && activity.relatedGames.size() > 0);
		return activity;
	}

	/**
	 * Uses "/home" as the source, the value StatisticsTest expects in the screen's detail report.
	 */
	static GameDetailActivity open(int gameId) {
		return open(GameDetailActivity.intentForGameId(ApplicationMain.getInstance(), gameId, "/home"));
	}

	/** What the system's installer does once it has the package: the game is on the box. */
	static void installPackage(String packageName, int versionCode) throws Exception {
		// The version code is what the screen compares with the game's package version. Version 3
		// of game 101 makes play offer an update, while the server's own version or 12 shows the
		// start button.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.installPackage(info);
		// A ".Main" activity with a MAIN/LAUNCHER filter gives the package a launch intent, so
		// start tests expect packageName + ".Main"; without it the package would be installed but
		// have nothing to launch.
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
	}

	/**
	 * Peeking leaves the list as it is; only getNextStartedActivity takes the newest intent off
	 * it, so a second call sees the intent started before that one.
	 */
	static Intent awaitStarted() {
		LoadWait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * The cast throws ClassCastException for any view that is not a TextView.
	 */
	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Game 101 is opened with its two screenshots, then its first related game is clicked. The
	 * intent must carry exactly FLAG_ACTIVITY_CLEAR_TOP, and its source must name the clicked
	 * game, e.g. "/guess_you_like/102" if that game's id were 102. That same intent must then open
	 * the other game's screen.
	 */
	@Test
	public void aGameOpenedByIdShowsItsDetailsAndGuessYouLikeOpensAnother() {
		GameDetailActivity activity = open(101);
		assertEquals("Star Blaster", activity.titleText.getText().toString());
		assertEquals("大小：18.5 KB", ((android.widget.TextView) activity.findViewById(0x7f07011e)).getText().toString());
		assertEquals("更新：2015-03-02", ((android.widget.TextView) activity.findViewById(0x7f070123)).getText().toString());
		assertEquals("         Shoot your way through the asteroid belt.",
				((android.widget.TextView) activity.findViewById(0x7f070125)).getText().toString());
		assertEquals(2, activity.screenshotListView.getAdapter().getCount());
		assertTrue(activity.screenshotUrls.get(0).endsWith("/files/images/starblaster-1.png"));
		assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());

		Game other = activity.relatedGames.get(0);
		activity.relatedGamesListView.performItemClick(null, 0, 0);
		// shadowOf(activity) reads intents this activity started, not the application-wide list
		// that awaitStarted uses.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		assertEquals("/guess_you_like/" + other.getGameId(), next.getStringExtra("source"));
		GameDetailActivity second = open(next);
		assertEquals(other.getGameName(), second.titleText.getText().toString());
	}

	/**
	 * A packageVideoAddr of only "," splits into no addresses, so onGameLoaded must accept a
	 * zero-length array and still fill in the title.
	 */
	@Test
	public void aGameWithAnEmptyVideoListIsShown() throws Exception {
		GameDetailActivity activity = open(101);
		Game game = new Game().parseJson(new org.json.JSONObject("{\"gameId\": 102, \"gameName\": \"Ninja Run\", \"packageVideoAddr\": \",\"}"));
		assertEquals(0, game.getPackageVideoAddrs().length);
		activity.onGameLoaded(game);
		assertEquals("Ninja Run", activity.titleText.getText().toString());
	}

	/**
	 * One button goes through every state. The first click starts the download. The second pauses
	 * it before the end, with progress below 100 and the container still shown. The third resumes
	 * it to the end, and the screen then starts the installer with the downloaded file. That file
	 * must be the server's 262144-byte package, whose text begins with the package name.
	 * Registering that package at the game's version then swaps play for start.
	 */
	@Test
	public void playDownloadsThePackagePausesResumesAndHandsItToTheInstaller() throws Exception {
		GameDetailActivity activity = open(110);
		assertEquals("下载", text(activity.playButton));
		activity.playButton.performClick();
		LoadWait.until(() -> activity.progressBar.getProgress() > 0);
		assertEquals("暂停", text(activity.playButton));
		activity.playButton.performClick();
		// The label changes only once the pause has taken effect, so the test waits for it instead
		// of asserting at once.
		LoadWait.until(() -> "继续".equals(text(activity.playButton)));
		assertTrue(activity.progressBar.getProgress() < 100);
		assertEquals(View.VISIBLE, activity.progressContainer.getVisibility());

		activity.playButton.performClick();
		Intent install = awaitStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
		assertEquals(262144, apk.length);
		assertTrue(new String(apk, StandardCharsets.UTF_8).startsWith("Stand-in package of com.calmevia.games.deepseaquest"));

		installPackage("com.calmevia.games.deepseaquest", activity.game.getPackageVersion());
		LoadWait.until(() -> activity.startButton.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.playButton.getVisibility());
	}

	@Test
	public void aDownloadFinishedEarlierIsInstalledFromTheReopenedScreenWhichThenShowsStart() throws Exception {
		// The download ends and goes to the installer, which is left; the screen is opened again.
		open(110).playButton.performClick();
		// Waiting for the installer intent proves the first download finished before the screen is
		// reopened. Consuming that intent means the next awaitStarted sees only the reopened
		// screen's intent.
		awaitStarted();
		GameDetailActivity activity = open(110);
		// The reopened screen must find the finished file and offer "安装", not "下载", and a click
		// must hand that file to the installer.
		assertEquals("安装", text(activity.playButton));
		activity.playButton.performClick();
		assertEquals(Intent.ACTION_VIEW, awaitStarted().getAction());
		installPackage("com.calmevia.games.deepseaquest", activity.game.getPackageVersion());
		LoadWait.until(() -> activity.startButton.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.playButton.getVisibility());
	}

	@Test
	public void anInstalledOlderVersionKeepsItsUpdateWhichInstallsTheServersVersion() throws Exception {
		// Version 3 is older than the server's version of game 101. The start button must
		// therefore stay hidden and play must read "更新". Installing the server's version
		// afterwards brings start back.
		installPackage("com.calmevia.games.starblaster", 3);
		GameDetailActivity activity = open(101);
		// Past the package check's first run, a second after the screen started.
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper();
		assertEquals("更新", text(activity.playButton));
		assertEquals(View.VISIBLE, activity.playButton.getVisibility());
		assertEquals(View.GONE, activity.startButton.getVisibility());
		activity.playButton.performClick();
		assertEquals(Intent.ACTION_VIEW, awaitStarted().getAction());
		installPackage("com.calmevia.games.starblaster", activity.game.getPackageVersion());
		LoadWait.until(() -> activity.startButton.getVisibility() == View.VISIBLE);
	}

	/**
	 * Game 109 is an mpk. After the download the screen starts UnMpkProgressDialog with the file,
	 * then the installer with the apk taken out of it, and writes main.obb under
	 * Android/obb/<package>. The list is read newest first, so the installer intent comes off
	 * before the progress screen. At the end play is disabled at 100 percent with the _str_play
	 * label.
	 */
	@Test
	public void anMpkIsUnpackedWithItsProgressShownAndItsApkInstalled() {
		GameDetailActivity activity = open(109);
		activity.playButton.performClick();
		// Started last (the list is read newest first): the apk that was inside the mpk.
		LoadWait.until(() -> {
			Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return last != null && Intent.ACTION_VIEW.equals(last.getAction());
		});
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(install.getData().getPath().endsWith("/skyfortress.apk"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/obb/com.calmevia.games.skyfortress/main.obb").exists());
		Intent progress = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UnMpkProgressDialog.class.getName(), progress.getComponent().getClassName());
		// The progress screen gets the mpk's path under "extra.mpk_file_path"; it is the same path
		// the game controller gives as its apk file path.
		assertEquals(activity.gameController.getApkFilePath(), progress.getStringExtra("extra.mpk_file_path"));
		LoadWait.until(() -> !activity.playButton.isEnabled());
		assertEquals(100, activity.progressBar.getProgress());
		assertEquals(activity.getString(R.string._str_play), text(activity.playButton));
	}

	@Test
	public void startingAnInstalledGameSendsItsLaunchIntentReportsItAndWritesItsHistory() throws Exception {
		// The latch keeps every AsyncTask, the start report among them, from running until the
		// launch intent has been checked. Each task then runs on a daemon thread of its own, so
		// one left waiting cannot keep the JVM alive.
		CountDownLatch uploads = new CountDownLatch(1);
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			Thread thread = new Thread(() -> {
				try {
					uploads.await();
					task.run();
				} catch (InterruptedException e) {
				}
			});
			thread.setDaemon(true);
			thread.start();
		});
		// With version 12 installed, the screen counts the game as current: play is hidden and
		// only start shows.
		installPackage("com.calmevia.games.starblaster", 12);
		GameDetailActivity activity = open(101);
		assertEquals(View.GONE, activity.playButton.getVisibility());
		activity.startButton.performClick();
		assertEquals("com.calmevia.games.starblaster.Main", awaitStarted().getComponent().getClassName());
		uploads.countDown();
		awaitReport("start", "101");

		// The game's process is listed in the foreground before the history is read.
		ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.calmevia.games.starblaster", 2, null);
		game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(game));
		Cursor history = new DatabaseHelper(activity).queryHistory();
		// Up to five one-second advances of the main looper give delayed work time to run. A new
		// cursor is queried after each one, so the loop ends as soon as a row exists.
		for (int i = 0; i < 5 && history.getCount() == 0; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
			history = new DatabaseHelper(activity).queryHistory();
		}
		assertTrue(history.moveToFirst());
		assertEquals(101, history.getInt(history.getColumnIndexOrThrow("gameId")));
		assertEquals("Star Blaster", history.getString(history.getColumnIndexOrThrow("gameName")));
		assertEquals(activity.game.getTvThumbnailUrl(), history.getString(history.getColumnIndexOrThrow("tvThumbnailUrl")));
		assertEquals(activity.game.getPackageAddr(), history.getString(history.getColumnIndexOrThrow("packageAddr")));
	}

	/**
	 * Polls every 100 ms for up to 300 tries, about 30 seconds, comparing operation and game_id as
	 * strings. It scans every game record the server holds, so a matching report from an earlier
	 * test in the class also ends the wait.
	 */
	static void awaitReport(String operation, String gameId) throws Exception {
		for (int i = 0; i < 300; i++) {
			for (JSONObject received : server.received("game")) {
				if (operation.equals(received.optString("operation")) && gameId.equals(received.optString("game_id"))) {
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + operation + " report of game " + gameId);
	}

	/**
	 * After the start click, the pause, stop, restart, start and resume sequence stands for coming
	 * back from the game, and it brings up the rating dialog. Four DPAD_LEFT presses take the
	 * rating from the game's 5 points down to 1 star. Submitting sends that rating, which the test
	 * sees only through the server's new average: (5 + 4 + 5 + 1) / 4 = 3.75.
	 */
	@Test
	public void backFromAGameTheRatingDialogSendsTheStarsToTheServer() throws Exception {
		installPackage("com.calmevia.games.starblaster", 12);
		ActivityController<GameDetailActivity> controller = Robolectric.buildActivity(GameDetailActivity.class,
				GameDetailActivity.intentForGameId(ApplicationMain.getInstance(), 101, "/home")).setup();
		GameDetailActivity activity = controller.get();
		// This waits for the start button instead of going through open, because only the
		// installed state matters here.
		LoadWait.until(() -> activity.startButton.getVisibility() == View.VISIBLE);
		assertEquals(5, activity.game.getPoints());
		activity.startButton.performClick();
		controller.pause().stop().restart().start().resume();

		AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
		com.calmevia.tv.widget.RatingView stars = rating.findViewById(R.id.rating_control);
		for (int i = 0; i < 4; i++) {
			stars.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		}
		assertEquals("1星：很差", text(rating.findViewById(R.id.rating_content)));
		rating.findViewById(R.id.selected_btn).performClick();
		// The server's average of 5, 4, 5 and this 1 rounds to 4.
		LoadWait.until(() -> new com.calmevia.sdk.api.GameApi().getGameDetail(101).getPoints() == 4);
	}

	/**
	 * Rating 2 leaves the fifth star, child 4, with the empty-star drawable. Rating 5 is the full
	 * rating and reads back unchanged.
	 */
	@Test
	public void aRatingSetInCodeShowsItsStarsUpToTheFullRating() {
		com.calmevia.tv.widget.RatingView stars = android.view.LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.dialog_rating, null).findViewById(R.id.rating_control);
		stars.setRating(2);
		assertEquals(R.drawable.star_no_fill, shadowOf(((android.widget.ImageView) stars.getChildAt(4)).getDrawable()).getCreatedFromResId());
		stars.setRating(5);
		assertEquals(5, stars.getRating());
	}

	/**
	 * Clicking the video entry plays its address exactly as the game gives it, the relative
	 * "videos/starblaster.mp4". When playback completes the video is hidden and the screenshot
	 * must load again. Clearing the drawable first is what makes that reload visible.
	 */
	@Test
	public void aVideoEntryPlaysItsAddressAndTheScreenshotComesBackAtTheEnd() {
		GameDetailActivity activity = open(101);
		View entry = activity.screenshotListView.getAdapter().getView(0, null, activity.screenshotListView);
		activity.screenshotListView.performItemClick(entry, 0, 0);
		assertEquals(View.VISIBLE, activity.videoView.getVisibility());
		assertEquals("videos/starblaster.mp4", shadowOf(activity.videoView).getVideoURIString());

		activity.screenshotImage.setImageDrawable(null);
		shadowOf(activity.videoView).getOnCompletionListener().onCompletion(null);
		assertEquals(View.GONE, activity.videoView.getVisibility());
		LoadWait.until(() -> activity.screenshotImage.getDrawable() != null);
	}

	/**
	 * With isLockOpened at 1 and a password saved, the title carries a right-hand drawable, which
	 * is index 2 of the compound drawables. Play asks for the password. A wrong one gives a toast
	 * and keeps the dialog open. Cancel switches to a multiplication question, and the right
	 * product turns the lock off: isLockOpened becomes 0, the drawable goes away and play goes
	 * ahead. With the lock on again, start asks for the password and the right one launches the
	 * game.
	 */
	@Test
	public void theChildLockAsksForThePasswordRefusesAWrongOneAndTheMathQuestionOpensIt() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceUtil.putInt(app, "isLockOpened", 1);
		PreferenceUtil.putString(app, "lockPassword", "246810");
		ActivityController<GameDetailActivity> controller = Robolectric.buildActivity(GameDetailActivity.class,
				GameDetailActivity.intentForGameId(app, 104, "/home")).setup();
		GameDetailActivity activity = controller.get();
		LoadWait.until(() -> activity.game != null);
		assertTrue(activity.titleText.getCompoundDrawables()[2] != null);

		activity.playButton.performClick();
		AlertDialog lock = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) lock.findViewById(0x7f070068)).setText("111111");
		lock.findViewById(R.id.unlock_confirm).performClick();
		assertEquals(app.getString(0x7f0501b2), ShadowToast.getTextOfLatestToast());
		assertTrue(lock.isShowing());
		lock.findViewById(R.id.unlock_cancel).performClick();
		AlertDialog math = ShadowAlertDialog.getLatestAlertDialog();
		// The question reads "a×b=?". For "7×8=?", removing "=?" leaves "7×8", which splits to 7
		// and 8, and the answer typed is 56.
		String[] factors = text(math.findViewById(R.id.para_tip)).replace("=?", "").split("×");
		((EditText) math.findViewById(R.id.unlock_para)).setText(String.valueOf(Integer.parseInt(factors[0]) * Integer.parseInt(factors[1])));
		math.findViewById(R.id.unlock_confirm).performClick();
		assertEquals(0, PreferenceUtil.getInt(app, "isLockOpened"));
		assertTrue(activity.titleText.getCompoundDrawables()[2] == null);
		awaitStarted();

		PreferenceUtil.putInt(app, "isLockOpened", 1);
		installPackage("com.calmevia.games.wordgarden", 2);
		// The pause and resume let the screen find the newly installed package, so the start
		// button is there to click.
		controller.pause().resume();
		activity.startButton.performClick();
		AlertDialog startLock = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) startLock.findViewById(0x7f070068)).setText("246810");
		startLock.findViewById(R.id.unlock_confirm).performClick();
		assertEquals("com.calmevia.games.wordgarden.Main", awaitStarted().getComponent().getClassName());
	}

	/**
	 * With storage removed, the download fails. The toast is str_external_storage_not_available
	 * formatted with "1007", and play goes back to "下载" so the download can be tried again.
	 */
	@Test
	public void withoutStorageTheDownloadFailsWithItsReasonAndPlayOffersItAgain() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		GameDetailActivity activity = open(102);
		activity.playButton.performClick();
		String noStorage = activity.getString(R.string.str_external_storage_not_available, "1007");
		LoadWait.until(() -> noStorage.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("下载", text(activity.playButton));
	}
}
