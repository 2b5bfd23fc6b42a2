/*
 * Gathers device and app facts from Android services on each call and caches nothing. Most getters
 * pass through orEmpty, so they return "" rather than null. The facts come from Settings,
 * WifiManager, ConnectivityManager, TelephonyManager, Build and the package manager.
 */
package com.calmevia.tv;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.calmevia.tv.storage.CommonUtils;

/**
 * What the statistics reports say about this box and this app.
 */
public class DeviceInfo {
	/**
	 * Kept for the lifetime of the object and used for every lookup.
	 */
	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	public String getDeviceId() {
		return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	public String getMacAddress() {
		// The WifiManager is taken from the application context rather than the given one.
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return orEmpty(wifi.getConnectionInfo().getMacAddress());
	}

	/** The app's version name; "" if the package can't be read. */
	public String getVersionName() {
		try {
			return orEmpty(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (NameNotFoundException e) {
			return "";
		}
	}

	public String getOsVersion() {
		// The Build values are returned directly, without orEmpty.
		return Build.VERSION.RELEASE;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getBrand() {
		return Build.BRAND;
	}

	public String getChannel() {
		return CommonUtils.getChannel();
	}

	/** The active network's type name, such as WIFI or ETHERNET; "" without one. */
	public String getNetworkType() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null ? info.getTypeName() : "";
	}

	public String getIpAddress() {
		return orEmpty(CommonUtils.getLocalIpAddress());
	}

	public String getCarrier() {
		// Unlike getImsi, a SecurityException here is not caught.
		return orEmpty(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());
	}

	/** The SIM's subscriber id; "" when there is none or the app may not read it. */
	public String getImsi() {
		try {
			return orEmpty(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId());
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * Maps null to "" and leaves every other value unchanged.
	 */
	private static String orEmpty(String value) {
		return value != null ? value : "";
	}
}
