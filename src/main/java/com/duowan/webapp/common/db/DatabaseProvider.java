/*
 * Exposes the app's SQLite tables to other components through Android's content provider interface
 * under the authority "com.duowan.webapp.database". A static UriMatcher maps each registered path
 * to an int code. query, insert, update and delete each switch on that code to pick a table name,
 * then call the matching SQLiteDatabase method with the caller's selection and arguments. onCreate
 * must run first, because it sets the helper that all four methods use to open the database. Only
 * query accepts the "Channel/#" form; the other three throw for it.
 */
package com.duowan.webapp.common.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DatabaseProvider extends ContentProvider
{

	/**
	 * Assigned once in onCreate from DatabaseHelper.getInstance. query opens it readable, and
	 * insert, update and delete open it writable.
	 */
	private DatabaseHelper mOpenHelper;

	/**
	 * NO_MATCH is what match returns for any unregistered path, so such URIs fall to each method's
	 * default branch and throw IllegalArgumentException.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	/**
	 * The codes are compared only inside the switch statements, so their values matter only in
	 * that each must be distinct.
	 */
	private static final int ARTICLE = 0x10;
	private static final int CHANNEL = 0x20;	
	private static final int CHANNEL_ID = 0x30;
	private static final int DOWNLOAD = 0x40;
	private static final int COLLECT = 0x50;

	private static final int HEROFOCUS = 0x60;
	private static final int OFFLINEDOWNLOAD = 0x70;
	private static final int OFFLINEVIDEO = 0x90;
	private static final int TODAYTABLE = 0x80;
	private static final int NEWSTABLE = 0x100;
	private static final int VIDEOTABLE = 0x110;
	private static final int ALBUMTABLE = 0x120;
	private static final int ACTIVITIESTABLE = 0x130;
	private static final int ANNOUNCETABLE = 0x140;
	// 注册各表的uri
	static
	{
		uriMatcher.addURI("com.duowan.webapp.database", "Article", ARTICLE);
		uriMatcher.addURI("com.duowan.webapp.database", "Channel", CHANNEL);
		// "#" matches a numeric segment, so "Channel/5" yields CHANNEL_ID rather than CHANNEL;
		// only query has a case for it.
		uriMatcher.addURI("com.duowan.webapp.database", "Channel/#", CHANNEL_ID);
		uriMatcher.addURI("com.duowan.webapp.database", "Download", DOWNLOAD);
		uriMatcher.addURI("com.duowan.webapp.database", "ArticleCollection", COLLECT);
		uriMatcher.addURI("com.duowan.webapp.database", "ArticleToday", TODAYTABLE);
		uriMatcher.addURI("com.duowan.webapp.database", "ArticleActivitiesAll", ACTIVITIESTABLE);
		uriMatcher.addURI("com.duowan.webapp.database", "ArticleAnnounceAll", ANNOUNCETABLE);
		uriMatcher.addURI("com.duowan.webapp.database", "ArticleNewsAll", NEWSTABLE);
		uriMatcher.addURI("com.duowan.webapp.database", "ArticleVideoAll", VIDEOTABLE);
		uriMatcher.addURI("com.duowan.webapp.database", "ArticleAlbumAll", ALBUMTABLE);
		uriMatcher.addURI("com.duowan.webapp.database", "HeroFocus", HEROFOCUS);
		uriMatcher.addURI("com.duowan.webapp.database", "OfflineDownload", OFFLINEDOWNLOAD);
		uriMatcher.addURI("com.duowan.webapp.database", "OfflineVideo", OFFLINEVIDEO);
	}

	/**
	 * 删除
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		String tableName = null;

		// The table name comes only from the matched code, so unknown URIs, including "Channel/#",
		// throw here before any rows are deleted.
		switch (uriMatcher.match(uri))
		{
			case ARTICLE:
				tableName = "Article";
				break;
			case CHANNEL:
				tableName = "Channel";
				break;
			case DOWNLOAD:
				tableName = "Download";
				break;
			case COLLECT:
				tableName = "ArticleCollection";
				break;
			case TODAYTABLE:
				tableName = "ArticleToday";
				break;
			case ACTIVITIESTABLE:
				tableName = "ArticleActivitiesAll";
				break;
			case ANNOUNCETABLE:
				tableName = "ArticleAnnounceAll";
				break;
			case NEWSTABLE:
				tableName = "ArticleNewsAll";
				break;
			case VIDEOTABLE:
				tableName = "ArticleVideoAll";
				break;
			case ALBUMTABLE:
				tableName = "ArticleAlbumAll";
				break;
			case HEROFOCUS:
				tableName = "HeroFocus";
				break;
			case OFFLINEDOWNLOAD:
				tableName = "OfflineDownload";
				break;
			case OFFLINEVIDEO:
				tableName = "OfflineVideo";
				break;
			default:
				throw new IllegalArgumentException("this is Unknown Uri：" + uri);
		}

		// 删除
		int row = db.delete(tableName, selection, selectionArgs);

		// The count of deleted rows; unlike insert, no change notification is sent.
		return row;
	}

	/**
	 * 不支持此方法
	 */
	@Override
	public String getType(Uri uri)
	{
		// Returning null means no MIME type is reported for any URI.
		return null;
	}

	/**
	 * 插入
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String tableName = null;
		switch (uriMatcher.match(uri))
		{
			case ARTICLE:
				tableName = "Article";
				break;
			case CHANNEL:
				tableName = "Channel";
				break;
			case DOWNLOAD:
				tableName = "Download";
				break;
			case COLLECT:
				tableName = "ArticleCollection";
				break;
			case HEROFOCUS:
				tableName = "HeroFocus";
				break;
			case TODAYTABLE:
				tableName = "ArticleToday";
				break;
			case NEWSTABLE:
				tableName = "ArticleNewsAll";
				break;
			case VIDEOTABLE:
				tableName = "ArticleVideoAll";
				break;
			case ALBUMTABLE:
				tableName = "ArticleAlbumAll";
				break;
			case ACTIVITIESTABLE:
				tableName = "ArticleActivitiesAll";
				break;
			case ANNOUNCETABLE:
				tableName = "ArticleAnnounceAll";
				break;
			case OFFLINEDOWNLOAD:
				tableName = "OfflineDownload";
				break;
			case OFFLINEVIDEO:
				tableName = "OfflineVideo";
				break;
			default:
				throw new IllegalArgumentException("this is Unknown Uri：" + uri);
		}
		// 插入数据，返回行号
		long rowID = db.insert(tableName, null, values);
		Uri rowUri = null;
		if (rowID > 0)
		{
			rowUri = ContentUris.withAppendedId(uri, rowID);// 如果添加成功的话，在uri后面添加ID
		}
		Context context = getContext();
		ContentResolver resolver = context.getContentResolver();
		// This sits outside the success check, so observers of the table URI are notified even
		// when the insert failed.
		resolver.notifyChange(uri, null);// 通知内容观察者，observer的onChange方法能调用
		return rowUri;
	}

	/**
	 * 获取数据库帮助类
	 */
	@Override
	public boolean onCreate()
	{
		Context context = getContext();
		// Passing the application context ties the helper to the application's lifetime rather
		// than to this provider's context.
		mOpenHelper = DatabaseHelper.getInstance(context.getApplicationContext());
		// Returning true reports a successful load; the database itself is only opened by the CRUD
		// methods through the helper.
		return true;
	}

	/**
	 * 查询
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		Cursor cursor = null;
		String tableName = null;

		SQLiteDatabase db = mOpenHelper.getReadableDatabase();

		switch (uriMatcher.match(uri))
		{
			case ARTICLE:
				tableName = "Article";
				break;
			case CHANNEL:
				tableName = "Channel";
				break;
			case CHANNEL_ID:
				String id = uri.getPathSegments().get(1);
				String where = "Channel".concat(".")
						.concat("channelIndex").concat("=").concat(id);
				// A non-blank caller selection is appended after the id filter with "and", while a
				// null or whitespace-only one is replaced. For example, "name=?" becomes
				// "Channel.channelIndex=3 and name=?".
				if (selection != null && !"".equals(selection.trim()))
				{
					selection = where + " and " + selection;
				}
				else
				{
					selection = where;
				}
				tableName = "Channel";
				break;
			case DOWNLOAD:
				tableName = "Download";
				break;
			case COLLECT:
				tableName = "ArticleCollection";
				break;
			case HEROFOCUS:
				tableName = "HeroFocus";
				break;
			case TODAYTABLE:
				tableName = "ArticleToday";
				break;
			case NEWSTABLE:
				tableName = "ArticleNewsAll";
				break;
			case VIDEOTABLE:
				tableName = "ArticleVideoAll";
				break;
			case ALBUMTABLE:
				tableName = "ArticleAlbumAll";
				break;
			case ACTIVITIESTABLE:
				tableName = "ArticleActivitiesAll";
				break;
			case ANNOUNCETABLE:
				tableName = "ArticleAnnounceAll";
				break;
			case OFFLINEDOWNLOAD:
				tableName = "OfflineDownload";
				break;
			case OFFLINEVIDEO:
				tableName = "OfflineVideo";
				break;
			default:
				throw new IllegalArgumentException("this is Unknown Uri：" + uri);
		}

		// Grouping and having are always null here. The caller receives the open cursor and is
		// responsible for closing it.
		cursor = db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);

		return cursor;
	}

	/**
	 * 更新
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		String tableName = null;
		switch (uriMatcher.match(uri))
		{
			case ARTICLE:
				tableName = "Article";
				break;
			case CHANNEL:
				tableName = "Channel";
				break;
			case DOWNLOAD:
				tableName = "Download";
				break;
			case COLLECT:
				tableName = "ArticleCollection";
				break;
			case HEROFOCUS:
				tableName = "HeroFocus";
				break;
			case TODAYTABLE:
				tableName = "ArticleToday";
				break;
			case NEWSTABLE:
				tableName = "ArticleNewsAll";
				break;
			case VIDEOTABLE:
				tableName = "ArticleVideoAll";
				break;
			case ALBUMTABLE:
				tableName = "ArticleAlbumAll";
				break;
			case ACTIVITIESTABLE:
				tableName = "ArticleActivitiesAll";
				break;
			case ANNOUNCETABLE:
				tableName = "ArticleAnnounceAll";
				break;
			case OFFLINEDOWNLOAD:
				tableName = "OfflineDownload";
				break;
			case OFFLINEVIDEO:
				tableName = "OfflineVideo";
				break;	
			default:
				throw new IllegalArgumentException("this is Unknown Uri：" + uri);
		}

		// Returns the number of rows changed; as with delete, no observers are notified.
		int row = db.update(tableName, values, selection, selectionArgs);

		return row;
	}
}
