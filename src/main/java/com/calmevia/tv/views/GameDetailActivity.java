/*
 * Shows one game's detail page on a TV screen and drives its download, install, unlock and launch.
 * The game arrives either as a parcelable extra or as an id that the GameDetailPresenter (a
 * DownloadController) loads. The presenter then calls back through the GameDetailView methods to
 * fill the views, set the play button's label and report progress. handlePlayClick routes clicks
 * by that label, so the label doubles as the button's state. A single GameRecord is created by
 * reportEnter when the game loads, then reused and overwritten by the start, download and install
 * reports. Receivers, the service binding and a one-second package-check timer are tied to the
 * lifecycle: onCreate/onDestroy for download completion and binding, onStart/onStop for the timer
 * and unzip broadcasts.
 */
package com.calmevia.tv.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevia.providers.DownloadManagerHelper;
import com.calmevia.providers.DownloadQuery;
import com.calmevia.providers.downloads.DownloadContract;
import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.User;
import com.calmevia.tv.ApplicationMain;
import com.calmevia.tv.DeviceInfo;
import com.calmevia.tv.GameRepository;
import com.calmevia.tv.GameRepositoryProvider;
import com.calmevia.tv.MessageEvent;
import com.calmevia.tv.R;
import com.calmevia.tv.adapter.GridGameAdapter;
import com.calmevia.tv.adapter.ScreenshotAdapter;
import com.calmevia.tv.controller.DownloadController;
import com.calmevia.tv.controller.DownloadStatus;
import com.calmevia.tv.controller.GameDetailPresenter;
import com.calmevia.tv.db.DbHelper;
import com.calmevia.tv.install.FileInstaller;
import com.calmevia.tv.model.Videos;
import com.calmevia.tv.service.MonitorAppService;
import com.calmevia.tv.storage.CacheUtils;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.storage.FileUtils;
import com.calmevia.tv.storage.GameParser;
import com.calmevia.tv.storage.LogUtil;
import com.calmevia.tv.storage.NetworkUtils;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.ui.RatingDialog;
import com.calmevia.tv.widget.CustomHListView;
import com.calmevia.tv.widget.CustomVideoView;
import com.calmevia.tv.widget.EmptyView;
import com.calmevia.tv.widget.ToastUtil;
import com.google.gson.Gson;
import com.galmedex.statistics.GameRecord;
import com.galmedex.statistics.MHTStatisticsClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the presenter's view and as the shared click listener for the play and start buttons;
 * onClick tells them apart by view id.
 */
public class GameDetailActivity extends Activity implements View.OnClickListener, GameDetailView {
	/**
	 * Caches in memory and on disk, decodes as RGB_565 (two bytes per pixel) and rounds corners by
	 * 5. The default app icon shows while loading or for an empty URI; used for the game icon.
	 */
	private static final DisplayImageOptions placeholderImageOptions =
			new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.showImageForEmptyUri(R.drawable.app_icon_default).showImageOnLoading(R.drawable.app_icon_default)
			.displayer(new RoundedBitmapDisplayer(5)).build();
	/**
	 * Same caching, decoding and corner rounding as the options above but with no placeholder
	 * drawables; used for the first screenshot in the large image view.
	 */
	static final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new RoundedBitmapDisplayer(5)).build();

	private static int unusedCounterP = 0;
	private static int unusedCounterS = 0;

	CustomVideoView videoView;
	Animation rotateAnimation;
	TextView loadingLabel;
	ImageView loadingImage;
	AnimationDrawable loadingDrawable;
	RelativeLayout loadingLayout;
	RelativeLayout detailLayout;

	/**
	 * Null until the intent's parcelable game or onGameLoaded sets it; most handlers check for
	 * null before using it.
	 */
	Game game;

	private ScreenshotAdapter screenshotAdapter;
	CustomHListView screenshotListView;
	/**
	 * The same list instance is handed to screenshotAdapter in onCreate, so it is cleared and
	 * refilled in place and the adapter is then notified, rather than the field being replaced.
	 */
	List<String> screenshotUrls;
	/**
	 * Created in onCreate with this activity as its view. It must exist before loadGameFromIntent,
	 * which calls setGame or loadGame on it.
	 */
	GameDetailPresenter gameController;

	CustomHListView relatedGamesListView;
	private GridGameAdapter relatedGamesAdapter;
	/**
	 * Shared with relatedGamesAdapter in the same way as screenshotUrls: cleared and refilled,
	 * never reassigned after onCreate.
	 */
	List<Game> relatedGames;

	FileInstaller fileInstaller;
	String apkPath;

	ProgressBar progressBar;
	FrameLayout progressContainer;

	private DbHelper cacheHelper;
	/**
	 * Reset on every play click that reaches toggleDownload, so reportDownload measures from the
	 * most recent start, pause or resume click.
	 */
	long downloadStartTime;
	private long downloadEndTime;
	private TextView versionText;
	private TextView updateDateText;

	ImageView screenshotImage;
	Videos videos;

	private Timer timer;
	private TimerTask timerTask;

	/**
	 * Created only by reportEnter; the start, download and install reports write into this same
	 * object, so they depend on onGameLoaded having run with a non-null game.
	 */
	private GameRecord statistics;
	private MHTStatisticsClient statisticsReporter;
	/**
	 * Also created in reportEnter and reused by the later reports to stamp operationTime.
	 */
	private SimpleDateFormat dateFormat;

	ImageView animationImage;

	private View headerView;
	Button playButton;
	Button startButton;
	private ImageView star1;
	private ImageView star2;
	private ImageView star3;
	private ImageView star4;
	private ImageView star5;
	private ImageView iconImage;
	private ImageView badge1;
	private ImageView badge2;
	private ImageView badge3;
	TextView titleText;
	private TextView sizeText;
	private TextView languageText;
	private TextView typeText;
	private TextView priceText;
	private TextView descriptionTitleText;
	private TextView descriptionText;
	private TextView guessLikeTitleText;

	/**
	 * Compared with each entry of the game's comma-separated device names to decide which of the
	 * three badge views to show.
	 */
	private final CharSequence badgeValueOne = "1";
	private final CharSequence badgeValueTwo = "2";
	private final CharSequence badgeValueThree = "3";

	/**
	 * The package size multiplied by 1024 and truncated; a size of 2048.0 gives 2,097,152, which
	 * formatFileSize turns into display text.
	 */
	private long sizeBytes = 0;

	int gameId;
	private String source;

	int screenshotListWidth = 0;
	int screenshotListHeight = 0;
	int relatedListWidth = 0;
	int unusedCounterR = 0;
	int relatedListHeight = 0;
	/**
	 * Set to true by the first onInstallReady and back to false when installDownloadedFile runs.
	 */
	boolean autoInstall = false;
	private boolean canInstall = true;
	/**
	 * Lets onInstallReady set autoInstall only once per activity instance; later calls leave it
	 * unchanged.
	 */
	private boolean pauseHandled = false;

	/**
	 * Registered in onStart and unregistered in onStop, so the unzip broadcasts reach it only
	 * while the activity is started.
	 */
	private BroadcastReceiver unzipReceiver = new MpkUnzipReceiver(this);

	/**
	 * Becomes true on the first key press. After that focusDefaultButton stops moving focus, so
	 * later status refreshes do not pull focus away from where the user navigated.
	 */
	private boolean userNavigated = false;

	/**
	 * onPause removes its pending message 2014.
	 */
	public Handler handler = new PlaybackProgressHandler(this);
	// Receives the monitor service's message 1 (the game was played) and the install check's 2.
	Handler updateHandler = new HistoryHandler(this);

	/**
	 * Builds the intent for a game known only by id. loadGameFromIntent reads "extra.game_id", and
	 * the source ends up in the entry statistics.
	 */
	public static Intent intentForGameId(Context context, int gameId, String source) {
		Intent intent = new Intent(context, GameDetailActivity.class);
		intent.putExtra("extra.game_id", gameId);
		intent.putExtra("source", source);
		return intent;
	}

	/**
	 * Passes the whole Game as a parcelable extra, so the presenter receives it via setGame
	 * without a load by id.
	 */
	public static Intent intentForGame(Context context, Game game, String source) {
		Intent intent = new Intent(context, GameDetailActivity.class);
		intent.putExtra("extra.game", game);
		intent.putExtra("source", source);
		return intent;
	}

	/**
	 * Precedence is the full game first, then "extra.game_id", then the plain "gameId" key. An
	 * intent with none of them throws and crashes the launch. An id extra that is present but not
	 * an int reads as 0.
	 */
	private void loadGameFromIntent(Intent intent) {
		if (intent.hasExtra("extra.game")) {
			Log.i("GameDetailActivity", "intent has EXTRA_GAME");
			this.game = ((Game) intent.getParcelableExtra("extra.game"));
			this.gameController.setGame(this.game);
		} else if (intent.hasExtra("extra.game_id")) {
			this.gameId = intent.getIntExtra("extra.game_id", 0);
			this.gameController.loadGame(this.gameId);
		} else if (intent.hasExtra("gameId")) {
			this.gameId = intent.getIntExtra("gameId", 0);
			this.gameController.loadGame(this.gameId);
		} else {
			throw new RuntimeException("no game or gameId.");
		}
		// Read after the game so it is set for every branch; it stays null when the launcher
		// passed no source.
		this.source = intent.getStringExtra("source");
	}

	/**
	 * Clears the pending auto-install and re-enables installing before opening the file by its
	 * path with FileUtils mode 1.
	 */
	private void installDownloadedFile(Uri apkFileUri) {
		String path = apkFileUri.getPath();
		Log.i("install", "baseactivity+processDownloadFile==>>>");
		this.autoInstall = false;
		this.canInstall = true;

		FileUtils.openFile(this, path, 1);
	}

	/**
	 * Routes a click on the play button. A limited game under the "isLockOpened" == 1 preference
	 * gets the password dialog. A button showing the install label installs the downloaded file. Any
	 * other label goes to the presenter.
	 */
	@SuppressLint("NewApi")
	private void handlePlayClick(View v) {
		// With no game loaded, a click does nothing at all.
		if (this.game != null) {
			if ((this.game.getLimit()) && (1 == PreferenceUtil.getInt(getApplicationContext(), "isLockOpened"))) {
				// The cancel and confirm listeners receive this dialog (and the confirm one the
				// window) so they can dismiss it themselves.
				final AlertDialog lockDialog = new AlertDialog.Builder(this, R.style.Theme_How_to_dialog).create();
				lockDialog.setOnShowListener(new DialogShowListener(this));
				lockDialog.show();
				// Clearing FLAG_ALT_FOCUSABLE_IM after show lets the dialog's text field bring up
				// the on-screen keyboard.
				lockDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

				Window window = lockDialog.getWindow();
				// The content is set after show, when the dialog's window exists; the findViewById
				// calls below depend on this layout.
				window.setContentView(R.layout.game_lock_dialog);

				window.findViewById(R.id.unlock_cancel).setOnClickListener(new DialogCancelListener(this, lockDialog));
				window.findViewById(R.id.unlock_confirm).setOnClickListener(new PasswordConfirmListener(this, window, lockDialog));
			} else if (!((Button) v).getText().equals(getResources().getString(R.string.button_text_download))
					&& !((Button) v).getText().equals(getResources().getString(R.string.button_text_resume))
					&& !((Button) v).getText().equals(getResources().getString(R.string.button_text_paused))
					&& ((Button) v).getText().equals(getResources().getString(R.string.button_text_install))) {
				// The progress bar is hidden as soon as installing begins, and the label switches
				// to the installing text so a second click no longer matches the install label.
				this.progressContainer.setVisibility(View.INVISIBLE);
				((Button) v).setText(getResources().getString(R.string.button_text_installing));
				// Installs the file at the presenter's APK path, not anything taken from the
				// clicked view.
				fileInstaller.install(new File(this.gameController.getApkFilePath()));
			} else if (this.gameController != null) {
				// Any other button state starts, pauses or resumes the download
				this.downloadStartTime = System.currentTimeMillis();
				this.gameController.toggleDownload();
			}
		}
	}

	// Lets the download-complete receiver hand a finished download to this activity
	static void dispatchDownloadComplete(GameDetailActivity activity, Intent intent) {
		activity.handleDownloadComplete(intent);
	}

	/**
	 * Points 1 to 5 set that many leading stars to the first drawable and the rest to the second.
	 * For example, 3 fills star1 to star3 and empties star4 and star5. Any other value, such as 0
	 * or 6, leaves every star image as it was.
	 */
	private void updateStars(int points) {
		switch (points) {
			case 1:
				this.star1.setImageResource(2130837824);
				this.star2.setImageResource(2130837831);
				this.star3.setImageResource(2130837831);
				this.star4.setImageResource(2130837831);
				this.star5.setImageResource(2130837831);
				break;
			case 2:
				this.star1.setImageResource(2130837824);
				this.star2.setImageResource(2130837824);
				this.star3.setImageResource(2130837831);
				this.star4.setImageResource(2130837831);
				this.star5.setImageResource(2130837831);
				break;
			case 3:
				this.star1.setImageResource(2130837824);
				this.star2.setImageResource(2130837824);
				this.star3.setImageResource(2130837824);
				this.star4.setImageResource(2130837831);
				this.star5.setImageResource(2130837831);
				break;
			case 4:
				this.star1.setImageResource(2130837824);
				this.star2.setImageResource(2130837824);
				this.star3.setImageResource(2130837824);
				this.star4.setImageResource(2130837824);
				this.star5.setImageResource(2130837831);
				break;
			case 5:
				this.star1.setImageResource(2130837824);
				this.star2.setImageResource(2130837824);
				this.star3.setImageResource(2130837824);
				this.star4.setImageResource(2130837824);
				this.star5.setImageResource(2130837824);
				break;
			default:
				break;
		}
	}

	/**
	 * Looks up the finished download by the broadcast's id (0 if the extra is missing) and reads
	 * only the first matching row. It finds the repository game whose package address equals the
	 * download URI and copies the parsed description into it. It then installs on success or shows
	 * a storage message on two failure reasons.
	 */
	private void handleDownloadComplete(Intent intent) {
		long downloadId = intent.getLongExtra("extra_download_id", 0L);

		DownloadQuery query = new DownloadQuery();
		query.setFilterById(downloadId);

		Cursor cursor = new DownloadManagerHelper(getContentResolver(), getPackageName()).query(query);
		// An id with no row ends handling here with no install and no message.
		if (cursor.moveToFirst()) {
			int status = cursor.getInt(cursor.getColumnIndex("status"));
			String downloadUri = cursor.getString(cursor.getColumnIndex("uri"));
			String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
			// The row's description is parsed as a Game; if that fails to give a game, the status
			// is not examined at all.
			Game parsedGame = GameParser.parse(description);

			GameRepository repository = GameRepositoryProvider.getRepository(this);
			Game matchedGame = null;
			// A download with no URI can never match a repository game, so matchedGame stays null.
			if (downloadUri != null) {
				for (Game g : repository.getGames()) {
					if (downloadUri.equals(g.getPackageAddr())) {
						matchedGame = g;
						break;
					}
				}
			}

			if (parsedGame != null) {
				if (matchedGame != null) {
					try {
						// If copying the summary throws, the summary is blanked rather than left
						// stale.
						matchedGame.setSummary(parsedGame.getSummary());
					} catch (Exception e) {
						e.printStackTrace();
						matchedGame.setSummary("");
					}
					matchedGame.setRank(parsedGame.getRank());
					matchedGame.setPackageSize(parsedGame.getPackageSize());

					String currentTime = CommonUtils.getCurrentTime();
					// The download report's sig from the current time and the summary, and its sign
					// code from the package size and that sig; the result is not used here.
					String cacheKey = CacheUtils.buildSig(currentTime, matchedGame.getSummary());
					CacheUtils.buildSignCode(new StringBuilder().append(matchedGame.getPackageSize()).toString(), cacheKey);
				}

				// A successful download installs even when no repository game matched, as long as
				// the row has a local URI.
				if (DownloadContract.STATUS_SUCCESSFUL == status) {
					String localUri = cursor.getString(cursor.getColumnIndex("local_uri"));
					// No local URI means there is no file to open, so nothing is installed.
					if (localUri != null) {
						installDownloadedFile(Uri.parse(localUri));
					}
				} else if (DownloadContract.STATUS_FAILED == status && matchedGame != null) {
					// The reason column is read as a string. Two codes each get their own long
					// toast; any other reason shows nothing.
					String reason = cursor.getString(cursor.getColumnIndex("reason"));
					if ("1006".equals(reason)) {
						ToastUtil.makeText(getApplicationContext(), getString(R.string.str_not_enough_storage_space, reason), Toast.LENGTH_LONG).show();
					} else if ("1007".equals(reason)) {
						ToastUtil.makeText(getApplicationContext(), getString(R.string.str_external_storage_not_available, reason), Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Creates the record and the date formatter that every later report reuses, stamping both time
	 * and operationTime with the same instant. It then sends a detail event tagged with the
	 * intent's source.
	 */
	private void reportEnter(Game g) {
		this.statistics = new GameRecord();
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		DeviceInfo deviceInfo = new DeviceInfo(this);
		this.statistics.mac = deviceInfo.getMacAddress();
		this.statistics.time = this.statistics.operationTime = this.dateFormat.format(new Date());
		this.statistics.type = "0";
		// Appending the int id to a StringBuilder yields its decimal text, e.g. 42 becomes "42".
		this.statistics.gameId = new StringBuilder().append(g.getGameId()).toString();
		this.statistics.gamePackage = g.getPackageName();
		this.statistics.gameVersion = new StringBuilder().append(g.getPackageVersion()).toString();
		this.statistics.channelId = deviceInfo.getChannel();
		this.statistics.versionName = g.getPackageVersionName();
		this.statistics.gameDetail = g.getGameName();
		this.statistics.version = deviceInfo.getVersionName();
		this.statistics.source = this.source;
		this.statisticsReporter = MHTStatisticsClient.getInstance();
		this.statisticsReporter.detail(this.statistics);
	}

	/**
	 * Unlike reportEnter, this updates only operationTime, not time, and keeps the existing
	 * source. It also sends a "start_id" event with mac, channel, package, name and version name.
	 */
	private void reportStart(Game g) {
		DeviceInfo deviceInfo = new DeviceInfo(this);
		this.statistics.mac = deviceInfo.getMacAddress();
		this.statistics.type = "0";
		this.statistics.gameId = new StringBuilder().append(g.getGameId()).toString();
		this.statistics.gamePackage = g.getPackageName();
		this.statistics.gameVersion = new StringBuilder().append(g.getPackageVersion()).toString();
		this.statistics.channelId = deviceInfo.getChannel();
		this.statistics.versionName = g.getPackageVersionName();
		this.statistics.operationTime = this.dateFormat.format(new Date());
		this.statisticsReporter = MHTStatisticsClient.getInstance();
		this.statisticsReporter.startGame(this.statistics);

		HashMap<String, String> map = new HashMap<>();
		map.put("mac", deviceInfo.getMacAddress());
		map.put("channelId", deviceInfo.getChannel());
		map.put("packageName", g.getPackageName());
		map.put("gameName", g.getGameName());
		map.put("packageVersion", g.getPackageVersionName());
		MobclickAgent.onEvent(this, "start_id", map);
	}

	/**
	 * The reported speed is the package size times 1000 divided by whole elapsed seconds, rounded.
	 * For example, a size of 2048 over 8.9 seconds uses 8 seconds (integer division) and gives
	 * 1000 × 2048 / 8 = 256000.
	 */
	private void reportDownload(Game g) {
		this.downloadEndTime = System.currentTimeMillis();

		long downloadTimeSeconds = (this.downloadEndTime - this.downloadStartTime) / 1000L;
		int downloadSpeed = Math.round(1000.0F * g.getPackageSize() / (float) downloadTimeSeconds);
		DeviceInfo deviceInfo = new DeviceInfo(this);

		this.statistics.mac = deviceInfo.getMacAddress();
		this.statistics.type = "0";
		this.statistics.gameId = new StringBuilder().append(g.getGameId()).toString();
		this.statistics.gamePackage = g.getPackageName();
		this.statistics.gameVersion = new StringBuilder().append(g.getPackageVersion()).toString();
		this.statistics.channelId = deviceInfo.getChannel();
		this.statistics.versionName = g.getPackageVersionName();
		// Marks the download as finished in the record.
		this.statistics.downloadState = 0;
		this.statistics.downloadSpeed = downloadSpeed;
		// The source field is overwritten with the detail path, replacing the one set on entry.
		this.statistics.source = ("/detail/" + this.statistics.gameId);
		this.statistics.operationTime = this.dateFormat.format(new Date());
		// Uses the reporter fetched by an earlier report instead of fetching it again here.
		this.statisticsReporter.download(this.statistics);

		HashMap<String, String> map = new HashMap<>();
		map.put("mac", deviceInfo.getMacAddress());
		map.put("channelId", deviceInfo.getChannel());
		map.put("packageName", g.getPackageName());
		map.put("gameName", g.getGameName());
		map.put("packageVersion", g.getPackageVersionName());
		map.put("dlSpeed", new StringBuilder().append(downloadSpeed).toString());
		MobclickAgent.onEvent(this, "download_id", map);
	}

	/**
	 * Called when a purchase result is positive. It stamps operationTime, sends the install
	 * report, and sends an "install_id" event with the same five keys as the start event.
	 */
	private void reportInstall(Game g) {
		DeviceInfo deviceInfo = new DeviceInfo(this);
		this.statistics.mac = deviceInfo.getMacAddress();
		this.statistics.type = "0";
		this.statistics.gameId = new StringBuilder().append(g.getGameId()).toString();
		this.statistics.gamePackage = g.getPackageName();
		this.statistics.gameVersion = new StringBuilder().append(g.getPackageVersion()).toString();
		this.statistics.channelId = deviceInfo.getChannel();
		this.statistics.versionName = g.getPackageVersionName();
		this.statistics.operationTime = this.dateFormat.format(new Date());
		this.statisticsReporter = MHTStatisticsClient.getInstance();
		this.statisticsReporter.install(this.statistics);

		HashMap<String, String> map = new HashMap<>();
		map.put("mac", deviceInfo.getMacAddress());
		map.put("channelId", deviceInfo.getChannel());
		map.put("packageName", g.getPackageName());
		map.put("gameName", g.getGameName());
		map.put("packageVersion", g.getPackageVersionName());
		MobclickAgent.onEvent(this, "install_id", map);
	}

	// Operands of the arithmetic unlock challenge
	int challengeFirst = (int) (Math.random() * 1000.0D) + 1;
	/**
	 * Math.random() is below 1, so the scaled value truncates to 0..999 and each operand lies in
	 * 1..1000; their product fits easily in an int.
	 */
	int challengeSecond = (int) (Math.random() * 1000.0D) + 1;

	Handler messageHandler = new MessageHandler(this);

	/**
	 * Opens the arithmetic unlock dialog with fresh operands shown as, for example, "12×34=?". The
	 * change button is given the expression view to rewrite it, and the confirm button is given
	 * the answer field and the dialog.
	 */
	@SuppressLint("NewApi")
	final void showMathCheckDialog() {
		AlertDialog mathDialog = new AlertDialog.Builder(this, R.style.Theme_How_to_dialog).create();
		mathDialog.setOnShowListener(new UnlockDialogShowListener(this));
		mathDialog.show();

		// Drawn after show, so every opening of the dialog gets a new pair rather than the pair
		// from the field initializers.
		this.challengeFirst = (int) (Math.random() * 1000.0D) + 1;
		this.challengeSecond = (int) (Math.random() * 1000.0D) + 1;

		Window window = mathDialog.getWindow();
		window.setContentView(R.layout.game_unlock_check_math);
		TextView mathExpr = (TextView) window.findViewById(R.id.para_tip);
		EditText answerInput = (EditText) window.findViewById(R.id.unlock_para);
		mathExpr.setText(new StringBuilder(String.valueOf(this.challengeFirst)).append("×").append(this.challengeSecond).append("=?").toString());

		// Same keyboard flag clearing as the lock dialog, so the answer field can receive typed
		// input.
		mathDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		window.findViewById(R.id.unlock_change).setOnClickListener(new MathChallengeRefreshClickListener(this, mathExpr));
		window.findViewById(R.id.unlock_confirm).setOnClickListener(new UnlockAnswerClickListener(this, answerInput, mathDialog));
	}

	/**
	 * Same layout, fresh operands and keyboard handling as showMathCheckDialog, but wired to a
	 * different show listener, change listener and confirm listener.
	 */
	@SuppressLint("NewApi")
	final void showMathRetryDialog() {
		AlertDialog mathDialog = new AlertDialog.Builder(this, R.style.Theme_How_to_dialog).create();
		mathDialog.setOnShowListener(new RetryDialogShowListener(this));
		mathDialog.show();

		this.challengeFirst = (int) (Math.random() * 1000.0D) + 1;
		this.challengeSecond = (int) (Math.random() * 1000.0D) + 1;

		Window window = mathDialog.getWindow();
		window.setContentView(R.layout.game_unlock_check_math);
		TextView mathExpr = (TextView) window.findViewById(R.id.para_tip);
		EditText answerInput = (EditText) window.findViewById(R.id.unlock_para);
		mathExpr.setText(new StringBuilder(String.valueOf(this.challengeFirst)).append("×").append(this.challengeSecond).append("=?").toString());

		mathDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		window.findViewById(R.id.unlock_change).setOnClickListener(new MathChallengeClickListener(this, mathExpr));
		window.findViewById(R.id.unlock_confirm).setOnClickListener(new UnlockConfirmClickListener(this, answerInput, mathDialog));
	}

	/**
	 * Applies the same lock gate as handlePlayClick, using its own dialog listeners; an unlimited
	 * game, or a lock preference other than 1, goes straight to the presenter's startGame.
	 */
	@SuppressLint("NewApi")
	private void onPlayRequested() {
		if (this.game != null) {
			if ((this.game.getLimit()) && (1 == PreferenceUtil.getInt(getApplicationContext(), "isLockOpened"))) {
				final AlertDialog lockDialog = new AlertDialog.Builder(this, R.style.Theme_How_to_dialog).create();
				lockDialog.setOnShowListener(new PasswordDialogShowListener(this));
				lockDialog.show();
				lockDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

				Window window = lockDialog.getWindow();
				window.setContentView(R.layout.game_lock_dialog);

				window.findViewById(R.id.unlock_cancel).setOnClickListener(new CancelDialogClickListener(this, lockDialog));
				window.findViewById(R.id.unlock_confirm).setOnClickListener(new StartPasswordConfirmListener(this, window, lockDialog));
			} else {
				this.gameController.startGame();
			}
		}
	}

	/**
	 * Resolves every view from the game_detail layout. The loading image's drawable must be an
	 * AnimationDrawable, or the cast throws. screenshotAdapter must already exist, since it is
	 * attached here.
	 */
	private void initViews() {
		this.headerView = findViewById(2131165394);
		this.loadingLabel = ((TextView) findViewById(2131165454));
		this.loadingImage = ((ImageView) findViewById(2131165455));
		this.loadingDrawable = ((AnimationDrawable) this.loadingImage.getDrawable());
		this.loadingLayout = ((RelativeLayout) findViewById(2131165456));
		this.detailLayout = ((RelativeLayout) findViewById(2131165453));
		this.playButton = ((Button) findViewById(2131165478));
		this.startButton = ((Button) findViewById(2131165482));
		String currentLanguage = CommonUtils.getLanguage(this);
		// The start label comes from the app's own language lookup rather than plain string
		// resources.
		this.startButton.setText(CommonUtils.getLocalizedString(this, "_str_gameinfo_button_start", currentLanguage));
		this.iconImage = ((ImageView) findViewById(2131165377));
		this.star1 = ((ImageView) findViewById(2131165461));
		this.star2 = ((ImageView) findViewById(2131165462));
		this.star3 = ((ImageView) findViewById(2131165463));
		this.star4 = ((ImageView) findViewById(2131165464));
		this.star5 = ((ImageView) findViewById(2131165465));
		this.badge1 = ((ImageView) findViewById(2131165466));
		this.badge2 = ((ImageView) findViewById(2131165467));
		this.badge3 = ((ImageView) findViewById(2131165468));
		this.screenshotListView = ((CustomHListView) findViewById(2131165479));
		// Turns off overscroll glow and dividers so the horizontal screenshot row scrolls edge to
		// edge.
		this.screenshotListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		this.screenshotListView.setDividerWidth(0);
		this.screenshotListView.setHeaderDividersEnabled(false);
		this.titleText = ((TextView) findViewById(2131165460));
		this.sizeText = ((TextView) findViewById(2131165470));
		this.versionText = ((TextView) findViewById(2131165473));
		this.updateDateText = ((TextView) findViewById(2131165475));
		this.languageText = ((TextView) findViewById(2131165471));
		this.typeText = ((TextView) findViewById(2131165472));
		this.priceText = ((TextView) findViewById(2131165474));
		this.descriptionTitleText = ((TextView) findViewById(2131165476));
		this.descriptionText = ((TextView) findViewById(2131165477));
		this.guessLikeTitleText = ((TextView) findViewById(2131165491));
		this.progressContainer = ((FrameLayout) findViewById(2131165480));
		this.screenshotImage = ((ImageView) findViewById(2131165484));
		this.videoView = ((CustomVideoView) findViewById(2131165485));
		this.relatedGamesListView = ((CustomHListView) findViewById(2131165489));
		this.relatedGamesListView.setDividerWidth(0);
		// The video view is made unfocusable in both modes, so directional focus moves between the
		// buttons and lists and never lands on it.
		this.videoView.setFocusable(false);
		this.videoView.setFocusableInTouchMode(false);
		this.progressBar = ((ProgressBar) findViewById(2131165481));

		// Stays hidden until the first progress callback below 100.
		this.progressContainer.setVisibility(View.INVISIBLE);

		this.screenshotListView.setAdapter(this.screenshotAdapter);
		// Global layout listeners fire once the lists have been measured, which is the earliest
		// point their real sizes are available.
		this.screenshotListView.getViewTreeObserver().addOnGlobalLayoutListener(new PrimaryLayoutSizeListener(this));
		this.relatedGamesListView.getViewTreeObserver().addOnGlobalLayoutListener(new SecondaryLayoutSizeListener(this));
		bindListeners();
		focusDefaultButton();

		new EmptyView(this, 2130903117, 2130837668, 2131034481).setVisibility(View.GONE);

		if (CommonUtils.isSdCardMounted()) {
			long allSize = CommonUtils.getTotalSdSizeMb();
			float percentage = (float) CommonUtils.getAvailableSdSizeMb() / allSize * 100.0F;
		}
	}

	/**
	 * The activity itself handles play and start clicks; a related-game click goes to its own item
	 * listener.
	 */
	private void bindListeners() {
		this.playButton.setOnClickListener(this);
		this.startButton.setOnClickListener(this);
		this.relatedGamesListView.setOnItemClickListener(new GuessLikeItemClickListener(this));
	}

	/**
	 * A visibility of 0 is View.VISIBLE. Play is preferred, then start. If neither is visible,
	 * play is asked anyway. Once userNavigated is set, this does nothing.
	 */
	private void focusDefaultButton() {
		if (!this.userNavigated) {
			if (this.playButton.getVisibility() == 0)
				this.playButton.requestFocus();
			else if (this.startButton.getVisibility() == 0)
				this.startButton.requestFocus();
			else
				this.playButton.requestFocus();
		}
	}

	@Override
	public void onLoadStarted() {
	}

	/**
	 * A value of 100 or more counts as finished: it reports the download, hides the bar and shows
	 * the install toast. Anything lower, e.g. 45, sets the bar to 45 and shows it.
	 */
	@Override
	public void onDownloadProgress(int percentage) {
		if ((percentage >= 100) && (this.game != null)) {
			reportDownload(this.game);
			this.progressContainer.setVisibility(View.INVISIBLE);
			ToastUtil.makeText(this, R.string.install_text, Toast.LENGTH_SHORT).show();
		} else {
			this.progressBar.setProgress(percentage);
			this.progressContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Binds every detail field from the loaded game. A null game shows the no-game toast and
	 * returns before any field is touched.
	 */
	@Override
	public void onGameLoaded(Game game) {
		// Posted before the null check, so the delayed loading-hide runs 30 ms later whether or
		// not a game arrived.
		this.detailLayout.postDelayed(new LoadingHideRunnable(this), 30L);

		this.game = game;
		if (this.game != null) {
			Log.i("GameDetailActivity", "mgame.getApkaddress --- " + this.game.getPackageAddr());

			// Creates the statistics record that the start, download and install reports later
			// reuse.
			reportEnter(this.game);

			focusDefaultButton();

			StringBuffer joinedAddrs = new StringBuffer();

			List<String> videoArray = null;

			if (this.game.getPackageVideoAddrs() != null && this.game.getPackageVideoAddrs().length > 0) {
				videoArray = new ArrayList<String>();
				String[] videoAddrs = game.getPackageVideoAddrs();

				for (String video : videoAddrs) {
					videoArray.add(video);
				}

				for (Iterator<String> localIterator = videoArray.iterator(); localIterator.hasNext();) {
					String videoAddr = localIterator.next();
					joinedAddrs.append(videoAddr).append(",");
				}
				// Drops the trailing comma. Entries x and y build "x,y," and become "x,y", which
				// Gson then parses as a single Videos object.
				String videosJson = joinedAddrs.substring(0, joinedAddrs.length() - 1);
				System.out.println("返回的json：：" + videosJson);
				this.videos = new Gson().fromJson(videosJson, Videos.class);
				// The click, selection, prepared and completion listeners are attached only when
				// the game has video addresses; a game without them leaves the earlier listeners
				// in place.
				this.screenshotListView.setOnItemClickListener(new VideoItemClickListener(this));
				this.screenshotListView.setItemSelectedListener(new VideoItemSelectedListener(this));
				this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
				this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
			}

		} else {
			Toast.makeText(this, getResources().getString(R.string.no_game_tooltip), Toast.LENGTH_LONG).show();
			return;
		}
		ImageLoader.getInstance().displayImage(this.game.getThumbnailUrl(), this.iconImage, placeholderImageOptions);

		this.titleText.setText(this.game.getGameName());
		updateStars(this.game.getPoints());

		String currentLanguage = CommonUtils.getLanguage(this);

		// Multiplies by 1024 and truncates; 1.5 becomes 1536 bytes.
		this.sizeBytes = (long) (this.game.getPackageSize() * 1024.0F);
		String sizeInfo = CommonUtils.getLocalizedString(this, "_str_gameinfo_size_title", currentLanguage);
		sizeInfo = String.format(sizeInfo, new Object[] {CommonUtils.formatFileSize(this.sizeBytes)});
		this.sizeText.setText(sizeInfo);

		if (this.game.getPublishDate() != null) {
			// Elapsed milliseconds divided by 86,400,000 and truncated. For example, 36 hours
			// gives 1 and picks the yesterday label. A publish date in the future gives a negative
			// count and picks the today label.
			long daysSincePublication = (new Date().getTime() - this.game.getPublishDate().getTime()) / 86400000L;
			if (daysSincePublication < 1L) {
				String todayLabel = CommonUtils.getLocalizedString(this, "_str_gamedetail_today", currentLanguage);
				this.updateDateText.setText(todayLabel);
			} else if (daysSincePublication < 2L) {
				String yesterdayLabel = CommonUtils.getLocalizedString(this, "_str_gamedetail_yestaday", currentLanguage);
				this.updateDateText.setText(yesterdayLabel);
			} else if (daysSincePublication < 7L) {
				String oneWeekLabel = CommonUtils.getLocalizedString(this, "_str_gamedetail_one_week", currentLanguage);
				this.updateDateText.setText(oneWeekLabel);
			} else if (daysSincePublication < 30L) {
				String oneMonthLabel = CommonUtils.getLocalizedString(this, "_str_gamedetail_one_month", currentLanguage);
				this.updateDateText.setText(oneMonthLabel);
			} else {
				// At 30 days or more, the real publish date is shown, formatted with the
				// date_format resource.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(this.game.getPublishDate());
				CharSequence formattedDate = DateFormat.format(getString(R.string.date_format), calendar);
				String dateTemplate = CommonUtils.getLocalizedString(this, "_str_gameinfo_update_date_title", currentLanguage);
				dateTemplate = String.format(dateTemplate, new Object[] {formattedDate});
				this.updateDateText.setText(dateTemplate);
			}
		}
		String versionInfo = CommonUtils.getLocalizedString(this, "_str_gameinfo_version_title", currentLanguage);
		versionInfo = String.format(versionInfo, new Object[] {this.game.getPackageVersionName()});
		this.versionText.setText(versionInfo);

		if (this.game.getLanguage() != null) {
			String languageInfo = CommonUtils.getLocalizedString(this, "_str_gameinfo_language_title", currentLanguage);
			languageInfo = String.format(languageInfo, new Object[] {this.game.getLanguage()});
			this.languageText.setText(languageInfo);
		} else {
			this.languageText.setText(R.string.unknown);
		}

		// Only the first category name is shown.
		String[] categories = this.game.getCategoryNames();
		if ((categories != null) && (categories.length > 0)) {
			String typeInfo = CommonUtils.getLocalizedString(this, "_str_gameinfo_type_title", currentLanguage);
			typeInfo = String.format(typeInfo, new Object[] {categories[0]});
			this.typeText.setText(typeInfo);
		} else {
			this.typeText.setText(R.string.unknown);
		}

		String freeString = CommonUtils.getLocalizedString(this, "_str_gameinfo_free", currentLanguage);
		String costString = CommonUtils.getLocalizedString(this, "_str_game_detail_game_cost", currentLanguage);
		// The cost text is built every time, but it is shown only when getFree() is above 0; 0 or
		// below shows the free label.
		String costInfo = String.format(costString, new Object[] {Integer.valueOf(this.game.getFree())});
		if (this.game.getFree() > 0)
			this.priceText.setText(costInfo);
		else {
			this.priceText.setText(freeString);
		}

		this.descriptionTitleText.setText(CommonUtils.getLocalizedString(this, "_str_game_detail_game_desc", currentLanguage));
		if (this.game.getDescription() != null)
			this.descriptionText.setText("         " + this.game.getDescription().trim());
		else {
			this.descriptionText.setText(R.string.unknown);
		}

		this.guessLikeTitleText.setText(CommonUtils.getLocalizedString(this, "_str_game_detail_guess_you_like", currentLanguage));

		String[] imageUrls = this.game.getImageUrls();
		// Cleared first so that a reload through onNewIntent replaces, rather than appends to, the
		// previous game's screenshots.
		this.screenshotUrls.clear();
		if (imageUrls != null) {
			int max = imageUrls.length;
			for (int i = 0; i < imageUrls.length; i++) {
				this.screenshotUrls.add(imageUrls[i]);
			}
			this.screenshotAdapter.notifyDataSetChanged();
		}

		if (this.game.getDeviceNames() != null) {
			// For example, "1,3" splits into "1" and "3" and shows badge1 and badge3. Entries with
			// spaces, such as " 3", match nothing.
			String[] deviceNames = this.game.getDeviceNames().split(",");
			for (int i = 0; i < deviceNames.length; i++) {
				if (this.badgeValueTwo.equals(deviceNames[i])) {
					this.badge2.setVisibility(View.VISIBLE);
				}
				if (this.badgeValueOne.equals(deviceNames[i])) {
					this.badge1.setVisibility(View.VISIBLE);
				}
				if (this.badgeValueThree.equals(deviceNames[i])) {
					this.badge3.setVisibility(View.VISIBLE);
				}
			}
		}
		// The first screenshot also fills the large preview image.
		if ((this.screenshotUrls != null) && (this.screenshotUrls.size() > 0))
			ImageLoader.getInstance().displayImage(this.screenshotUrls.get(0), this.screenshotImage, imageOptions);

		// A limited game under lock preference 1 gets the lock icon at the title's end; otherwise
		// the compound drawables are cleared. onResume repeats this so a preference change made
		// elsewhere shows on return.
		if ((this.game.getLimit()) && (1 == PreferenceUtil.getInt(getApplicationContext(), "isLockOpened")))
			this.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.game_locked), null);
		else
			this.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

	/**
	 * Each known status sets the play button's localized label and shows it enabled; UPDATE also
	 * hides the start button, and any other status hides the play button. handlePlayClick compares
	 * this text with R.string labels, so the localized install text must equal
	 * R.string.button_text_install for an install click to install rather than toggle the
	 * download.
	 */
	@Override
	public void onDownloadStatusChanged(DownloadStatus status) {
		System.out.println("setDownalodStatus=" + status);

		String currentLanguage = CommonUtils.getLanguage(this);

		switch (status) {
			case DOWNLOAD:
				this.playButton.setText(CommonUtils.getLocalizedString(this, "_str_gameinfo_button_download", currentLanguage));
				this.playButton.setVisibility(View.VISIBLE);
				this.playButton.setEnabled(true);
				break;
			case PAUSE:
				this.playButton.setText(CommonUtils.getLocalizedString(this, "_str_gameinfo_button_pause", currentLanguage));
				this.playButton.setVisibility(View.VISIBLE);
				this.playButton.setEnabled(true);
				break;
			case INSTALL:
				this.playButton.setText(CommonUtils.getLocalizedString(this, "_str_gameinfo_button_install", currentLanguage));
				this.playButton.setVisibility(View.VISIBLE);
				this.playButton.setEnabled(true);
				break;
			case RESUME:
				this.playButton.setText(CommonUtils.getLocalizedString(this, "_str_gameinfo_button_resume", currentLanguage));
				this.playButton.setVisibility(View.VISIBLE);
				this.playButton.setEnabled(true);
				break;
			case UPDATE:
				this.playButton.setText(CommonUtils.getLocalizedString(this, "_str_gameinfo_button_update", currentLanguage));
				this.playButton.setVisibility(View.VISIBLE);
				this.playButton.setEnabled(true);
				this.startButton.setVisibility(View.GONE);
				break;
			default:
				this.playButton.setVisibility(View.GONE);
				break;
		}

		// Re-run because the visible buttons may have just changed.
		focusDefaultButton();
	}

	public void onMessage(String message) {
	}

	/**
	 * Stops the loading animation and reveals the content layout. A null or empty list shows the
	 * no-game toast and still empties the shared list, so old related games do not linger.
	 */
	@Override
	public void onRelateGamesLoaded(List<Game> relatedGames) {
		Log.i("GameDetailActivity", "setRelateGames --- ");

		this.loadingLabel.setVisibility(View.GONE);
		this.loadingImage.setVisibility(View.GONE);
		this.loadingDrawable.stop();
		this.loadingLayout.setVisibility(View.VISIBLE);

		Log.i("GameDetailActivity", "if items == null " + (relatedGames == null));

		if ((relatedGames == null) || (relatedGames.size() <= 0)) {
			Toast.makeText(this, getResources().getString(R.string.no_game_tooltip), Toast.LENGTH_LONG).show();
		}

		this.relatedGames.clear();
		if (relatedGames != null) {
			this.relatedGames.addAll(relatedGames);
		}
		this.relatedGamesAdapter.notifyDataSetChanged();
	}

	/**
	 * A purchase hides play and shows start, and reports an install when a game is loaded. No
	 * purchase shows play and hides start. The literals 0 and 8 are View.VISIBLE and View.GONE.
	 */
	@Override
	public void onPurchaseResult(boolean purchased) {
		if ((purchased) && (this.game != null)) {
			this.playButton.setVisibility(View.GONE);
			reportInstall(this.game);
		} else {
			this.playButton.setVisibility(View.VISIBLE);
		}
		this.startButton.setVisibility(purchased ? 0 : 8);

		focusDefaultButton();
	}

	@Override
	public void hideProgress() {
		this.progressContainer.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onDownloadPaused() {
	}

	@Override
	public void onDownloadResumed() {
	}

	@Override
	public void onDownloadCancelled() {
	}

	@Override
	public void onDownloadFailed() {
	}

	/**
	 * Shows play and hides start. autoInstall is raised only on the first call for this activity
	 * instance, because pauseHandled then stays true.
	 */
	@Override
	public void onInstallReady() {
		this.playButton.setVisibility(View.VISIBLE);
		this.startButton.setVisibility(View.GONE);

		if (!this.pauseHandled) {
			this.autoInstall = true;
			this.pauseHandled = true;
		}

		focusDefaultButton();
	}

	/**
	 * The rating dialog's callback receives this activity, so its result can come back here.
	 */
	@Override
	public void showPurchaseDialog() {
		new RatingDialog(this, new GameRatingCallback(this)).show();
	}

	/**
	 * Scans successful downloads that are visible in the downloads UI and removes each record
	 * whose local file no longer exists. new File(URI) accepts only file: URIs, so local_uri
	 * values must use that scheme.
	 */
	public void clearMissingDownloads() {
		DownloadManagerHelper dmHelper = new DownloadManagerHelper(getContentResolver(), getPackageName());
		DownloadQuery query = new DownloadQuery();
		query.setFilterByStatus(DownloadContract.STATUS_SUCCESSFUL);
		Cursor c = dmHelper.query(query.setOnlyIncludeVisibleInDownloadsUi(true));

		if (c != null) {
			int columnId = c.getColumnIndexOrThrow("_id");
			int columnUri = c.getColumnIndexOrThrow("local_uri");
			while (c.moveToNext()) {
				URI fileUri = URI.create(c.getString(columnUri));
				if (!new File(fileUri).exists()) {
					dmHelper.remove(c.getInt(columnId));
				}
			}
			c.close();
		}
	}

	/**
	 * No user is supplied from here; callers receive null.
	 */
	@Override
	public User getCurrentUser() {
		return null;
	}

	/**
	 * Stops video playback so sound does not continue once the activity is leaving.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.videoView.stopPlayback();
		finish();
	}

	private ServiceConnection monitorConnection = new DownloadServiceConnection(this);
	/**
	 * Set when bindService reports success; onDestroy unbinds only when it is true.
	 */
	private Boolean serviceBound = Boolean.valueOf(false);

	/**
	 * Every click binds the monitor service again; the flag records only whether some bind
	 * succeeded.
	 */
	@Override
	public void onClick(View v) {
		if (bindService(new Intent(this, MonitorAppService.class), this.monitorConnection,
				Context.BIND_AUTO_CREATE))
			this.serviceBound = true;

		switch (v.getId()) {
			case R.id.btn_play:
				// The play action is ignored while NetworkUtils reports the network unavailable.
				if (!NetworkUtils.isUnavailable())
					handlePlayClick(v);
				break;
			case R.id.btn_start:
				if (this.game != null) {
					// With a loaded game, its id replaces the intent's id and a start report is
					// sent. Either way, the id is published app-wide before the launch attempt.
					this.gameId = this.game.getGameId();
					reportStart(this.game);
				}
				ApplicationMain.getInstance().setCurrentGameId(Integer.valueOf(this.gameId));
				onPlayRequested();
				break;
			case R.id.game_next_page_button:
				this.gameController.loadMoreRelateGames();
				break;
			default:
				break;
		}
	}

	/**
	 * The steps run in a fixed order. The presenter and screenshot list come before
	 * loadGameFromIntent, the adapters before initViews, and the loading state last, so it shows
	 * until related games arrive.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_detail);
		this.cacheHelper = new DbHelper(this);
		this.fileInstaller = FileInstaller.getInstance(getApplicationContext());

		// Runs before the presenter is created or asked for any status.
		clearMissingDownloads();

		this.rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_downloading);
		LinearInterpolator interpolator = new LinearInterpolator();
		this.rotateAnimation.setInterpolator(interpolator);

		this.animationImage = ((ImageView) findViewById(2131165486));

		this.gameController = new DownloadController(this, this);
		this.screenshotUrls = new ArrayList<String>();
		this.screenshotAdapter = new ScreenshotAdapter(this, this.screenshotUrls);
		loadGameFromIntent(getIntent());
		this.relatedGames = new ArrayList<Game>();
		this.relatedGamesAdapter = new GridGameAdapter(this, this.relatedGames, R.layout.grid_item);

		initViews();
		this.relatedGamesListView.setAdapter(this.relatedGamesAdapter);
		this.gameController.loadRelateGames();

		this.gameController.refreshStatus();

		this.loadingLabel.setVisibility(View.VISIBLE);
		this.loadingImage.setVisibility(View.VISIBLE);
		this.loadingDrawable.start();
		this.loadingLayout.setVisibility(View.GONE);

		focusDefaultButton();

		// Only launches carrying the plain "gameId" key get an automatic action after one second.
		// With no "gamePackage" extra, or an installed package, the start runnable is posted;
		// otherwise the play runnable is posted.
		if (getIntent().hasExtra("gameId")) {
			boolean installed;
			try {
				if (getIntent().hasExtra("gamePackage")) {
					String packageName = getIntent().getStringExtra("gamePackage");
					getPackageManager().getPackageInfo(packageName, 0);
				}
				installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				installed = false;
			}

			if (installed)
				this.startButton.postDelayed(new SecondaryActionRunnable(this), 1000L);
			else {
				this.playButton.postDelayed(new PrimaryActionRunnable(this), 1000L);
			}
		}

		IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
		// The receiver field is declared below, but field initializers run at construction, so it
		// is already set here; onDestroy unregisters it.
		registerReceiver(this.downloadCompleteReceiver, filter);
	}

	private BroadcastReceiver downloadCompleteReceiver = new DownloadCompleteReceiver(this);

	/**
	 * Tears down what onCreate set up: the download receiver, the database helper and any service
	 * binding. It then drops the loading views.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.downloadCompleteReceiver);
		this.cacheHelper.close();
		if ((this.monitorConnection != null) && (this.serviceBound.booleanValue()))
			unbindService(this.monitorConnection);
		this.loadingDrawable = null;
		this.loadingLabel = null;
		this.loadingImage = null;
		this.loadingLayout = null;
	}

	public void onEventMainThread(MessageEvent msg) {
	}

	/**
	 * The first key press of any kind marks that the user is navigating, which switches off
	 * automatic focus moves.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		this.userNavigated = true;

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reuses this instance for a new game: the old screenshots are emptied and the adapter
	 * notified before the new game is loaded.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.log("GameDetailActivity", "onNewIntent");

		this.screenshotUrls.clear();
		if (this.screenshotAdapter != null)
			this.screenshotAdapter.notifyDataSetChanged();
		loadGameFromIntent(intent);
	}

	/**
	 * Removes pending progress messages and stops the animation and video, so nothing keeps
	 * updating or playing in the background.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		this.handler.removeMessages(2014);
		this.animationImage.clearAnimation();
		this.animationImage.setVisibility(View.GONE);
		this.videoView.stopPlayback();
		this.videoView.setVisibility(View.GONE);

		MobclickAgent.onPageEnd("GameDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		onMessage(CommonUtils.getLanguage(this));

		MobclickAgent.onPageStart("GameDetailActivity");
		MobclickAgent.onResume(this);

		// Status is refreshed on every resume so changes made while away, such as an install
		// finishing, update the buttons.
		this.gameController.refreshStatus();
		focusDefaultButton();
		if (this.game != null)
			if ((this.game.getLimit()) && (1 == PreferenceUtil.getInt(getApplicationContext(), "isLockOpened")))
				this.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.game_locked), null);
			else
				this.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

	/**
	 * A new Timer is needed on each start because onStop cancels the previous one, and a cancelled
	 * Timer cannot schedule again. After a one-second delay, each tick compares the installed
	 * versionCode with the game's. For example, installed 12 against 13 skips the check. A package
	 * that is not installed throws NameNotFoundException, which is swallowed.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		this.timer = new Timer();
		this.timerTask = new PackageCheckTask(this);
		// The check shows start for any installed version, so it runs only once the server's
		// version (or a newer one) is installed: an older one keeps its update button.
		this.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					if (game != null && getPackageManager().getPackageInfo(game.getPackageName(), 0).versionCode >= game.getPackageVersion()) {
						timerTask.run();
					}
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
		}, 1000L, 1000L);

		this.gameController.onStart();

		// Listens for the three MPK unzip actions: complete, progress and failed.
		IntentFilter filter = new IntentFilter("calmevia.intent.action.MPK_UNZIP_COMPLETE");
		filter.addAction("calmevia.intent.action.MPK_UNZIP_PROGRESS");
		filter.addAction("calmevia.intent.action.MPK_UNZIP_FAILED");
		registerReceiver(this.unzipReceiver, filter);
	}

	/**
	 * Stops the presenter, timer and unzip receiver before the superclass call, mirroring what
	 * onStart set up.
	 */
	@Override
	protected void onStop() {
		this.gameController.onStop();
		this.timer.cancel();
		unregisterReceiver(this.unzipReceiver);
		super.onStop();
	}
}
