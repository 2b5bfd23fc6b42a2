/*
 * Returns the file server base URL, fetched once through FileServerApi and kept in a static field,
 * and prepends it to paths. A failed or empty fetch leaves the field null, so the next call
 * fetches again.
 */
package com.calmevia.sdk.util;

import android.util.Log;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.NetworkException;
import com.calmevia.sdk.api.FileServerApi;
import com.calmevia.sdk.model.FileServer;

public class FileServerUrl {
	private static String fileServerUrl = null;

	/**
	 * Synchronized so concurrent first callers trigger only one fetch.
	 */
	public static final synchronized String getFileServerUrl() {
		if (fileServerUrl == null) {
			FileServerApi api = new FileServerApi();
			try {
				FileServer fileServer = api.getFileServer();
				if (fileServer != null) {
					fileServerUrl = fileServer.getServer();
				}
			} catch (ApiException e) {
				e.printStackTrace();
			} catch (NetworkException e) {
				e.printStackTrace();
			}
		}
		Log.i("FileServer", "fileurl==" + fileServerUrl);
		return fileServerUrl;
	}

	public static final String resolveUrl(String fpath) {
		String fsurl = getFileServerUrl();
		if (fsurl == null) {
			fsurl = "";
		}

		if (fpath != null) {
			return fsurl + fpath;
		} else {
			return fpath;
		}
	}
}
