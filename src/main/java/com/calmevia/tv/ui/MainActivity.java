/*
 * Hosts the main tabbed screen, in which a TabIndicator across the top and a ViewPager filled by
 * TabPagerAdapter are wired together in onCreate, with currentTab recording the selected page.
 * onCreate also registers a broadcast receiver and the default EventBus, and onDestroy releases
 * both. A MessageEvent, or each onResume, reloads the tab titles and exit-dialog strings for a
 * language. Key handling moves focus between the tab bar and the page below it. Two back presses
 * within 3000 ms register a session record (launch time, exit time, device details) with the
 * statistics client before the activity finishes, while onStart and onStop start and cancel a
 * repeating timer task.
 */
package com.calmevia.tv.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calmevia.tv.ApplicationMain;
import com.calmevia.tv.DeviceInfo;
import com.calmevia.tv.MessageEvent;
import com.calmevia.tv.R;
import com.calmevia.tv.adapter.TabPagerAdapter;
import com.calmevia.tv.service.UpdateService;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.TabIndicator;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {
	// 保存当前选中tab项的位置
	int currentTab;
	// 退出时的时间，用来做两次点击后退键退出程序。
	private long lastBackPressTime;
	// 向下切换到第三个Tab的内容时置为true
	public static boolean scrolledDown = false;
	/**
	 * 顶部的Tab指示器
	 */
	public static TabIndicator tabIndicator;
	/**
	 * Filled by loadExitDialogStrings each time the tab titles are reloaded, so they follow the
	 * language of the last onResume or MessageEvent.
	 */
	String exitTitle;
	String cancelButtonText;
	String okButtonText;
	String exitMessage;
	private TabPagerAdapter pagerAdapter;

	private Timer timer;
	private TimerTask timerTask;
	private SimpleDateFormat dateFormat;
	private com.galmedex.statistics.MHTStatisticsClient statisticsManager;
	/**
	 * Formatted once in onCreate as yyyy-MM-dd_HH:mm:ss; reportStatistics splits it on the
	 * underscore, so the pattern must keep exactly that one separator between date and time.
	 */
	private String launchTimeText;
	private String currentTimeText;
	long launchTime;
	int qrImageResId;
	ViewPager viewPager;

	/**
	 * Builds JSON with "mac" from the Wi-Fi connection info and "device_id" picked in order: the
	 * telephony device id, else the MAC, else the ANDROID_ID setting. For example, with an empty
	 * telephony id and a non-empty MAC, device_id equals the MAC. Any exception, such as a missing
	 * permission or a null system service, is printed and null is returned.
	 */
	public static String getDeviceIdJson(Context context) {
		String out_str = null;
		try {
			JSONObject json = new JSONObject();

			String tel_id = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
			String Mac = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
			json.put("mac", Mac);
			if (TextUtils.isEmpty(tel_id)) {
				tel_id = Mac;
			}
			if (TextUtils.isEmpty(tel_id)) {
				tel_id = android.provider.Settings.Secure.getString(context.getContentResolver(), "android_id");
			}
			json.put("device_id", tel_id);
			out_str = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out_str;
	}

	/**
	 * Same JSON shape as getDeviceIdJson but with the other order: ANDROID_ID first, and the MAC
	 * only when that id is empty. The MAC is stored under "mac" either way, and any exception
	 * yields null.
	 */
	public static String getAndroidIdJson(Context context) {
		try {
			JSONObject json = new JSONObject();
			String id = Settings.Secure.getString(context.getContentResolver(), "android_id");
			String mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();

			json.put("mac", mac);
			if (!TextUtils.isEmpty(id)) {
				json.put("device_id", id);
			} else {
				json.put("device_id", mac);
			}
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Each key is a suffix that CommonUtils.getLocalizedString resolves for the given language.
	 * The QR drawable is looked up by the name language + "_iv_qr"; getIdentifier returns 0 when
	 * no such drawable exists, so qrImageResId is 0 for a language without one.
	 */
	private void loadExitDialogStrings(String language) {
		exitTitle = CommonUtils.getLocalizedString(this, "_str_alertdialog_exit_title", language);
		cancelButtonText = CommonUtils.getLocalizedString(this, "_str_alertdialog_exit_btn_cancel", language);
		okButtonText = CommonUtils.getLocalizedString(this, "_str_alertdialog_exit_btn_ok", language);
		exitMessage = CommonUtils.getLocalizedString(this, "_str_alertdialog_exit_msg", language);
		qrImageResId = getResources().getIdentifier(language + "_iv_qr", "drawable", getPackageName());
	}

	/**
	 * 焦点不在Tab栏时把焦点移回Tab栏。
	 * 
	 * @return 是否移动了焦点
	 */
	private boolean requestTabFocus() {
		boolean requestSuccess;
		if (!tabIndicator.isFocused()) {
			tabIndicator.requestFocus();
			requestSuccess = true;
		} else {
			requestSuccess = false;
		}
		return requestSuccess;
	}

	/**
	 * Reads the default display's metrics and joins width and height as floats, so a 1920 by 1080
	 * screen gives "1920.0*1080.0". reportStatistics sends this string as the resolution.
	 */
	private String getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics disp = new DisplayMetrics();
		display.getMetrics(disp);
		float width = disp.widthPixels;
		float height = disp.heightPixels;
		return width + "*" + height;
	}

	/**
	 * Fills the statistics client's DeviceInfo from the app's own DeviceInfo helper and registers
	 * it. Each time text is split on "_": part 0 is the date and part 1 is the time, so startDate
	 * holds the date alone, while startTime and exitTime hold "date time" joined by a space. A
	 * failure reading the version name is printed and leaves appVersion unset, and the other
	 * fields are still sent.
	 */
	private void reportStatistics() {
		DeviceInfo ourDeviceInfo = new DeviceInfo(this);
		com.galmedex.statistics.DeviceInfo device = new com.galmedex.statistics.DeviceInfo();
		device.mac = ourDeviceInfo.getMacAddress();
		device.startDate = launchTimeText.split("_")[0];
		device.startTime = launchTimeText.split("_")[0] + " " + launchTimeText.split("_")[1];
		// The exit time is taken here, when the report is built, which is the moment of the second
		// back press.
		currentTimeText = dateFormat.format(new Date());
		device.exitTime = currentTimeText.split("_")[0] + " " + currentTimeText.split("_")[1];
		try {
			device.appVersion = ourDeviceInfo.getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		device.osVersion = ourDeviceInfo.getOsVersion();
		device.resolution = getScreenSize();
		device.deviceInfo = ourDeviceInfo.getModel();

		device.brand = ourDeviceInfo.getBrand();
		device.channelId = ourDeviceInfo.getChannel();
		device.networkState = ourDeviceInfo.getNetworkType();
		device.userIp = ourDeviceInfo.getIpAddress();
		device.carrier = ourDeviceInfo.getCarrier();
		statisticsManager.register(device);
	}

	/**
	 * Statistics are registered before finish() so the exit time matches the exit press; the image
	 * loader's memory cache is cleared afterwards.
	 */
	private void exitApp() {
		reportStatistics();
		finish();
		System.gc();
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * Looks up the string array named language + "_str_array_title". For an unknown language
	 * getIdentifier yields 0 and getStringArray then throws, so every language code in use needs
	 * that array. removeAllTabs runs before the titles are set by index, and the exit-dialog
	 * strings are then reloaded for the same language.
	 */
	public void loadTabTitles(String language) {
		int arrayId = getResources().getIdentifier(language + "_str_array_title", "array", getPackageName());
		String[] tabTitles = getResources().getStringArray(arrayId);
		tabIndicator.removeAllTabs();
		for (int i = 0; i < tabTitles.length; i++) {
			tabIndicator.setTabTitle(tabTitles[i], i);
		}
		loadExitDialogStrings(language);
	}

	@Override
	protected View createContentView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_main, null);
	}

	private MessageReceiver messageReceiver;

	/**
	 * Listens for one custom broadcast action at SYSTEM_HIGH_PRIORITY. The receiver is kept in a
	 * field so onDestroy can unregister the same instance.
	 */
	public void registerMessageReceiver() {
		messageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		registerReceiver(messageReceiver, filter);
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		// The first press, or any press more than 3000 ms after the last recorded one, only shows
		// a toast and records the time; a press within 3000 ms exits. For example, presses at t=0
		// and t=2500 ms exit, while presses at t=0 and t=3500 ms show the toast twice.
		if (System.currentTimeMillis() - lastBackPressTime > 3000) {
			Toast.makeText(this, getResources().getString(R.string.press_back_to_exit), Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			// 连续按两次后退键退出程序
			exitApp();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
		launchTimeText = dateFormat.format(new Date());

		statisticsManager = com.galmedex.statistics.MHTStatisticsClient.getInstance();
		getAndroidIdJson(this);

		launchTime = System.currentTimeMillis();
		getScreenSize();
		System.out.println("getDeviceInfo=" + getDeviceIdJson(getApplicationContext()));
		((ApplicationMain) getApplication()).setCurrentActivity(1);
		// A stored switch value of 1 or -1 starts the version-check service; any other value skips
		// it.
		int appstate = PreferenceUtil.getInt(this, getResources().getString(R.string.pre_check_update_getting_switchstate));
		if (appstate == 1 || appstate == -1) {
			startService(UpdateService.newCheckAppVersionIntent(MainActivity.this));
		}
		registerMessageReceiver();
		tabIndicator = (TabIndicator) findViewById(R.id.tab_indicator);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
		// The top bar (clock, network, brand) sits at the top right of activity_main.
		getSupportFragmentManager().beginTransaction().add(R.id.top_bar, new TopBarFragment()).commit();

		// Tabs are first added with the zh titles; onResume then calls loadTabTitles, which
		// replaces them with the titles for the stored language.
		String[] tabTitles = getResources().getStringArray(R.array.zh_str_array_title);
		for (int i = 0; i < tabTitles.length; i++) {
			tabIndicator.addTab(tabTitles[i]);
		}

		viewPager.setAdapter(pagerAdapter);

		tabIndicator.setOnTabSelectedListener(new MainTabSelectedListener(this));

		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));

		// Selecting and scrolling to tab 0 matches currentTab = 0, so onKeyDown starts from the
		// first page's focus rule.
		tabIndicator.setTabSelected(0);
		tabIndicator.scrollToTab(0, 0);
		currentTab = 0;

		// Registration makes onEventMainThread receive each posted MessageEvent on the main
		// thread; onDestroy unregisters.
		eventBus = EventBus.getDefault();
		eventBus.register(this);

		com.umeng.message.PushAgent mPushAgent = com.umeng.message.PushAgent.getInstance(this);
		mPushAgent.enable();
		com.umeng.message.PushAgent.getInstance(this).onAppStart();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Releases the receiver and the EventBus registration made in onCreate. unregisterReceiver
		// throws IllegalArgumentException for a receiver that is not registered.
		super.onDestroy();
		unregisterReceiver(messageReceiver);
		eventBus.unregister(this);
	}

	private EventBus eventBus;

	/**
	 * A MessageEvent carries a language code, and the tab titles and exit-dialog strings switch to
	 * it without restarting the activity.
	 */
	public void onEventMainThread(MessageEvent event) {
		loadTabTitles(event.language);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press, whatever the key, first resets the stored "direct" and "focusPosition"
		// values to -1; ManageActivity's onCreate reads "direct".
		PreferenceUtil.putInt(this, "direct", -1);
		PreferenceUtil.putInt(this, "focusPosition", -1);
		boolean result;
		boolean isTabFocused = tabIndicator.isFocused();
		// 焦点在Tab栏时按向下键，焦点切换到当前Fragment中的第一项
		if (isTabFocused && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			switch (currentTab) {
			case 0:
				// 此处当前tab为第一个tab，设置向下（DOWN）切换焦点时，直接获取焦点的view项为轮播图。
				tabIndicator.setNextFocusDownId(R.id.bannerFragment);
				FirstPageFragment.isLoaded = true;
				break;
			case 1:
				// 此处当前tab为第二个tab，设置向下（DOWN）切换焦点时，直接获取焦点的view项为分类tab。
				tabIndicator.setNextFocusDownId(R.id.categoryLayout);
				CategoryFragment.rightEdgeReached = true;
				break;
			case 2:
				// 第三个tab向下切换焦点时，直接滚动到页面最顶部，并设置scrolledDown标志
				tabIndicator.setNextFocusDownId(0);
				ThirdTabFragment.contentView.scrollTo(0, 0);
				scrolledDown = true;
				break;
			case 3:
				// The fourth tab sends focus to R.id.background_button, the same id ManageActivity
				// binds to one of its tiles.
				tabIndicator.setNextFocusDownId(R.id.background_button);
				break;

			default:
				break;
			}
			// Returning false leaves the down key unconsumed here, after the next-focus-down id
			// has been set.
			result = false;
		} else {
			// A Back key-down is consumed only when focus was off the tab bar and has just been
			// moved back to it. If the tab bar already has focus, or for any other key, the event
			// goes to super.onKeyDown, the path by which Back reaches onBackPressed.
			result = event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && requestTabFocus()
					? true : super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		loadTabTitles(CommonUtils.getLanguage(this));
	}

	@Override
	protected void onStart() {
		timer = new Timer();

		timerTask = new MainTimerTask(this);
		// A new Timer is created on each onStart and cancelled in onStop. It runs MainTimerTask at
		// once, then every 60 000 ms.
		timer.schedule(timerTask, 0, 60000);
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling stops further runs of MainTimerTask; a cancelled Timer cannot schedule again,
		// hence the new one in onStart.
		timer.cancel();
	}

}
