/*
 * Resolves the server address once at startup and hands it to CommonUtils, the API client and the
 * statistics service, then opens the statistics connection and the image loader. It also keeps
 * app-wide values that screens set and read through the static instance.
 */
package com.calmevia.tv;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.calmevia.sdk.api.CalmeViaApi;
import com.calmevia.sdk.api.CalmeViaApiConfig;
import com.calmevia.tv.storage.CommonUtils;
import com.galmedex.statistics.MHTService;
import com.galmedex.statistics.MHTStatisticsClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app: points the API client, the statistics service and the connectivity check at the server
 * setting, binds the statistics service and sets up the image loader. The setting is the system property "calmevia.server", else the server_url string.
 */
public class ApplicationMain extends Application {
	public static final String SERVER_PROPERTY = "calmevia.server";
	private static ApplicationMain instance;

	private int currentActivity;
	/** 2 lets the user skip a forced update. */
	private int upgradeState;
	private int currentGameId;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getInstance returns non-null only after onCreate has begun.
		instance = this;
		String server = System.getProperty(SERVER_PROPERTY, getString(R.string.server_url));
		CommonUtils.init(this, server);
		// Any language code other than exactly "en" selects Chinese.
		CalmeViaApi.LOCALE locale = "en".equals(CommonUtils.getLanguage(this)) ? CalmeViaApi.LOCALE.ENGLISH : CalmeViaApi.LOCALE.CHINESE;
		CalmeViaApi.init(new CalmeViaApiConfig.Builder().locale(locale).source(CalmeViaApi.SOURCE.TV)
				.channel(CommonUtils.getChannel()).baseUrl(server).create());
		Uri serverUri = Uri.parse(server);
		// Uri.getPort returns -1 when the address names no port. Host and port are assigned before
		// connect, which then runs with them.
		MHTService.host = serverUri.getHost();
		MHTService.port = serverUri.getPort();
		MHTStatisticsClient.getInstance().connect(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static ApplicationMain getInstance() {
		return instance;
	}

	/** 1 when the app is installed as a system app (it may install packages itself), else 0. */
	public int getAppType() {
		// Tests only the FLAG_SYSTEM bit. For example, flags with that bit set return 1, whatever
		// other bits are set.
		return (getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;
	}

	/** The game whose detail screen was opened last. */
	public void setCurrentGameId(int currentGameId) {
		this.currentGameId = currentGameId;
	}

	public void setCurrentActivity(int currentActivity) {
		this.currentActivity = currentActivity;
	}

	public int getUpgradeState() {
		return upgradeState;
	}
}
