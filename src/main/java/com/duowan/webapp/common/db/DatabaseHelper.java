/*
 * Creates the app's SQLite database with one table per entry of TABLES and serves a single shared
 * helper. getInstance keeps one helper and swaps it for a new one when it is asked with a
 * different Context object. The framework calls onCreate the first time the database is opened,
 * and it runs CREATE TABLE once for each entry, in array order.
 */
package com.duowan.webapp.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the schema of the tables that {@link DatabaseProvider} serves.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Each entry is a table name with its column list and gets the "CREATE TABLE " prefix in
	 * onCreate. Each table has an autoincrement _id. The seven Article* tables keep articleId and
	 * content, and all but ArticleCollection also keep a time column.
	 */
	private static final String[] TABLES = {
			"Channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, channelId TEXT, channelIndex INTEGER, channelName TEXT,"
					+ " channelTag TEXT, showType INTEGER, channelType INTEGER, gameRelevant TEXT, prefectId INTEGER)",
			"HeroFocus (_id INTEGER PRIMARY KEY AUTOINCREMENT, serverName TEXT, sn TEXT, pn TEXT, level TEXT, icon TEXT,"
					+ " zdl TEXT, tier TEXT, rank TEXT, league_points TEXT, tierDesc TEXT)",
			"Download (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, filePath TEXT, name TEXT, fileSize INTEGER,"
					+ " pictureUrl TEXT, status INTEGER)",
			"OfflineDownload (_id INTEGER PRIMARY KEY AUTOINCREMENT, channelId TEXT, channelName TEXT, channelType INTEGER,"
					+ " url TEXT, size INTEGER, status INTEGER)",
			"OfflineVideo (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, vu TEXT, filePath TEXT, name TEXT, channelId TEXT,"
					+ " fileSize INTEGER, pictureUrl TEXT, status INTEGER)",
			"ArticleCollection (_id INTEGER PRIMARY KEY AUTOINCREMENT, articleId TEXT, content TEXT)",
			"Article (_id INTEGER PRIMARY KEY AUTOINCREMENT, articleId TEXT, content TEXT, time INTEGER)",
			"ArticleToday (_id INTEGER PRIMARY KEY AUTOINCREMENT, articleId TEXT, content TEXT, time INTEGER)",
			"ArticleNewsAll (_id INTEGER PRIMARY KEY AUTOINCREMENT, articleId TEXT, content TEXT, time INTEGER)",
			"ArticleVideoAll (_id INTEGER PRIMARY KEY AUTOINCREMENT, articleId TEXT, content TEXT, time INTEGER)",
			"ArticleAlbumAll (_id INTEGER PRIMARY KEY AUTOINCREMENT, articleId TEXT, content TEXT, time INTEGER)",
			"ArticleActivitiesAll (_id INTEGER PRIMARY KEY AUTOINCREMENT, articleId TEXT, content TEXT, time INTEGER)",
			"ArticleAnnounceAll (_id INTEGER PRIMARY KEY AUTOINCREMENT, articleId TEXT, content TEXT, time INTEGER)" };

	/**
	 * The shared helper. It is replaced, not reused, whenever the caller's Context differs from
	 * the one it was built with.
	 */
	private static DatabaseHelper instance;

	private final Context context;

	private DatabaseHelper(Context context) {
		// The file is "webapp.db" at version 1. onCreate runs only when no database exists yet, so
		// edits to TABLES don't reach a device that already has the file.
		super(context, "webapp.db", null, 1);
		this.context = context;
	}

	/** One helper per application context. */
	public static synchronized DatabaseHelper getInstance(Context context) {
		// The check compares the Context by identity. If one call passes an Activity and the next
		// passes the application context, each switch builds a new helper.
		if (instance == null || instance.context != context) {
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : TABLES) {
			db.execSQL("CREATE TABLE " + table);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
