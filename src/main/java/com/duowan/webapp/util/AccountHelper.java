package com.duowan.webapp.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import java.nio.charset.StandardCharsets;

/**
 * The signed-in Duowan account (passport, tokens, names, avatar), the push message slots, bound
 * share platforms and the last update check, kept in the preferences file "account".
 */
public final class AccountHelper {

	private static final AccountHelper instance = new AccountHelper();
	private static Context context;
	private static SharedPreferences prefs;

	private AccountHelper() {
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
		reset();
	}

	public static void init() {
	}

	public static AccountHelper getInstance() {
		return instance;
	}

	/** Forgets what was read so far and reads the stored account again. */
	public static void reset() {
		prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
	}

	private static String get(String key) {
		return prefs.getString(key, null);
	}

	private static void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	/** The account's passport (its login name), or null when no one is signed in. */
	public static String getAccount() {
		return get("passport");
	}

	public static String getPassport() {
		return get("passport");
	}

	public static String getUid() {
		return get("uid");
	}

	public static String getUserName() {
		return get("username");
	}

	public static boolean isUserNameSaved() {
		return get("username") != null;
	}

	public static String getSavedUserName() {
		return get("username");
	}

	public static String getNickname() {
		return get(ofAccount("nickname"));
	}

	public static String getRealName() {
		return get(ofAccount("realname"));
	}

	/** The key of a name kept for the signed-in account alone. */
	private static String ofAccount(String key) {
		return key + "." + getPassport();
	}

	/** The nickname, else the real name, else the user name. */
	public static String getDisplayName() {
		String name = getNickname();
		if (TextUtils.isEmpty(name)) {
			name = getRealName();
		}
		return TextUtils.isEmpty(name) ? getUserName() : name;
	}

	public static String getAvatarId() {
		return get("avatarId");
	}

	/** Keeps the account that signed in; its avatar is found by its uid, and its names are its own. */
	public static void signIn(String passport, String uid, String userName, String token) {
		prefs.edit().putString("passport", passport).putString("uid", uid).putString("username", userName)
				.putString("avatarId", uid).putString("accessToken", token).commit();
	}

	public static void setNickname(String nickname) {
		put(ofAccount("nickname"), nickname);
	}

	public static void setAccessToken(String token) {
		put("accessToken", token);
	}

	public static void setRefreshToken(String token) {
		put("refreshToken", token);
	}

	/** The access token's bytes, or null without one. */
	public static byte[] getToken() {
		String token = get("accessToken");
		return token == null ? null : token.getBytes(StandardCharsets.UTF_8);
	}

	public static byte[] getTokenBytes() {
		return getToken();
	}

	public static byte[] getTicket() {
		return getToken();
	}

	/** The id itself once the article was read, else "". */
	public static String getReadArticleId(String articleId) {
		return prefs.getBoolean("read_" + articleId, false) ? articleId : "";
	}

	/** Opening a pushed item removes its notification. */
	public static void clearPushNotification(int pushId) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(pushId);
	}

	public static void recordPushId(int pushId) {
		clearPushNotification(pushId);
	}

	public static void setPushId(int pushId) {
		clearPushNotification(pushId);
	}

	public static void setBound(Platform platform, boolean bound) {
		prefs.edit().putBoolean("bound_" + platform.getName(), bound).commit();
	}

	public static boolean isBound(Platform platform) {
		return prefs.getBoolean("bound_" + platform.getName(), false);
	}

	public static long getLastCheckTime() {
		return prefs.getLong("lastCheckTime", 0L);
	}

	public static void setLastCheckTime(Long time) {
		prefs.edit().putLong("lastCheckTime", time).commit();
	}

	private static int getNum(String type) {
		return prefs.getInt(type + "Num", 0);
	}

	private static void setNum(String type, int num) {
		prefs.edit().putInt(type + "Num", num).commit();
	}

	private static void setId(String type, int slot, String id) {
		put(type + "Id" + slot, id);
	}

	/** The pushed item id kept in this slot of the type ("news", "video", "album", "activities", "announce"), or null. */
	public static String getPushedId(String type, int slot) {
		return get(type + "Id" + slot);
	}

	public static int getNewsNum() {
		return getNum("news");
	}

	public static void setNewsNum(int num) {
		setNum("news", num);
	}

	public static void setNewsId(int slot, String id) {
		setId("news", slot, id);
	}

	public static int getVideoNum() {
		return getNum("video");
	}

	public static void setVideoNum(int num) {
		setNum("video", num);
	}

	public static void setVideoId(int slot, String id) {
		setId("video", slot, id);
	}

	public static int getAlbumNum() {
		return getNum("album");
	}

	public static void setAlbumNum(int num) {
		setNum("album", num);
	}

	public static void setAlbumId(int slot, String id) {
		setId("album", slot, id);
	}

	public static int getActivitiesNum() {
		return getNum("activities");
	}

	public static void setActivitiesNum(int num) {
		setNum("activities", num);
	}

	public static void setActivitiesId(int slot, String id) {
		setId("activities", slot, id);
	}

	public static int getAnnounceNum() {
		return getNum("announce");
	}

	public static void setAnnounceNum(int num) {
		setNum("announce", num);
	}

	public static void setAnnounceId(int slot, String id) {
		setId("announce", slot, id);
	}
}
