/*
 * Wraps one DownloadClient, built from the application's content resolver and package name, behind
 * a lazily created shared instance. Enqueue methods build a Request with the running notification
 * off and a destination under StoragePaths.getVideoDir() named after the URL's last path segment.
 * enqueueTask stores the whole Video2 as JSON in the description, which hasTask and isTaskDone
 * later parse to match by vid. Every query includes hidden entries; methods returning a boolean or
 * count close their cursor, while queryByStatus, queryAll and queryDownload hand the open cursor
 * to the caller.
 */
package com.duowan.android.dwyx.prefs;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.downloads.DownloadClient;
import com.duowan.android.dwyx.model.Video2;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Singleton wrapper around the download client.
 * */
public class DownloadHelper {

	private DownloadClient manager;
	/**
	 * volatile so the double-checked null test in getInstance sees a fully built instance from any
	 * thread.
	 */
	private static volatile DownloadHelper instance;
	
	public DownloadHelper() {
		manager = new DownloadClient(DwyxApplication.getAppContext().getContentResolver(), DwyxApplication.getAppContext()
				.getPackageName());
	}

	public static DownloadHelper getInstance() {
		if (instance == null) {
			synchronized (DownloadHelper.class) {
				if (instance == null) {
					instance = new DownloadHelper();
				}
			}
		}
		return instance;
	}

	public long enqueueUrl(String url) {
		long taskId = -1l;
		if (url != null && url.indexOf("/") > 0) {
			String fileName = url.substring(url.lastIndexOf("/"));
			taskId = enqueueFile(url, fileName);
		}
		return taskId;
	}
	
	public long enqueueFile(String url, String fileName) {
		final Uri srcUri = Uri.parse(url);
		final DownloadClient.Request request = new DownloadClient.Request(srcUri);
		request.setShowRunningNotification(false);
		// The allow_download_video preference picks network type value 3 when set, else 2.
		request.setAllowedNetworkTypes(PreferenceStore.getBoolean("allow_download_video") ? 3 : 2);
		request.setDestinationUri(Uri.fromFile(new File(StoragePaths.getVideoDir() + fileName)));
		// Unlike enqueueTask, the description here is the raw URL rather than Video2 JSON.
		request.setDescription(url);
		return manager.enqueue(request);
	}

	public long enqueueTask(Video2 video, boolean is3GDownload) {
		String fileUrl = video.getDownloadUrl();
		long id = -1l;
		// A null or empty download URL enqueues nothing and the method returns -1.
		if (TextUtils.isEmpty(fileUrl)) {
			// do nothing
		} else {
			Gson gson = new Gson();
			// The whole Video2 is serialized into the description so later scans can recover its
			// vid.
			String description = gson.toJson(video);
			final Uri srcUri = Uri.parse(fileUrl);
			final DownloadClient.Request request = new DownloadClient.Request(srcUri);
			request.setShowRunningNotification(false);
			request.setDescription(description);
			request.setAllowedNetworkTypes(is3GDownload ? 3 : 2);
			request.setDestinationUri(Uri.fromFile(new File(StoragePaths.getVideoDir()
					+ fileUrl.substring(fileUrl.lastIndexOf("/")))));
			id = manager.enqueue(request);
		}
		return id;
	}

	public Cursor queryByStatus(int status) {
		DownloadClient.Query query = new DownloadClient.Query().setIncludeHidden(true);
		query.setFilterByStatus(status);
		// Every status except 8 is ordered by _ID with argument 1; status 8 keeps the client's
		// default order. The caller must close the returned cursor.
		if (status != 8) {
			query.orderBy(BaseColumns._ID, 1);
		}
		return manager.query(query);
	}

	public Cursor queryAll() {
		DownloadClient.Query query = new DownloadClient.Query().setIncludeHidden(true);
		return manager.query(query);
	}

	public Cursor queryDownload(long taskId) {
		DownloadClient.Query query = new DownloadClient.Query().setIncludeHidden(true);
		return manager.query(query.setFilterById(taskId));
	}

	public ParcelFileDescriptor openDownloadedFile(long id) {
		ParcelFileDescriptor parcelFileDescriptor = null;
		// Returns null when the client throws FileNotFoundException, so callers must check for
		// null.
		try {
			parcelFileDescriptor = manager.openDownloadedFile(id);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return parcelFileDescriptor;
	}

	public void deleteTask(long taskId) {
		manager.deleteDownloads(new long[]{taskId});
	}

	public void cancelTask(long taskId) {
		manager.cancelDownloads(new long[]{taskId});
	}

	public void updateState(boolean isChecked, long taskId) {
		// true resumes the task and false pauses it, matching a checked or unchecked toggle.
		if (isChecked) {
			resumeTask(taskId);
		} else {
			pauseTask(taskId);
		}
	}

	/**
	 * 继续下载当前任务
	 * */
	public void resumeTask(long taskId) {
		manager.resumeDownload(taskId);
	}

	/**
	 * 暂停当前任务
	 * */
	public void pauseTask(long taskId) {
		manager.pauseDownload(taskId);
	}

	/**
	 * 重新下载当前任务
	 * */
	public void restartTask(long taskId) {
		manager.restartDownload(taskId);
	}

	public boolean hasTask(int vid) {
		DownloadClient.Query query = new DownloadClient.Query().setIncludeHidden(true);
		Cursor cursor = manager.query(query);
		try {
			// Each row's description is parsed as Video2 JSON; rows that parse to null are skipped
			// and the first vid match returns true.
			if (cursor.moveToFirst()) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					Video2 v = new Gson().fromJson(
							cursor.getString(cursor.getColumnIndex("description")), Video2.class);
					if (v != null) {
						if (v.getVid() == vid) {
							return true;
						}
					}
				}
			}
		} finally {
			cursor.close();
		}
		return false;
	}

	public boolean isTaskDone(int vid) {
		DownloadClient.Query query = new DownloadClient.Query().setIncludeHidden(true);
		Cursor cursor = manager.query(query);
		try {
			if (cursor.moveToFirst()) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					Video2 v = new Gson().fromJson(
							cursor.getString(cursor.getColumnIndex("description")), Video2.class);
					int status = cursor.getInt(cursor.getColumnIndex("status"));
					if (v != null) {
						if (v.getVid() == vid) {
							// Only the first row whose vid matches decides: true when its status
							// is 8, false otherwise, without looking at later rows.
							return status == 8;
						}
					}
				}
			}
			// No matching row, or no rows at all, counts as not done.
			return false;
		} finally {
			cursor.close();
		}
	}

	public boolean isCompleted(long taskId) {
		boolean isCompleted = false;
		DownloadClient.Query query = new DownloadClient.Query().setIncludeHidden(true);
		query.setFilterById(taskId);
		Cursor cursor = manager.query(query);
		try {
			// An id with no row gives false.
			if (cursor.moveToFirst()) {
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				isCompleted = (status == 8);
			}
			return isCompleted;
		} finally {
			cursor.close();
		}
	}

	public int getTotalCount() {
		DownloadClient.Query query = new DownloadClient.Query().setIncludeHidden(true);
		Cursor cursor = manager.query(query);
		try {
			// An empty cursor yields 0; otherwise the full row count, hidden entries included.
			if (!cursor.moveToFirst()) {
				return 0;
			} else {
				return cursor.getCount();
			}
		} finally {
			cursor.close();
		}
	}

	public int getCountByStatus(int status) {
		DownloadClient.Query query = new DownloadClient.Query().setIncludeHidden(true);
		query.setFilterByStatus(status);
		Cursor cursor = manager.query(query);
		try {
			// Same counting as getTotalCount, limited to one status.
			if (!cursor.moveToFirst()) {
				return 0;
			} else {
				return cursor.getCount();
			}
		} finally {
			cursor.close();
		}

	}

	public void deleteMissingFiles() {
		// Runs on an AsyncTask background thread: each status-8 row whose local file no longer
		// exists is cancelled by its _ID.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... arg0) {
				Cursor cursor = queryByStatus(8);
				if (cursor != null) {
					try {
						int columnId = cursor.getColumnIndexOrThrow(BaseColumns._ID);
						int columnPath = cursor.getColumnIndexOrThrow("local_uri");
						for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
							String path = cursor.getString(columnPath);
							if (path.startsWith("file://")) {
								path = path.replaceFirst("file://", "");
							}
							File packageFile = new File(path);
							if (!packageFile.exists()) {
								long id = cursor.getLong(columnId);
								DownloadHelper.getInstance().cancelTask(id);
							}
						}
					} finally {
						cursor.close();
					}
				}
				return null;
			}

			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}

		}.execute();
	}

}
