/*
 * Works as a lazily created singleton over DatabaseHelper, offering lookups, counts, inserts,
 * updates and deletes for the user and video tables. init must be called with the application
 * before any query, and release closes the helper. Queries filter by the column names userId, id,
 * download_status and download_id. Finished and unfinished downloads are split by download_status
 * being equal or not equal to 8. SQLExceptions are caught, so callers get null, 0 or false
 * instead.
 */
package com.duowan.android.dwyx.database;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.log.ErrorLogger;
import com.duowan.android.dwyx.log.Logger;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.Video2;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * 单例,封装用户和视频表的查询、统计、增删改操作
 */

public class DatabaseManager {

	/**
	 * volatile makes the fully built instance visible to other threads in the double-checked
	 * getInstance.
	 */
	static private volatile DatabaseManager instance;

	private DatabaseManager() {
	}

	/**
	 * The first null check skips locking once the instance exists. The second, inside the lock,
	 * stops two threads from each creating one.
	 */
	static public DatabaseManager getInstance() {
		if (instance == null) {
			synchronized (DatabaseManager.class) {
				if (instance == null)
					instance = new DatabaseManager();
			}
		}
		return instance;
	}

	protected DatabaseHelper helper;

	/**
	 * OpenHelperManager keeps a reference count on the helper. Each init should be matched by one
	 * release.
	 */
	public void init(DwyxApplication context) {
		this.helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
	}

	/**
	 * Closes the helper's connections and clears its cached DAOs, then gives back the reference
	 * taken in init.
	 */
	public void release() {
		helper.close();
		OpenHelperManager.releaseHelper();
	}

	public void clearTable(Class<?> cls) {
		helper.clearTable(cls);
	}

	public void clearAllTables() {
		helper.clearAllTables();
	}

	/**
	 * queryForFirst returns the first matching row, or null when none matches. Null is also
	 * returned when the query throws.
	 */
	public User findByUserId(int userId) {
		User user = null;
		try {
			final QueryBuilder<User, String> userQB = helper.getUserDao().queryBuilder();
			Where<User, String> where = userQB.where();
			where.eq("userId", userId);
			user = helper.getUserDao().queryForFirst(userQB.prepare());
		} catch (SQLException e) {
			ErrorLogger.report(e);
		}
		return user;
	}

	public Video2 findVideoById(int id) {
		Video2 video = null;
		try {
			final QueryBuilder<Video2, String> videoQB = helper.getVideoDao().queryBuilder();
			Where<Video2, String> where = videoQB.where();
			where.eq("id", id);
			video = helper.getVideoDao().queryForFirst(videoQB.prepare());
		} catch (SQLException e) {
			ErrorLogger.report(e);
		}
		return video;
	}

	/**
	 * Combines the id match with the status filter. For example, isFinished true with id 5 matches
	 * only id 5 rows whose download_status is 8.
	 */
	public Video2 findVideoByIdAndStatus(int videoId, Boolean isFinished) {
		Video2 video = null;
		try {
			final QueryBuilder<Video2, String> videoQB = helper.getVideoDao().queryBuilder();
			Where<Video2, String> where = videoQB.where();
			where.eq("id", videoId).and();
			if (isFinished) {
				where.eq("download_status", 8);
			} else {
				where.ne("download_status", 8);
			}
			video = helper.getVideoDao().queryForFirst(videoQB.prepare());
		} catch (SQLException e) {
			ErrorLogger.report(e);
		}
		return video;
	}
	
	public Video2 findVideoByDownloadId(long downloadId) {
		Video2 video = null;
		try {
			final QueryBuilder<Video2, String> videoQB = helper.getVideoDao().queryBuilder();
			Where<Video2, String> where = videoQB.where();
			where.eq("download_id", downloadId);
			video = helper.getVideoDao().queryForFirst(videoQB.prepare());
		} catch (SQLException e) {
			ErrorLogger.report(e);
		}
		return video;
	}
	
	/**
	 * Returns an empty list when nothing matches, but null if the query throws.
	 */
	public List<Video2> listVideosByStatus(Boolean isFinished) {
		List<Video2> videoList = null;
		try {
			final QueryBuilder<Video2, String> videoQB = helper.getVideoDao().queryBuilder();
			if (isFinished) {
				videoQB.where().eq("download_status", 8);
			} else {
				videoQB.where().ne("download_status", 8);
			}
			videoList = helper.getVideoDao().query(videoQB.prepare());
		} catch (SQLException e) {
			ErrorLogger.report(e);
		}
		return videoList;
	}
	
	/**
	 * setCountOf turns the query into a row count, so no rows are loaded. Returns 0 on error.
	 */
	public long countVideosByStatus(Boolean isFinished) {
		long count = 0L;
		try {
			final QueryBuilder<Video2, String> videoQB = helper.getVideoDao().queryBuilder();
			if (isFinished) {
				videoQB.where().eq("download_status", 8);
			} else {
			    videoQB.where().ne("download_status", 8);
			}
		    videoQB.setCountOf(true);
		    count = helper.getVideoDao().countOf(videoQB.prepare());
		} catch (SQLException e) {
			ErrorLogger.report(e);
		}
		return count;
	}
	
	public long countAllVideos() {
		long count = 0L;
		try {
			final QueryBuilder<Video2, String> videoQB = helper.getVideoDao().queryBuilder();
		    videoQB.setCountOf(true);
		    count = helper.getVideoDao().countOf(videoQB.prepare());
		} catch (SQLException e) {
			ErrorLogger.report(e);
		}
		return count;
	}

	/**
	 * create returns the number of rows inserted, so the call counts as a success only when
	 * exactly one row was written. Errors here go to Logger, not ErrorLogger.
	 */
	public boolean saveVideo(Video2 video) {
		boolean isSuccess = false;
		if (video != null){
			try {
				if (1 == helper.getVideoDao().create(video)) {
					isSuccess = true;
				}
			} catch (SQLException e) {
				Logger.logException(e);
			}
		}
		return isSuccess;
	}
	
	public boolean updateVideo(Video2 video) {
		boolean isSuccess = false;
		if (video != null){
			try {
				if (1 == helper.getVideoDao().update(video)) {
					isSuccess = true;
				}
			} catch (SQLException e) {
				Logger.logException(e);
			}
		}
		return isSuccess;
	}
	
	/**
	 * Looks up the row by download id first and deletes that object. Returns false when no row has
	 * that download id.
	 */
	public boolean deleteVideoByDownloadId(long downloadId) {
		boolean isSuccess = false;
		Video2 video = findVideoByDownloadId(downloadId);
		if (video != null){
			try {
				if (1 == helper.getVideoDao().delete(video)) {
					isSuccess = true;
				}
			} catch (SQLException e) {
				Logger.logException(e);
			}
		}
		return isSuccess;
	}
	
	/**
	 * Succeeds only when exactly one row is deleted. A null video returns false without touching
	 * the database.
	 */
	public boolean deleteVideo(Video2 video) {
		boolean isSuccess = false;
		if (video != null){
			try {
				if (1 == helper.getVideoDao().delete(video)) {
					isSuccess = true;
				}
			} catch (SQLException e) {
				Logger.logException(e);
			}
		}
		return isSuccess;
	}
	
}
