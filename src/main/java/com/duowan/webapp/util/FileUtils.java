package com.duowan.webapp.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers.
 */
public final class FileUtils {

	private FileUtils() {
	}

	/** The file's text (UTF-8), or null when it can't be read. */
	public static String readFile(File file) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** Writes the bitmap as a JPEG file, making its folder; false when it can't be written. */
	public static boolean saveBitmap(android.graphics.Bitmap bitmap, String path) {
		new File(path).getParentFile().mkdirs();
		try {
			java.io.FileOutputStream out = new java.io.FileOutputStream(path);
			try {
				return bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
	}
	/** Bytes of all files under the directory (or of the file). */
	public static long getDirSize(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return dir.length();
		}
		long size = 0;
		for (File file : files) {
			size += getDirSize(file);
		}
		return size;
	}

	/** Deletes everything under the directory; the directory itself stays. */
	public static void deleteDirContents(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDirContents(file);
				file.delete();
			}
		}
	}
}
