/*
 * Gathers system switch changes into a set of app-level broadcast actions. The constructor picks
 * sources from a bit mask: intent-based ones are added to one IntentFilter served by Receiver, and
 * setting-based ones get a ContentObserver or a sync listener. All of them update the
 * package-private state fields here and go through sendOwnBroadcast or their own intent, so each
 * action goes out only when its cached value changes. freeResources undoes the registrations.
 */
package com.duowan.system.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

public class SwitchBroadcast {
	public static final String BRIGHTNESS = "com.duowan.system.BRIGHTNESS";
	public static final String AUTO_BRIGHTNESS = "com.duowan.system.AUTO_BRIGHTNESS";
	/**
	 * Extra key for the new value on the on/off actions; for Wi-Fi and Bluetooth it holds the raw
	 * platform state instead.
	 */
	public static final String STATUS = "com.duowan.system.STATUS";
	public static final String TIMEOUT = "com.duowan.system.TIMEOUT";

	public static final String DW_ACTION_GPS_CHANGED = "com.duowan.system.DW_ACTION_GPS_CHANGED";
	public static final String DW_ACTION_WIFI_CHANGED = "com.duowan.system.DW_ACTION_WIFI_CHANGED";
	public static final String DW_ACTION_MOBILEDATA_CHANGED = "com.duowan.system.DW_ACTION_MOBILEDATA_CHANGED";
	public static final String DW_ACTION_BLUETOOTH_CHANGED = "com.duowan.system.DW_ACTION_BLUETOOTH_CHANGED";
	public static final String DW_ACTION_WIFI_HOTSPOT_CHANGED = "com.duowan.system.DW_ACTION_WIFI_HOTSPOT_CHANGED";
	public static final String DW_ACTION_SCREEN_CHANGED = "com.duowan.system.DW_ACTION_SCREEN_CHANGED";
	public static final String DW_ACTION_SCREEN_BRIGHTNESS_CHANGED = "com.duowan.system.DW_ACTION_SCREEN_BRIGHTNESS_CHANGED";
	public static final String DW_ACTION_SCREEN_TIMEOUT_CHANGED = "com.duowan.system.DW_ACTION_SCREEN_TIMEOUT_CHANGED";
	public static final String DW_ACTION_HAPTIC_CHANGED = "com.duowan.system.DW_ACTION_HAPTIC_CHANGED";
	public static final String DW_ACTION_AIRPLANE_CHANGED = "com.duowan.system.DW_ACTION_AIRPLANE_CHANGED";
	public static final String DW_ACTION_AUTOSYNC_CHANGED = "com.duowan.system.DW_ACTION_AUTOSYNC_CHANGED";
	public static final String DW_ACTION_AUTOROTATE_CHANGED = "com.duowan.system.DW_ACTION_AUTOROTATE_CHANGED";

	private static final String ACTION_WIFI_AP_CHANGED = "android.net.wifi.WIFI_AP_STATE_CHANGED";

	/**
	 * Values kept in the cached state fields and sent in STATUS. UNKNOWN marks a field that has
	 * not been observed yet.
	 */
	public static final int OFF = 0;
	public static final int ON = 1;
	public static final int UNKNOWN = -1;

	/**
	 * Bits for the mask passed to the constructor, combined with OR. For example, FLAG_GPS |
	 * FLAG_SCREEN = 0x21 watches only GPS and screen on/off. FLAG_ALL sets every bit, so it
	 * enables every source listed.
	 */
	public static final int FLAG_GPS = 0x01;
	public static final int FLAG_WIFI = 0x02;
	public static final int FLAG_MOBILEDATA = 0x04;
	public static final int FLAG_BLUETOOTH = 0x08;
	public static final int FLAG_WIFI_HOTSPOT = 0x10;
	public static final int FLAG_SCREEN = 0x20;
	public static final int FLAG_BRIGHTNESS = 0x40;
	public static final int FLAG_SCREEN_TIMEOUT = 0x80;
	public static final int FLAG_HAPTIC = 0x0100;
	public static final int FLAG_AIRPLANE = 0x0200;
	public static final int FLAG_AUTOSYNC = 0x0800;
	public static final int FLAG_AUTO_ROTATE = 0x01000;
	public static final int FLAG_ALL = 0xFFFFFFFF;

	/**
	 * Shared with the observers and Receiver, which read settings through it and send their
	 * broadcasts from it.
	 */
	Context mContext;

	private int mFlag;
	private IntentFilter mFilter;
	private Receiver mReceiver;
	/**
	 * Each resolver field stays null unless its init method ran. freeResources relies on this to
	 * skip sources that were never registered.
	 */
	private ContentResolver mGpsContentResolver;
	private GPSObserver mGpsObserver;
	private ContentResolver mMobileDataContentResolver;
	private MobileDataObserver mMobileObserver;
	private ContentResolver mScreenBrightnessResolver;
	private ScreenBrightnessObserver mScreenBrightnessObserver;
	private ContentResolver mScreenTimeoutResolver;
	private ScreenTimeoutObserver mScreenTimeoutObserver;
	/**
	 * Package-private because HapticObserver reads the setting through it.
	 */
	ContentResolver mHapticResolver;
	private HapticObserver mHapticObserver;
	/**
	 * Token returned by addStatusChangeListener; removing the listener later requires it.
	 */
	private Object mAutoSyncObject;
	private AutoSyncObserver mAutoSyncObserver;
	private ContentResolver mAutoRotateResolver;
	private AutoRotateObserver mAutoRotateObserver;

	/**
	 * Last values seen for each source, written by the observers and Receiver. All start as
	 * UNKNOWN so that the first observed value is broadcast.
	 */
	int mGpsState = UNKNOWN;
	int mWifiState = UNKNOWN;
	int mMobileDataState = UNKNOWN;
	int mBlueToothState = UNKNOWN;
	int mWifiHotspotState = UNKNOWN;
	int mScreenState = UNKNOWN;
	int mScreenBrightness = UNKNOWN;
	int mScreenAutoBrightness = UNKNOWN;
	int mScreenTimeout = UNKNOWN;
	int mHapticState = UNKNOWN;
	int mAirplaneState = UNKNOWN;
	int mAutoSyncState = UNKNOWN;
	int mAutoRotateState = UNKNOWN;

	/**
	 * The context is kept for the object's lifetime and is used both to register and to
	 * unregister. Each observer init creates a Handler on the calling thread, so construction
	 * needs a thread with a Looper whenever any observer flag is set.
	 */
	public SwitchBroadcast(Context context, int flag) {

		mContext = context;
		mFlag = flag;

		// Intent-based sources only add actions here. The single receiver is registered once at
		// the end, even if no action was added.
		mFilter = new IntentFilter();
		mReceiver = new Receiver(this);

		if ((mFlag & FLAG_GPS) != 0) {
			initGps();
		}

		if ((mFlag & FLAG_WIFI) != 0) {
			mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		}

		if ((mFlag & FLAG_MOBILEDATA) != 0) {
			initMobileData();
		}

		if ((mFlag & FLAG_BLUETOOTH) != 0) {
			mFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		}

		if ((mFlag & FLAG_WIFI_HOTSPOT) != 0) {
			mFilter.addAction(ACTION_WIFI_AP_CHANGED);
		}

		if ((mFlag & FLAG_SCREEN) != 0) {
			mFilter.addAction(Intent.ACTION_SCREEN_OFF);
			mFilter.addAction(Intent.ACTION_SCREEN_ON);
		}

		if ((mFlag & FLAG_BRIGHTNESS) != 0) {
			initScreenBrightness();
		}

		if ((mFlag & FLAG_SCREEN_TIMEOUT) != 0) {
			initScreenTimeOut();
		}

		if ((mFlag & FLAG_HAPTIC) != 0) {
			initHaptic();
		}

		if ((mFlag & FLAG_AIRPLANE) != 0) {
			mFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		}

		if ((mFlag & FLAG_AUTOSYNC) != 0) {
			initAutoSync();
		}

		if ((mFlag & FLAG_AUTO_ROTATE) != 0) {
			initAutoRotate();
		}

		context.registerReceiver(mReceiver, mFilter);
	}

	/**
	 * The other observer inits follow the same pattern: a Handler on the calling thread for
	 * callbacks, the resolver kept for unregistering, and the observer registered on the setting
	 * URI with descendants included.
	 */
	private void initAutoRotate() {
		Handler handler = new Handler();
		mAutoRotateResolver = mContext.getContentResolver();
		Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
		mAutoRotateObserver = new AutoRotateObserver(this, handler);
		mAutoRotateResolver.registerContentObserver(uri, true, mAutoRotateObserver);
	}

	private void initAutoSync() {
		mAutoSyncObserver = new AutoSyncObserver(this);
		// Listens only for sync-settings changes; the returned handle is the only way to remove
		// the listener.
		mAutoSyncObject = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS, mAutoSyncObserver);
	}

	private void initGps() {
		Handler handler = new Handler();
		mGpsContentResolver = mContext.getContentResolver();
		Uri uri = Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		mGpsObserver = new GPSObserver(this, handler);
		mGpsContentResolver.registerContentObserver(uri, true, mGpsObserver);
	}

	private void initHaptic() {
		Handler handler = new Handler();
		mHapticResolver = mContext.getContentResolver();
		Uri uri = Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
		mHapticObserver = new HapticObserver(this, handler);
		mHapticResolver.registerContentObserver(uri, true, mHapticObserver);
	}

	private void initMobileData() {
		Handler handler = new Handler();
		mMobileDataContentResolver = mContext.getContentResolver();
		// The mobile-data setting is looked up by its raw key in the secure table.
		Uri uri = Settings.Secure.getUriFor("mobile_data");
		mMobileObserver = new MobileDataObserver(this, handler);
		mMobileDataContentResolver.registerContentObserver(uri, true, mMobileObserver);
	}

	private void initScreenBrightness() {
		Handler handler = new Handler();
		mScreenBrightnessResolver = mContext.getContentResolver();
		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		// Both URIs share one observer, so a change to either the level or the mode runs the same
		// comparison of the cached pair.
		Uri uri2 = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
		mScreenBrightnessObserver = new ScreenBrightnessObserver(this, handler);
		mScreenBrightnessResolver.registerContentObserver(uri, true, mScreenBrightnessObserver);
		mScreenBrightnessResolver.registerContentObserver(uri2, true, mScreenBrightnessObserver);
	}

	private void initScreenTimeOut() {
		Handler handler = new Handler();
		mScreenTimeoutResolver = mContext.getContentResolver();
		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT);
		mScreenTimeoutObserver = new ScreenTimeoutObserver(this, handler);
		mScreenTimeoutResolver.registerContentObserver(uri, true, mScreenTimeoutObserver);
	}

	/**
	 * Common path for on/off-style broadcasts: it builds an intent with the action and puts the
	 * value under STATUS. A null or empty action sends nothing. Brightness and timeout build their
	 * own intents because they carry other extras.
	 */
	final void sendOwnBroadcast(String action, int status) {
		if (!TextUtils.isEmpty(action)) {
			Intent intent = new Intent(action);
			intent.putExtra(STATUS, status);
			mContext.sendBroadcast(intent);
		}
	}

	/**
	 * Unregisters every source the constructor set up and skips unselected ones by their null
	 * resolver or token. The receiver is always registered, so it is always removed. Call this
	 * once, because Context rejects unregistering the same receiver twice.
	 */
	public void freeResources() {
		if (mGpsContentResolver != null)
			mGpsContentResolver.unregisterContentObserver(mGpsObserver);
		if (mMobileDataContentResolver != null)
			mMobileDataContentResolver.unregisterContentObserver(mMobileObserver);
		if (mScreenBrightnessResolver != null)
			mScreenBrightnessResolver.unregisterContentObserver(mScreenBrightnessObserver);
		if (mScreenTimeoutResolver != null)
			mScreenTimeoutResolver.unregisterContentObserver(mScreenTimeoutObserver);
		if (mHapticResolver != null)
			mHapticResolver.unregisterContentObserver(mHapticObserver);
		if (mAutoSyncObject != null)
			ContentResolver.removeStatusChangeListener(mAutoSyncObject);
		if (mAutoRotateResolver != null)
			mAutoRotateResolver.unregisterContentObserver(mAutoRotateObserver);
		if (mReceiver != null)
			mContext.unregisterReceiver(mReceiver);
	}
}
