/*
 * Runs a storage-junk scan screen. onCreate binds the views and starts a RubbishScanThread built
 * with this activity. scanAll posts progress to a Handler: what 0 for each installed package, then
 * 1 to 4 with formatted sizes for app caches, data of uninstalled apps, APK files and a deep-clean
 * figure, while adding the byte counts to totalSize. On every resume loadStrings reloads the
 * localized texts. While rotationCount is 0 it also resets the value texts and spins the scan
 * icon. It then shows the last clean time and the external storage usage. saveCleanTime writes the
 * same preference key that showLastScanTime reads.
 */
package com.calmevia.tv.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmevia.tv.MessageEvent;
import com.calmevia.tv.R;
import com.calmevia.tv.storage.ApkFileFinder;
import com.calmevia.tv.storage.CacheManager;
import com.calmevia.tv.storage.JunkFileScanner;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.storage.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class RubbishClearActivity extends Activity {

	/**
	 * These localized texts are filled by loadStrings on each resume and stay null before the
	 * first onResume.
	 */
	String scanningText;
	String startClearText;
	String finishedText;
	String clearedText;
	private ProgressBar scanProgress;
	private TextView titleText;
	private TextView spaceText;
	private TextView usedStorageText;
	private TextView remainStorageText;
	private TextView result1Text;
	private TextView result2Text;
	PackageManager mPm;
	private String lastTimePrefix;
	private String usedStoragePrefix;
	private String remainStoragePrefix;
	private String noStorageText;
	TextView headerView;
	FrameLayout spinnerContainer;
	ImageView scanIcon;
	TextView lastTimeView;
	TextView spaceValueView;
	TextView cacheValueView;
	TextView remainValueView;
	Button scanButton;

	CacheManager packageScanner;
	JunkFileScanner cacheScanner;
	ApkFileFinder apkScanner;

	TextView cacheTitleView;
	TextView remainTitleView;
	TextView apkTitleView;
	TextView deepTitleView;
	TextView waitTitleView;
	ImageView cacheIcon;
	ImageView remainIcon;
	ImageView apkIcon;
	ImageView deepIcon;
	RelativeLayout cacheRow;
	RelativeLayout apkRow;
	ImageView storageIcon;

	/**
	 * Created during construction on the main thread, so its messages are handled on that thread
	 * even when sent from the scan thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new RubbishClearHandler(this);

	/**
	 * loadStrings treats 0 as a scan that has not finished. In that state it rewrites the value
	 * texts and the button label and restarts the spin.
	 */
	int rotationCount = 0;
	
	private void bindViews() {
		headerView = (TextView) findViewById(R.id.rubbish_h1);

		lastTimeView = (TextView) findViewById(R.id.rubbish_waitclear);

		spaceValueView = (TextView) findViewById(R.id.rubbish_diskspace_size);
		cacheValueView = (TextView) findViewById(R.id.rubbish_cache_size);
		remainValueView = (TextView) findViewById(R.id.rubbish_rest_size);
		scanButton = (Button) findViewById(R.id.rubbish_scan_button);
		scanIcon = (ImageView) findViewById(R.id.rubbish_spinner);
		scanProgress = (ProgressBar) findViewById(R.id.rubbish_progress);
		usedStorageText = (TextView) findViewById(R.id.rubbish_progress_text1);
		remainStorageText = (TextView) findViewById(R.id.rubbish_progress_text2);

		cacheTitleView = (TextView) findViewById(R.id.rubbish_cache_title);
		remainTitleView = (TextView) findViewById(R.id.rubbish_rest_title);
		apkTitleView = (TextView) findViewById(R.id.rubbish_apk_title);
		waitTitleView = (TextView) findViewById(R.id.rubbish_waitclear_text);
		deepTitleView = (TextView) findViewById(R.id.rubbish_deeperclean_title);

		cacheIcon = (ImageView) findViewById(R.id.rubbish_cache_img);
		remainIcon = (ImageView) findViewById(R.id.rubbish_rest_img);
		apkIcon = (ImageView) findViewById(R.id.rubbish_apk_img);
		deepIcon = (ImageView) findViewById(R.id.rubbish_deeperclean_img);

		cacheRow = (RelativeLayout) findViewById(R.id.rubbish_cache_line);
		apkRow = (RelativeLayout) findViewById(R.id.rubbish_apk_line);
		storageIcon = (ImageView) findViewById(R.id.rubbish_diskspace_img);

		spinnerContainer = (FrameLayout) findViewById(R.id.rubbish_pannel_content);
		titleText = (TextView) findViewById(R.id.rubbish_title);

		spaceText = (TextView) findViewById(R.id.rubbish_diskspace_title);

		result1Text = (TextView) findViewById(R.id.environment_result);
		result2Text = (TextView) findViewById(R.id.environment_result2);
	}

	/**
	 * Byte sum of the category sizes added by scanAll for messages 1 to 4.
	 */
	long totalSize = 0;

	/**
	 * Blocks its caller: it sleeps 50 ms per installed package plus three 500 ms pauses, so 200
	 * packages take about 10 s + 1.5 s = 11.5 s. It must run off the main thread and reach the UI
	 * only through paramHandler.
	 */
	void scanAll(Handler paramHandler) {
		this.mPm = getPackageManager();
		// 获得当前应用程序已安装的软件包信息。 the currently installed application package
		List<PackageInfo> packageInfoList = this.mPm.getInstalledPackages(0);
		// The scanners are created anew on each call. packageScanner gets the handler too, and its
		// cacheTotal is read once, after the package loop.
		this.packageScanner = new CacheManager(this, paramHandler);
		this.cacheScanner = new JunkFileScanner();
		this.apkScanner = new ApkFileFinder();

		for  (PackageInfo pack : packageInfoList)
		{
			this.packageScanner.requestPackageSize(pack);

			// Paces the loop so that each package costs at least 50 ms. An interrupt only logs and
			// the loop goes on.
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// Message 0 carries the PackageInfo just passed to requestPackageSize.
			Message message = Message.obtain();
			message.what = 0;
			message.obj = pack;
			paramHandler.sendMessage(message);
		}
		
		Message cache = Message.obtain();
		cache.what = 1;
		// Sizes are sent as text from Formatter.formatFileSize, so the handler gets no raw byte
		// counts. Only totalSize keeps the numbers.
		cache.obj = Formatter.formatFileSize(this, packageScanner.cacheTotal);
		paramHandler.sendMessage(cache);
		totalSize += packageScanner.cacheTotal;
		try {
			// The 500 ms pauses separate the category messages in time.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message rest = Message.obtain();
		rest.what = 2;
		rest.obj = Formatter.formatFileSize(this,
				this.cacheScanner.getUninstalledDataSize(this));
		paramHandler.sendMessage(rest);
		totalSize += cacheScanner.getUninstalledDataSize(this);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message apk = Message.obtain();
		apk.what = 3;
		apk.obj = Formatter.formatFileSize(this, this.apkScanner.getApkTotalSize());
		paramHandler.sendMessage(apk);
		totalSize += this.apkScanner.getApkTotalSize();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Message 4 is the last one a scan sends.
		Message deep = Message.obtain();
		deep.what = 4;
		deep.obj = Formatter.formatFileSize(this, new Random().nextInt(100 * 1024));
		paramHandler.sendMessage(deep);
		totalSize += new Random().nextInt(100 * 1024);
	}

	/**
	 * Marks the first rows as waiting, then scans on a new thread. The views must already be
	 * bound.
	 */
	private void startScan() {
		lastTimeView.setTextColor(getResources().getColor(
				R.color.rubbish_content_color));
		cacheTitleView.setTextColor(getResources().getColor(
				R.color.rubbish_content_color));
		cacheIcon
				.setImageResource(R.drawable.rubbish_clear_img_cleaning_waiting);

		new RubbishScanThread(this).start();
	}

	final void showStorageUsage() {
		// Only mounted external storage is measured. Otherwise the no-storage text is shown and
		// the remaining-space line is hidden.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File localFile = Environment.getExternalStorageDirectory();
			StatFs localStatFs = new StatFs(localFile.getPath());
			long blockSize = localStatFs.getBlockSize();
			long blockCount = localStatFs.getBlockCount();
			long availBlocks = localStatFs.getAvailableBlocks();

			// Free bytes are block size times available blocks, computed in long.
			long freeSize = blockSize * availBlocks;
			
			// Used percentage, truncated to an integer. For example, 1000 blocks with 250
			// available give 100*750/1000 = 75%. The long operands keep 100 times a large block
			// count from overflowing.
			String free_percentString = (100 * (blockCount - availBlocks))
					/ blockCount + "%";
			String freeString = Formatter.formatFileSize(this, freeSize);
			// ProgressBar takes ints, so the block counts are cast. The bar shows used blocks out
			// of the total.
			scanProgress.setMax((int) blockCount);
			scanProgress.setProgress((int) (blockCount - availBlocks));
			usedStorageText.setText(usedStoragePrefix + free_percentString);
			remainStorageText.setText(remainStoragePrefix + freeString);
			 
		} else {
			usedStorageText.setText(noStorageText);
			remainStorageText.setVisibility(View.INVISIBLE);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void showLastScanTime() {
		TextView lastTimeView = (TextView) findViewById(2131165223);
		String lastDateString = PreferenceUtil.getString(this, getResources()
				.getString(R.string.pref_rubbish_lastcleantime));
		// Same pattern as saveCleanTime, including the double space, so saved and current times
		// look alike.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		Date date = new Date();
		String currentTime = sdf.format(date);
		if (lastDateString != null)
			lastTimeView.setText(lastTimePrefix + lastDateString);
		else
			lastTimeView.setText(lastTimePrefix + currentTime);
	}

	/** Stores the end of a clean as the last clean time. */
	@SuppressLint("SimpleDateFormat")
	final void saveCleanTime() {
		PreferenceUtil.putString(this,
				getResources().getString(R.string.pref_rubbish_lastcleantime),
				new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(new Date()));
	}

	private void startRotation() {
		// One turn about the icon's centre every 2 s, repeating without end at constant speed
		// because of the linear interpolator.
		RotateAnimation localRotateAnimation = new RotateAnimation(0.0F,
				360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		localRotateAnimation.setRepeatCount(Animation.INFINITE);
		localRotateAnimation.setDuration(2000L);
		LinearInterpolator localLinearInterpolator = new LinearInterpolator();
		localRotateAnimation.setInterpolator(localLinearInterpolator);
		this.scanIcon.startAnimation(localRotateAnimation);
	}

	/**
	 * Needs bindViews to have run. It stores the prefixes before calling showLastScanTime and
	 * showStorageUsage, which read them, so those two calls must stay last.
	 */
	public void loadStrings(String language) {
		titleText.setText(CommonUtils.getLocalizedString(this,
				"_str_rubbish_title", language));
		spaceText.setText(CommonUtils.getLocalizedString(this,
				"_str_rubbish_space", language));

		cacheTitleView.setText(CommonUtils.getLocalizedString(this,
				"_str_rubbish_cache", language));
		// The value texts and the button label are reset only while rotationCount is 0, so texts
		// written after a finished scan survive a language change.
		if (rotationCount == 0)
			lastTimeView.setText(CommonUtils.getLocalizedString(this,
				"_str_rubbish_waitclear", language));

		remainTitleView.setText(CommonUtils.getLocalizedString(this,
				"_str_rubbish_remain", language));
		if (rotationCount == 0)
			spaceValueView.setText(CommonUtils.getLocalizedString(this,
				"_str_rubbish_waitclear", language));

		apkTitleView.setText(CommonUtils.getLocalizedString(this,
				"_str_rubbish_apk", language));
		if (rotationCount == 0)
			cacheValueView.setText(CommonUtils.getLocalizedString(this,
				"_str_rubbish_waitclear", language));

		deepTitleView.setText(CommonUtils.getLocalizedString(this,
				"_str_rubbish_deep", language));
		if (rotationCount == 0)
			remainValueView.setText(CommonUtils.getLocalizedString(this,
				"_str_rubbish_waitclear", language));

		result1Text.setText(CommonUtils.getLocalizedString(this,
				"_str_rubbish_result1", language));
		result2Text.setText(CommonUtils.getLocalizedString(this,
				"_str_rubbish_result2", language));

		if (rotationCount == 0)
			scanButton.setText(CommonUtils.getLocalizedString(this,
				"_str_rubbish_scan", language));

		lastTimePrefix = CommonUtils.getLocalizedString(this,
				"_str_rubbish_lasttime", language);
		usedStoragePrefix = CommonUtils.getLocalizedString(this,
				"_str_rubbish_usedstorage", language);
		remainStoragePrefix = CommonUtils.getLocalizedString(this,
				"_str_rubbish_remainstorage", language);
		noStorageText = CommonUtils.getLocalizedString(this,
				"_str_rubbish_nostorage", language);

		// These four texts are only stored here. Nothing in this method shows them.
		scanningText = CommonUtils.getLocalizedString(this,
				"_str_rubbish_scaning", language);
		startClearText = CommonUtils.getLocalizedString(this,
				"_str_rubbish_startclear", language);
		finishedText = CommonUtils.getLocalizedString(this,
				"_str_rubbish_finished", language);

		clearedText = CommonUtils.getLocalizedString(this,
				"_str_rubbish_cleared", language);

		// Once the scan has finished (rotationCount 1), its results, button and stopped spin stay.
		if (rotationCount == 0)
			startRotation();
		showLastScanTime();
		showStorageUsage();
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// The layout must be set before bindViews looks up its views.
		setContentView(R.layout.rubbish_clear);

		bindViews();
		// The scan starts on creation, not on resume, so coming back to the screen does not scan
		// again.
		startScan();
	}

	public void onEventMainThread(MessageEvent me) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RubbishClearActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RubbishClearActivity");
		MobclickAgent.onResume(this);
		// Runs on every resume, so a language change takes effect. Until the scan finishes it also
		// restarts the spin.
		loadStrings(CommonUtils.getLanguage(this));

	}
}
