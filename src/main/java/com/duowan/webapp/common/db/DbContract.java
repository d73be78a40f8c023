/*
 * Gives a content URI to each table that the database provider serves, all under one authority.
 * Several constants are aliases: they hold the same Uri object as another constant, so different
 * callers reach one table through different names.
 */
package com.duowan.webapp.common.db;

import android.net.Uri;

/**
 * The tables of {@link DatabaseProvider}, one content URI each (some under several names).
 */
public final class DbContract {

	public static final String AUTHORITY = "com.duowan.webapp.database";

	private static Uri table(String name) {
		return Uri.parse("content://" + AUTHORITY + "/" + name);
	}

	public static final Uri CHANNEL_URI = table("Channel");
	public static final Uri HERO_FOCUS_URI = table("HeroFocus");
	/**
	 * Static fields are set in source order, so an alias must stay below the constant it copies.
	 * Placed above it, the alias would be null.
	 */
	public static final Uri FOCUS_URI = HERO_FOCUS_URI;
	public static final Uri FOCUS_PLAYER_URI = HERO_FOCUS_URI;
	public static final Uri COLLECTION_URI = table("ArticleCollection");
	public static final Uri NEWS_CONTENT_URI = table("ArticleNewsAll");
	public static final Uri NEWS_URI = table("ArticleToday");
	public static final Uri ACTIVITIES_CONTENT_URI = table("ArticleActivitiesAll");
	public static final Uri ACTIVITIES_URI = ACTIVITIES_CONTENT_URI;
	public static final Uri ANNOUNCE_CONTENT_URI = table("ArticleAnnounceAll");
	public static final Uri ANNONCE_URI = ANNOUNCE_CONTENT_URI;
	public static final Uri VIDEO_CONTENT_URI = table("ArticleVideoAll");
	public static final Uri ALBUM_CONTENT_URI = table("ArticleAlbumAll");
	public static final Uri DOWNLOAD_URI = table("Download");
	public static final Uri DOWNLOADS_URI = DOWNLOAD_URI;
	/**
	 * downloadUri and OFFLINE_VIDEO_URI each parse the same string. They are two objects that name
	 * the one OfflineVideo table.
	 */
	public static final Uri downloadUri = table("OfflineVideo");
	public static final Uri OFFLINE_DATA_URI = table("OfflineDownload");
	public static final Uri OFFLINE_NEWS_URI = OFFLINE_DATA_URI;
	public static final Uri OFFLINE_VIDEO_URI = table("OfflineVideo");

	private DbContract() {
	}
}
