/*
 * openFile decides by file name: a name ending in .mpk goes to FileInstaller, and anything else is
 * offered, through a file URI, to whatever activity handles APK archives.
 */
package com.calmevia.tv.storage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.calmevia.tv.R;
import com.calmevia.tv.install.FileInstaller;
import com.calmevia.tv.widget.ToastUtil;

import java.io.File;

/**
 * Opens a downloaded game package with the system's installer; an .mpk package is unpacked and
 * installed by FileInstaller.
 */
public class FileUtils {

	/**
	 * Starts the installer on the package file; a toast tells when there is none. The last argument
	 * is taken as the callers pass it and does not change the installer's start.
	 */
	public static void openFile(Context context, String path, int mode) {
		if (path.endsWith(".mpk")) {
			FileInstaller.getInstance(context).install(new File(path));
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// Needed to start an activity when the context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.makeTextFromResource(context, R.string.no_installer_application, Toast.LENGTH_SHORT).show();
		}
	}
}
