/*
 * Works as an ORMLite open helper for a SQLite file holding User and Video2 tables. It creates the
 * tables, clears them and hands out DAOs that are cached until close. Failures are reported
 * through ErrorLogger instead of being thrown, so a getter can return null and a clear can stop
 * partway.
 */
package com.duowan.android.dwyx.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.log.ErrorLogger;
import com.duowan.android.dwyx.log.Logger;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.Video2;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	public static final String DATABASE_NAME = "dwyx.sqlite";
	/**
	 * Passed to SQLiteOpenHelper. onUpgrade has an empty body, so raising this number runs no
	 * table changes.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Computed when the class loads, so DwyxApplication's app context must already exist. The
	 * result is the parent of the files directory plus /databases/.
	 */
	public static final String DATABASE_PATH =  DwyxApplication.getAppContext().getFilesDir().getParentFile().getPath() + "/databases/";
	
	private Dao<User, String> userDao;
	private Dao<Video2, String> videoDao;

	public DatabaseHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	public DatabaseHelper(Context context, String databaseName,
			int databaseVersion) {
		this(context, databaseName, null, databaseVersion);
	}

	/**
	 * The shorter constructors chain down to the full one, filling in the default name, version 1
	 * and a null cursor factory.
	 */
	public DatabaseHelper(Context context, String databaseName) {
		this(context, databaseName, DATABASE_VERSION);
	}

	public DatabaseHelper(Context context) {
		this(context, DATABASE_NAME);
	}

	/**
	 * Runs only when the database file is first created. Catching every exception keeps a failed
	 * table creation from failing the open. It logs and reports the error instead.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, User.class);
			TableUtils.createTableIfNotExists(connectionSource, Video2.class);
			Logger.logDebug("创建数据库成功");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("创建数据库失败");
			Logger.logException(e);
			ErrorLogger.report(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
	}

	public void clearTable(Class<?> cls) {
		try {
			TableUtils.clearTable(getConnectionSource(), cls);
		} catch (SQLException e) {
			ErrorLogger.report(e);
		}
	}

	/**
	 * Both clears share one try. If clearing User throws, Video2 is not cleared.
	 */
	public void clearAllTables() {
		try {
			TableUtils.clearTable(getConnectionSource(), User.class);
			TableUtils.clearTable(getConnectionSource(), Video2.class);
		} catch (SQLException e) {
			ErrorLogger.report(e);
		}
	}

	/**
	 * Close the database connections and clear any cached DAOs.
	 */
	@Override
	public synchronized void close() {
		super.close();
		// Dropping the cached DAOs makes the getters fetch new ones bound to the next connection.
		userDao = null;
		videoDao = null;
	}

	/**
	 * Fetches the DAO on first use. If getDao throws, the error is reported and null is returned.
	 */
	public Dao<User, String> getUserDao() {
		if (userDao == null) {
			try {
				userDao = getDao(User.class);
			} catch (SQLException e) {
				ErrorLogger.report(e);
			}
		}
		return userDao;
	}
	
	public Dao<Video2, String> getVideoDao() {
		if (videoDao == null) {
			try {
				videoDao = getDao(Video2.class);
			} catch (SQLException e) {
				ErrorLogger.report(e);
			}
		}
		return videoDao;
	}

}
