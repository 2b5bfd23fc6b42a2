/*
 * Static helpers used across the app: connectivity checks, device identity, string-resource lookup
 * by composed name, external storage sizes, size and time formatting, and a stored language
 * setting. init is meant to run first. It replaces the default ping host with the server's host
 * and fills deviceId and channel, which stay empty strings until then.
 */
package com.calmevia.tv.storage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;

import com.calmevia.tv.DeviceInfo;
import com.calmevia.tv.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class CommonUtils {
	/**
	 * isNetworkPingable pings whatever host is stored here, and init replaces it.
	 */
	private static String pingHost = "www.baidu.com";
	private static String deviceId = "";
	private static String channel = "";

	/**
	 * Called once by the application: the connectivity check pings the server's host, and the
	 * device id and channel are kept for the calls that have no context.
	 */
	public static void init(Context context, String serverUrl) {
		pingHost = Uri.parse(serverUrl).getHost();
		deviceId = new DeviceInfo(context).getDeviceId();
		channel = context.getString(R.string.channel);
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static String getChannel() {
		return channel;
	}

	/** Milliseconds since the epoch, as text. */
	public static String getTimestamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * The resource name is prefix followed by postfix, the reverse of the parameter order.
	 * getIdentifier returns 0 when no string resource has that name.
	 */
	public static int getStringId(Context context, String postfix, String prefix) {
		return context.getResources().getIdentifier(prefix + postfix, "string",
				context.getPackageName());
	}

	public static ResolveInfo findLauncherActivity(Context context,
			String packageName) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> candidates = context.getPackageManager()
				.queryIntentActivities(mainIntent, 0);
		// Checks every launcher activity on the device and returns the first one from the given
		// package. It returns null when that package has no launcher entry.
		for (ResolveInfo info : candidates) {
			if (packageName.equals(info.activityInfo.packageName)) {
				return info;
			}
		}
		return null;
	}

	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Returns the first non-loopback IPv4 address in interface order and skips
					// IPv6 addresses. The method returns null when no such address exists or when
					// listing interfaces throws.
					if (!inetAddress.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(inetAddress
									.getHostAddress())) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
		}
		return null;
	}

	public static String formatFileSize(long size) {
		String ret = null;
		if (size < 1024) {
			ret = new StringBuilder(String.valueOf(size)).append(" B")
					.toString();
		} else {
			// The exponent is the power of 1024 rounded down and picks the unit letter: 1536 gives 1
			// and "1.5 KB"; 1048576 gives "1.0 MB". Sizes below 1024 print as "<n> B".
			int exponent = (int) (Math.log(size) / Math.log(1024));
			String unit = new StringBuilder(String.valueOf("KMGTPE".charAt(exponent - 1)))
					.append("").toString();
			// String.format uses the default locale here, so the decimal separator may print as a
			// comma.
			ret = String.format("%.1f %sB", (double) size / Math.pow(1024, exponent),
					unit);
		}
		return ret;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager mgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mgr.getActiveNetworkInfo();
		// All three conditions must hold. With no active network, getActiveNetworkInfo returns
		// null and the result is false.
		if (info != null && info.isAvailable() && info.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	public static String getLanguage(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The language is kept in the default shared preferences under the key "lan". It reads
		// "zh" until setLanguage stores another value.
		String language = preferences.getString("lan", "zh");
		return language;
	}

	public static String getLocalizedString(Context context, String postfix, String prefix) {
		Resources res = context.getResources();
		// Unlike getStringId, a missing name is not tolerated here: getIdentifier yields 0, and
		// getString then throws Resources.NotFoundException.
		String s = res.getString(res.getIdentifier(prefix + postfix, "string", context.getPackageName()));
		return s;
	}

	public static void setLanguage(Context context, String language) {
		SharedPreferences mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString("lan", language);
		// commit writes the change synchronously before returning, so a later getLanguage call
		// reads the new value.
		editor.commit();
	}

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static long getAvailableSdSizeMb() {
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long availBlocks = statFs.getAvailableBlocks();
		long blockSize = statFs.getBlockSize();
		// Multiplying before dividing keeps the bytes exact until the final rounding down to whole
		// mebibytes. For example, 4096-byte blocks × 1000 available blocks = 4096000 bytes, which
		// gives 3.
		long availSize = blockSize * availBlocks / 1024 / 1024;
		return availSize;
	}

	public static long getTotalSdSizeMb() {
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long blockSize = statFs.getBlockSize();
		long countSize = statFs.getBlockCount();
		// This is the same arithmetic as getAvailableSdSizeMb, using the total block count instead
		// of the available one.
		long totalSize = blockSize * countSize / 1024 / 1024;
		return totalSize;
	}

	public static String getCurrentTime() {

		Calendar mCalendar = Calendar.getInstance();// 获得一个日历对象

		Date currentTime = new Date();
		mCalendar.setTime(currentTime);// 设置当前时间
		// HH uses a 24-hour clock, so 3 pm prints as 15. The fields follow the device's current
		// time zone.
		String m_format = "yyyy-MM-dd HH:mm:ss";
		m_format = android.text.format.DateFormat.format(m_format, mCalendar).toString();
		return m_format;
	}
	
	/**
	 * Sends one echo with a 10-second deadline to the server's host (see init). Exit status 0 means
	 * a reply came back, and an I/O error or interrupt yields false.
	 */
	public static boolean isNetworkPingable(){
		String url = pingHost;
		boolean networkPingable = false;
		Runtime runtime = Runtime.getRuntime();
		try {
			Process ip = runtime.exec( "ping -c 1 -w 10 " + url );
			InputStream input = ip.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			StringBuffer stringBuffer = new StringBuffer();
			String line = null;
			// The output is read to the end before waitFor, so the ping process cannot stall on a
			// full output pipe while this method waits for it.
			while((line=in.readLine()) != null){
				stringBuffer.append(line);
			}
			int status = ip.waitFor();
			if(status == 0){
				networkPingable = true;
			}
		} catch (IOException e) {
		} catch (InterruptedException e) {
		}
		
		return networkPingable;
	}
}
