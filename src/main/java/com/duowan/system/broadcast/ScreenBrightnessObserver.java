/*
 * Watches both the brightness level and the brightness mode; SwitchBroadcast registers this one
 * observer on two settings URIs. Each change rereads both values through ScreenInfo and sends a
 * single broadcast with the level and a 0/1 auto flag when either one differs from the cached
 * pair.
 */
package com.duowan.system.broadcast;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

import com.duowan.system.setting.ScreenInfo;

class ScreenBrightnessObserver extends ContentObserver {

	final SwitchBroadcast switchBroadcast;

	public ScreenBrightnessObserver(SwitchBroadcast switchBroadcast, Handler handler) {
		super(handler);
		this.switchBroadcast = switchBroadcast;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		int auto = 0;
		if (ScreenInfo.isAutoBrightness(switchBroadcast.mContext)) {
			auto = 1;
		}
		int brightness = ScreenInfo.getBrightness(switchBroadcast.mContext);
		// Auto is only 0 or 1 while both caches start at UNKNOWN, so the first notification always
		// broadcasts.
		if (switchBroadcast.mScreenBrightness != brightness || switchBroadcast.mScreenAutoBrightness != auto) {
			switchBroadcast.mScreenBrightness = brightness;
			switchBroadcast.mScreenAutoBrightness = auto;
			Intent intent = new Intent(SwitchBroadcast.DW_ACTION_SCREEN_BRIGHTNESS_CHANGED);
			intent.putExtra(SwitchBroadcast.BRIGHTNESS, brightness);
			intent.putExtra(SwitchBroadcast.AUTO_BRIGHTNESS, auto);
			switchBroadcast.mContext.sendBroadcast(intent);
		}

	}
}
