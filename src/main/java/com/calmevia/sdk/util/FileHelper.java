/*
 * Copies a file to a sibling with ".bak" appended, checks for a file's existence, and removes the
 * copy. The suffix joins the caller's path as plain text, so the backup of "a/b.png" is
 * "a/b.png.bak".
 */
package com.calmevia.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具：压缩图片前把源文件备份为 "<path>.bak"。
 */
public class FileHelper {
	private static final String BACKUP_SUFFIX = ".bak";

	public static boolean exists(String path) {
		// A null path yields false instead of throwing.
		return path != null && new File(path).exists();
	}

	public static void deleteBackup(String path) {
		// The boolean result of delete is dropped, so a missing backup is not an error.
		new File(path + BACKUP_SUFFIX).delete();
	}

	public static void backup(String path) throws IOException {
		FileInputStream in = new FileInputStream(path);
		// An existing backup is overwritten. The copy is made in 8 KB chunks.
		FileOutputStream out = new FileOutputStream(path + BACKUP_SUFFIX);
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1; ) {
			out.write(buf, 0, n);
		}
		in.close();
		out.close();
	}
}
