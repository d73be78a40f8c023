/*
 * Provides static typed access to one private SharedPreferences file, "dwyx_preferences", fetched
 * from the application instance. The class's static initializer opens the file, so
 * DwyxApplication.getInstance() must be non-null on first use. Every getter and writer first calls
 * ensureInitialized. Each writer commits synchronously in its own edit, so the calling thread
 * waits for the disk write. The channel and login helpers are built from these single-key writes
 * and the public key constants.
 */
package com.duowan.android.dwyx.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.model.Channel2;

import java.util.Map;
import java.util.Set;

/**
 * 应用首选项管理工具类
 */
public class PreferenceStore {

	/** 保存用户配置信息 */
	private static SharedPreferences prefs;
	/** 配置信息的名称 */
	public static final String PREFS_NAME = "dwyx_preferences";

	/** 最近搜索的key */
	public static final String KEY_RECENT_SEARCH_KEYS = "recent_search_keys";
    
	/** 最近搜索用户的key */
	public static final String KEY_RECENT_USER_SEARCH_KEYS = "recent_search_user_keys";
	
	/** session id的key */
	public static final String KEY_SESSION_ID = "session_id";
	/** 用户登录成功后的Token */
	public static final String KEY_ACCESS_TOKEN = "access_token";
	/** 用户登录成功时间 */
	public static final String KEY_LOGIN_TIME = "login_time";
	/** 用户登录有效期 */
	public static final String KEY_EXPIRE_IN = "expire_in";
	/** 用户的uid */
	public static final String KEY_UID = "uid";

	/** 频道排序的key */
	public static final String KEY_CHANNEL_SORT = "channel_sort";
	/** 视频播放权限 */
	public static final String KEY_ALLOW_PLAY_VIDEO = "allow_play_video";
	/** 视频下载权限 */
	public static final String KEY_ALLOW_DOWNLOAD_VIDEO = "allow_download_video";

	/** 是否显示调试信息 */  
	public static String KEY_SHOW_DEBUG = "show_debug";
	/** 是否正式发布 */
	public static String KEY_IS_RELEASE = "is_release";
	/** 用户上次的时间 */
	public static String KEY_LAST_TIME = "last_time";
	/** 第一次推荐列表的排序 */
	public static String KEY_FIRST_RECOMMEND_ORDER = "first_recommend_order";
	/** 首次引导页面是否显示 */
	public static String KEY_GUIDE_SHOW = "guide_show";
	/** 【首页】频道选择是否已呈现 */
	public static String KEY_SELECT_CHANNEL_SHOWED = "select_channel_showed";
	/** 【首页】选中的子频道编号 */
	public static String KEY_SELECTED_CHANNEL_ID = "selected_channel_id";
	/** 【首页】选中的子频道名称 */
	public static String KEY_SELECTED_CHANNEL_NAME = "selected_channel_name";
	/** 【首页】频道分类图标提醒 */
	public static String KEY_SHOW_CHANNEL = "show_channel";
	
	/**
	 * Never returns null; with nothing saved the channel has id 0 and a null name.
	 */
	public static Channel2 loadSelectedChannel() {
		Channel2 selectedChannel = new Channel2();
		selectedChannel.setId(getInt(KEY_SELECTED_CHANNEL_ID));
		selectedChannel.setName(getString(KEY_SELECTED_CHANNEL_NAME));
		return selectedChannel;
	}
	
	public static void saveSelectedChannel(int selectedChannelId, String selectedChannelName) {
		putInt(KEY_SELECTED_CHANNEL_ID, selectedChannelId);
		putString(KEY_SELECTED_CHANNEL_NAME, selectedChannelName);
	}
	
	public static void clearLoginInfo() {
		remove(KEY_ACCESS_TOKEN);
		remove(KEY_UID);
		remove(KEY_LOGIN_TIME);
		remove(KEY_EXPIRE_IN);
	}

	/**
	 * Login time is stored in seconds, for example 12,345,678 ms becomes 12,345. Each value goes
	 * through its own put call, so these are four separate commits.
	 */
	public static void saveLoginInfo(String token , int uid , long expireIn){
		 putString(KEY_ACCESS_TOKEN, token);
		 putInt(KEY_UID, uid);
		 putLong(KEY_LOGIN_TIME, System.currentTimeMillis()/1000);
		 putLong(KEY_EXPIRE_IN, expireIn);
	}

	/**
	 * Kept in a static field because SharedPreferences holds registered listeners only weakly; its
	 * body is empty.
	 */
	private static SharedPreferences.OnSharedPreferenceChangeListener changeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		}
	};

	static {
		// Runs on the first use of the class.
		ensureInitialized();
		prefs = DwyxApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(changeListener);
	}

	public static final String getString(String key) {
		return getString(key, null);
	}

	public static final String getString(String key, String def) {
		ensureInitialized();
		return prefs.getString(key, def);
	}
	
	public static final Set<String> getStringSet(String key) {
		return getStringSet(key, null);
	}

	/**
	 * Lint's NewApi check is suppressed for getStringSet, so checking the platform level is left
	 * to callers.
	 */
	@SuppressLint("NewApi")
	public static final Set<String> getStringSet(String key, Set<String> def) {
		ensureInitialized();
		return prefs.getStringSet(key, def);
	}

	/**
	 * The one-argument getters return false, 0f, 0L or 0 for an absent key. SharedPreferences
	 * throws ClassCastException if the key holds another type.
	 */
	public static final boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public static final boolean getBoolean(String key, boolean def) {
		ensureInitialized();
		return prefs.getBoolean(key, def);
	}

	public static final float getFloat(String key) {
		return getFloat(key, 0f);
	}

	public static final float getFloat(String key, float def) {
		ensureInitialized();
		return prefs.getFloat(key, def);
	}

	public static final long getLong(String key) {
		return getLong(key, 0L);
	}

	public static final long getLong(String key, long def) {
		ensureInitialized();
		return prefs.getLong(key, def);
	}

	public static final int getInt(String key) {
		return getInt(key, 0);
	}

	public static final int getInt(String key, int def) {
		ensureInitialized();
		return prefs.getInt(key, def);
	}

	/**
	 * On Android, putting a null string removes the key. The boolean returned by commit is
	 * ignored.
	 */
	public static final void putString(String key, String val) {
		ensureInitialized();
		SharedPreferences.Editor eb = prefs.edit();
		eb.putString(key, val);
		eb.commit();
	}

	public static final void putBoolean(String key, boolean val) {
		ensureInitialized();
		SharedPreferences.Editor eb = prefs.edit();
		eb.putBoolean(key, val);
		eb.commit();
	}

	public static final void putInt(String key, int val) {
		ensureInitialized();
		SharedPreferences.Editor eb = prefs.edit();
		eb.putInt(key, val);
		eb.commit();
	}

	public static final void putFloat(String key, float val) {
		ensureInitialized();
		SharedPreferences.Editor eb = prefs.edit();
		eb.putFloat(key, val);
		eb.commit();
	}

	public static final void putLong(String key, long val) {
		ensureInitialized();
		SharedPreferences.Editor eb = prefs.edit();
		eb.putLong(key, val);
		eb.commit();
	}

	public static Map<String, ?> getAll() {
		ensureInitialized();
		return prefs.getAll();
	}

	/**
	 * Unlike the other accessors this is an instance method, so it needs a PreferenceStore object.
	 */
	public boolean contains(String key) {
		ensureInitialized();
		return prefs.contains(key);
	}

	public static final void remove(String key) {
		ensureInitialized();
		SharedPreferences.Editor eb = prefs.edit();
		eb.remove(key);
		eb.commit();
	}

	/**
	 * 清除所有数据
	 */
	public static void clearAll() {
		ensureInitialized();
		// Wipes every key in the file, including the login token and the selected channel.
		prefs.edit().clear().commit();
	}

	/**
	 * Lazily opens the file if prefs is null; once the static initializer has run, only the null
	 * check remains.
	 */
	public static void ensureInitialized() {
		if (prefs == null) {
			prefs = DwyxApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			prefs.registerOnSharedPreferenceChangeListener(changeListener);
		}
	}
}
