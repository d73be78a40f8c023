/*
 * Turns each statistics call into one ReportAgent event made of a string id and a label that event
 * converts with String.valueOf. The id is often a fixed name plus a suffix such as an index, mode
 * or id. Several public methods are pairs under two names that end in the same event.
 * init(Context) keeps the application context, which only reportAppStart uses. setPageMode sets a
 * shared value that later reportChannel calls put into their id.
 */
package com.duowan.webapp.common;

import android.content.Context;

import com.duowan.webapp.logic.model.Albums;
import com.duowan.webapp.logic.model.Channel;
import com.duowan.webapp.logic.model.Video;
import com.yy.sdk.report.ReportAgent;

import java.util.HashMap;

/**
 * The app's statistics: each report becomes one event (an id and a label) of the YY report SDK.
 */
public final class StatsReporter {

	private static final StatsReporter instance = new StatsReporter();
	private static Context context;
	/**
	 * Static, so one mode holds for every caller until the next setPageMode; it starts at 0.
	 */
	private static int pageMode;

	private StatsReporter() {
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/**
	 * Does nothing; context stays as the other init left it.
	 */
	public static void init() {
	}

	public static StatsReporter getInstance() {
		return instance;
	}

	/**
	 * String.valueOf turns a null label into the text null instead of failing.
	 */
	private static void event(String id, Object label) {
		ReportAgent.onEvent(id, String.valueOf(label));
	}

	public static void onEvent(String id, String label) {
		event(id, label);
	}

	public static void reportEvent(String id, String label) {
		event(id, label);
	}

	public static void onCollectionEvent(String id, String label) {
		// The id gets a prefix: onCollectionEvent("video", x) reports collection_video.
		event("collection_" + id, label);
	}

	public static void onEventWithData(String id, String label, Object data) {
		event(id, label + ":" + data);
	}

	public static void reportAppStart() {
		// Before init(Context) has run, context is null and the label carries no package name.
		event("appStart", context == null ? "" : context.getPackageName());
	}

	public static void reportLaunch(int from) {
		event("launch", from);
	}

	public static void reportTab(int index) {
		event("tab", index);
	}

	public static void reportTabSelected(int index) {
		event("tabSelected", index);
	}

	public static void reportPushTab(int index) {
		event("pushTab", index);
	}

	public static void setPageMode(int mode) {
		pageMode = mode;
	}

	public static void reportChannel(Channel channel) {
		// The id carries the current page mode: after setPageMode(2) it is channel_2.
		event("channel_" + pageMode, channel.getChannelId());
	}

	public static void reportChannelAction(int action, Channel channel) {
		event("channelAction_" + action, channel.getChannelId());
	}

	public static void reportChannelView(Channel channel) {
		event("channelView", channel.getChannelId());
	}

	public static void reportGamePackages(HashMap<String, String> packages) {
		// Only the map's keys are reported, as the key set's text such as [a, b]; the values are
		// dropped.
		event("gamePackages", packages.keySet());
	}

	public static void reportPersonalCenter() {
		event("personalCenter", "");
	}

	public static void reportToolbox() {
		event("toolbox", "");
	}

	public static void onAvatarClick() {
		event("avatar", "");
	}

	public static void reportAvatarClick() {
		onAvatarClick();
	}

	public static void reportClick(int item) {
		event("click", item);
	}

	public static void onClickEvent(int item) {
		reportClick(item);
	}

	public static void reportCollect(String id, String title) {
		event("collect_" + id, title);
	}

	public static void reportUncollect(String id, String title) {
		event("uncollect_" + id, title);
	}

	public static void onPushOpened(String pageType, boolean fromPush, String id) {
		// The label joins the flag and the id with a colon, e.g. true:123.
		event("push_" + pageType, fromPush + ":" + id);
	}

	public static void reportPushOpened(String pageType, boolean fromPush, String id) {
		onPushOpened(pageType, fromPush, id);
	}

	public static void reportPushId(String id) {
		event("pushId", id);
	}

	public static void reportDetail(String pageType, boolean fromPush, String id) {
		event("detail_" + pageType, fromPush + ":" + id);
	}

	public static void reportOfflineUpdate(boolean update) {
		event("offlineUpdate", update);
	}

	public static void reportOfflineSetting(int item) {
		event("offlineSetting", item);
	}

	public static void reportRegisterPage(int page) {
		event("registerPage", page);
	}

	public static void onVideoSelected(Video video, int index) {
		event("videoSelected_" + index, video.getId());
	}

	public static void reportNewsList(String pageNo, String size, boolean refresh) {
		// Unlike PageStats.record, the page number goes into the id, and size and refresh go into
		// the label.
		event("newsList_" + pageNo, size + ":" + refresh);
	}

	public static void reportNewsClick(String id, String position, String title) {
		event("newsClick_" + id, position + ":" + title);
	}

	public static void reportAlbumsPage(String pageNo, String totalCount, boolean refresh) {
		event("albumsPage_" + pageNo, totalCount + ":" + refresh);
	}

	public static void reportAlbumClick(Albums albums, int index) {
		event("albumClick_" + index, albums.getGalleryId());
	}

	public static void onAlbumClick(Albums albums, int index) {
		reportAlbumClick(albums, index);
	}

	public static void onPageStart(String page) {
		event("pageStart", page);
	}

	public static void startPage(String page) {
		onPageStart(page);
	}

	/**
	 * Label and data are joined with a colon; null data reads as null.
	 */
	public static void onPageEnd(String page, String label, Object data) {
		event("pageEnd_" + page, label + ":" + data);
	}

	public static void endPage(String page, String label, Object data) {
		onPageEnd(page, label, data);
	}
}
