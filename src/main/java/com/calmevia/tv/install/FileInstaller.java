/*
 * A per-process singleton bound to the application context. install sends an apk straight to the
 * system installer. For an mpk it opens the progress dialog and unpacks on a new thread, reading
 * the zip twice: once to size it and once to extract it. cancel only marks the path, and the
 * worker checks the mark between entries.
 */
package com.calmevia.tv.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.calmevia.tv.ui.UnMpkProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Installs a downloaded game. An apk goes to the package installer. An mpk is a zip of the game's
 * apk and its data: it is unpacked under the external storage root, with MPK_UNZIP_PROGRESS
 * broadcasts (the mpk's path and a percentage) shown by UnMpkProgressDialog, then
 * MPK_UNZIP_COMPLETE and the apk's install, or MPK_UNZIP_FAILED when it fails or is cancelled.
 */
public class FileInstaller {
	/**
	 * These actions and extras are the contract with UnMpkProgressDialog; the path extra tells
	 * which mpk a broadcast is about.
	 */
	public static final String ACTION_MPK_UNZIP_PROGRESS = "calmevia.intent.action.MPK_UNZIP_PROGRESS";
	public static final String ACTION_MPK_UNZIP_COMPLETE = "calmevia.intent.action.MPK_UNZIP_COMPLETE";
	public static final String ACTION_MPK_UNZIP_FAILED = "calmevia.intent.action.MPK_UNZIP_FAILED";
	public static final String EXTRA_MPK_UNZIP_FILE_PATH = "calmevia.intent.extra.MPK_UNZIP_FILE_PATH";
	public static final String EXTRA_MPK_UNZIP_PROGRESS = "calmevia.intent.extra.MPK_UNZIP_PROGRESS";

	private static FileInstaller instance;

	private final Context context;
	/**
	 * Holds the paths whose unpacking should stop. It is a concurrent set because cancel runs on
	 * the caller's thread while the worker reads and clears it.
	 */
	private final Set<String> cancelled = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

	private FileInstaller(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized FileInstaller getInstance(Context context) {
		// A new instance replaces the old one when the application context differs, which drops
		// any pending cancel marks.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new FileInstaller(context);
		}
		return instance;
	}

	public void install(final File file) {
		// Any name not ending exactly in .mpk, including case, is installed as an apk.
		if (!file.getName().endsWith(".mpk")) {
			installApk(file);
			return;
		}
		// Clears any cancel left from an earlier run of the same file, so it cannot stop this run
		// at once.
		cancelled.remove(file.getPath());
		// NEW_TASK is needed because the start goes through the application context.
		context.startActivity(UnMpkProgressDialog.createIntent(context, file.getPath()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		new Thread() {
			@Override
			public void run() {
				unpack(file);
			}
		}.start();
	}

	/** Stops the unpacking of this mpk before its next entry. */
	public void cancel(File file) {
		cancelled.add(file.getPath());
	}

	private void installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void unpack(File mpk) {
		File root = Environment.getExternalStorageDirectory();
		File apk = null;
		try {
			ZipFile zip = new ZipFile(mpk);
			try {
				long total = 0;
				for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
					// An entry of unknown size reports -1 and adds 0 to the total.
					total += Math.max(0, e.nextElement().getSize());
				}
				long done = 0;
				long lastPercent = -1;
				for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
					// remove both tests and clears the mark, so one cancel stops one run.
					if (cancelled.remove(mpk.getPath())) {
						broadcast(ACTION_MPK_UNZIP_FAILED, mpk, -1);
						return;
					}
					ZipEntry entry = e.nextElement();
					// Entry names are taken as paths under the storage root, so the archive's
					// folders are recreated there.
					File out = new File(root, entry.getName());
					if (entry.isDirectory()) {
						out.mkdirs();
						continue;
					}
					// Parent folders are made first in case the archive lists a file before its
					// folder.
					out.getParentFile().mkdirs();
					done += copy(zip.getInputStream(entry), new FileOutputStream(out));
					if (entry.getName().endsWith(".apk")) {
						// If several entries end in .apk, the last one found is installed.
						apk = out;
					}
					// For example, 3,000,000 of 12,000,000 bytes gives 25, and an archive whose
					// sizes are all unknown reports 100 after each file. A broadcast goes out only
					// when the whole percentage changes.
					long percent = total > 0 ? done * 100 / total : 100;
					if (percent != lastPercent) {
						lastPercent = percent;
						broadcast(ACTION_MPK_UNZIP_PROGRESS, mpk, (int) percent);
					}
				}
			} finally {
				zip.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			broadcast(ACTION_MPK_UNZIP_FAILED, mpk, -1);
			return;
		}
		// Sent only after the zip is closed and when no error or cancel occurred.
		broadcast(ACTION_MPK_UNZIP_COMPLETE, mpk, 100);
		// An mpk without an apk entry is unpacked, but nothing is installed.
		if (apk != null) {
			installApk(apk);
		}
	}

	/**
	 * Closes both streams even when an error occurs, and returns the number of bytes copied.
	 */
	private static long copy(InputStream in, OutputStream out) throws IOException {
		long count = 0;
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				count += n;
			}
		} finally {
			in.close();
			out.close();
		}
		return count;
	}

	private void broadcast(String action, File mpk, int progress) {
		Intent intent = new Intent(action);
		// setPackage keeps the broadcast inside this app.
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_MPK_UNZIP_FILE_PATH, mpk.getPath());
		// Failures pass -1, so the progress extra is left out.
		if (progress >= 0) {
			intent.putExtra(EXTRA_MPK_UNZIP_PROGRESS, progress);
		}
		context.sendBroadcast(intent);
	}
}
