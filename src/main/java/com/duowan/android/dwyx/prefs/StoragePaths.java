/*
 * Finds and creates the app's data, log, cache, video and picture directories. `initDirs` uses the
 * app's internal files directory by default. When external storage is mounted it uses the app's
 * external files directory instead, and otherwise the first writable folder found under the fixed
 * mount points. It then appends the relative suffixes and creates any missing folders. The getters
 * return static fields that stay null until `initDirs` runs. `listStorageVolumes` works
 * independently, collecting writable volumes from the primary storage and from the output of the
 * `mount` command.
 */
package com.duowan.android.dwyx.prefs;

import android.os.Environment;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.io.FileStore;
import com.duowan.android.dwyx.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StoragePaths {

	/**
	 * The relative suffixes all end in "/" so they can be appended straight onto a root path.
	 */
	public static final String DATA_DIR = "data/";
	public static final String LOG_DIR = DATA_DIR + ".log/";
	public static final String CACHE_DIR = DATA_DIR + ".cache/";
	/**
	 * Not nested under DATA_DIR: root "/r/" gives "/r/.video/" but "/r/data/.log/".
	 */
	public static final String VIDEO_DIR = ".video/";
	public static final String PIC_DIR = DATA_DIR + "pic/.nomedia/";
	private static String baseDir;
	private static String externalRoot;

	/**
	 * Probed in this order.
	 */
	public static final String[] MOUNT_PATHS = new String[] { "/mnt/", "/emmc/" };

	/**
	 * Does nothing when external storage is mounted. Otherwise it takes the first mount path that
	 * is writable itself, or else the first writable, non-hidden subdirectory of one, adding a
	 * trailing separator, for example "/mnt/sdcard" becomes "/mnt/sdcard/".
	 */
	private static void findExternalRoot() {
		if (DwyxApplication.getInstance().isExternalStorageMounted()) {
			return;
		}

		for (String path : MOUNT_PATHS) {
			if (FileStore.isWritableDir(path)) {
				externalRoot = path;
				break;
			}
			File file = new File(path);
			if (!file.isDirectory()) {
				continue;
			}
			File[] dirs = file.listFiles();
			if (dirs == null) {
				continue;
			}
			for (File dir : dirs) {
				if (dir == null || !dir.isDirectory() || dir.isHidden()) {
					continue;
				}
				if (FileStore.isWritableDir(dir.getPath())) {
					externalRoot = dir.getPath();
					if (!externalRoot.endsWith(File.separator)) {
						externalRoot += File.separator;
					}
					return;
				}
			}
		}

	}

	/**
	 * Logs each environment variable as key=value under the tag "path", stepping two iterators
	 * through the map's key and value views together.
	 */
	private static void logEnvironment() {
		Map<String, String> map = System.getenv();

		Iterator<String> keys = map.keySet().iterator();
		Iterator<String> values = map.values().iterator();
		String key;
		String value;
		while (keys.hasNext()) {
			key = keys.next();
			value = values.next();
			Logger.printDebug("path", key + "=" + value);
		}
	}

	/**
	 * The primary storage comes first when it is mounted, exists and is writable. Then each
	 * `mount` line that mentions fat, fuse or storage, and none of the excluded words, gives its
	 * second space-separated field; "/dev/fuse /storage/sdcard1 fuse rw 0 0" yields
	 * "/storage/sdcard1". Only the primary path is deduplicated, so the same mount point listed
	 * twice is added twice.
	 */
	public static List<String> listStorageVolumes() {
		List<String> pathList = new ArrayList<String>();

		String state = Environment.getExternalStorageState();
		File externalStorage = Environment.getExternalStorageDirectory();
		if (state.equals(Environment.MEDIA_MOUNTED) && externalStorage.exists() && externalStorage.isDirectory()
				&& externalStorage.canWrite()) {
			Logger.printDebug("path0000", externalStorage.getAbsolutePath());
			pathList.add(externalStorage.getAbsolutePath());
		}

		Process process = null;
		BufferedReader br = null;
		try {
			process = Runtime.getRuntime().exec("mount");
			InputStream is = process.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			br = new BufferedReader(isr);
			for (;;) {
				String line = br.readLine();
				if (line == null) {
					break;
				}
				Logger.printDebug("path1111", line);
				if ((line.contains("fat") || line.contains("fuse") || line.contains("storage"))
						&& !(line.contains("secure") || line.contains("asec") || line.contains("firmware")
								|| line.contains("shell") || line.contains("obb") || line.contains("legacy") || line
									.contains("data"))) {
					String[] item = line.split(" ");
					if (1 < item.length) {
						String path = item[1];
						// Also drops mount points whose path contains "data" or "Data".
						if (path.contains("/") && !path.contains("data") && !path.contains("Data")) {
							File file = new File(path);
							if (file.exists() && file.isDirectory() && file.canWrite()) {
								if (!path.equals(externalStorage.getAbsolutePath())) {
									Logger.printDebug("path2222", path);
									pathList.add(path);
								}
							}
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (process != null) {
				process.destroy();
			}
		}

		return pathList;
	}

	/**
	 * All null until initDirs has run.
	 */
	private static String dataDir;
	private static String logDir;
	private static String picDir;
	private static String cacheDir;
	private static String videoDir;

	private static String cacheRoot;

	/**
	 * findExternalRoot must run first so that externalRoot is known before the fallback branch. An
	 * external root replaces the internal one for all five directories. A root already ending in
	 * "/" yields a doubled slash such as "/mnt//data/", which File accepts.
	 */
	public static void initDirs() {

		findExternalRoot();
		// Always the internal platform cache directory, whichever root is chosen.
		cacheRoot = DwyxApplication.getAppContext().getCacheDir().getAbsolutePath().concat(File.separator);
		baseDir = DwyxApplication.getAppContext().getFilesDir().getAbsolutePath().concat(File.separator);
		dataDir = baseDir + DATA_DIR;
		logDir = baseDir + LOG_DIR;
		cacheDir = baseDir + CACHE_DIR;
		videoDir = baseDir + VIDEO_DIR;
		picDir = baseDir + PIC_DIR;

		String extRoot = null;
		if (DwyxApplication.getInstance().isExternalStorageMounted()) {
			Environment.getExternalStorageDirectory().getAbsolutePath();
			extRoot = DwyxApplication.getAppContext().getExternalFilesDir(null).getAbsolutePath();
		} else {
			if (externalRoot != null) {
				extRoot = externalRoot;
			}
		}
		if (extRoot != null) {
			dataDir = extRoot.concat(File.separator) + DATA_DIR;
			logDir = extRoot.concat(File.separator) + LOG_DIR;
			cacheDir = extRoot.concat(File.separator) + CACHE_DIR;
			videoDir = extRoot.concat(File.separator) + VIDEO_DIR;
			picDir = extRoot.concat(File.separator) + PIC_DIR;
		}

		// Creates each missing directory together with its parents; the results of mkdirs are not
		// checked.
		File dataDirFile = new File(dataDir);
		if (!dataDirFile.exists()) {
			dataDirFile.mkdirs();
		}
		File logDirFile = new File(logDir);
		if (!logDirFile.exists()) {
			logDirFile.mkdirs();
		}
		File cacheDirFile = new File(cacheDir);
		if (!cacheDirFile.exists()) {
			cacheDirFile.mkdirs();
		}
		File videoDirFile = new File(videoDir);
		if (!videoDirFile.exists()) {
			videoDirFile.mkdirs();
		}
		File picDirFile = new File(picDir);
		if (!picDirFile.exists()) {
			picDirFile.mkdirs();
		}
	}

	public static String getDataDir() {
		return dataDir;
	}

	public static String getPicDir() {
		return picDir;
	}

	public static String getLogDir() {
		return logDir;
	}

	/**
	 * Returns the root-based "data/.cache/" folder, not the platform cache directory from
	 * getCacheRoot.
	 */
	public static String getCacheDir2() {
		return cacheDir;
	}

	public static String getVideoDir() {
		return videoDir;
	}

	public static String getBaseDir() {
		return baseDir;
	}

	/**
	 * Changes only baseDir; the derived directories keep their values, and the next initDirs call
	 * overwrites this value.
	 */
	public static void setBaseDir(final String baseDir) {
		StoragePaths.baseDir = baseDir;
	}

	public static String getCacheRoot() {
		return cacheRoot;
	}

	/**
	 * Overwritten by the next initDirs call.
	 */
	public static void setCacheRoot(String cacheRoot) {
		StoragePaths.cacheRoot = cacheRoot;
	}
}
