/*
 * Mirrors the haptic-feedback system setting: on each change it reads the raw integer through the
 * resolver stored on SwitchBroadcast and broadcasts when that integer differs from the cached
 * value.
 */
package com.duowan.system.broadcast;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

class HapticObserver extends ContentObserver {
	final SwitchBroadcast switchBroadcast;

	public HapticObserver(SwitchBroadcast switchBroadcast, Handler handler) {
		super(handler);
		this.switchBroadcast = switchBroadcast;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		int state = SwitchBroadcast.OFF;
		// OFF is the default when the setting is absent. The raw value is cached, so a stored 2
		// counts as a change and goes out as OFF, since only exactly ON is sent as ON.
		state = android.provider.Settings.System.getInt(switchBroadcast.mHapticResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, state);
		if (switchBroadcast.mHapticState != state) {
			switchBroadcast.mHapticState = state;
			if (switchBroadcast.mHapticState == SwitchBroadcast.ON) {
				switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_HAPTIC_CHANGED, SwitchBroadcast.ON);
			} else {
				switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_HAPTIC_CHANGED, SwitchBroadcast.OFF);
			}
		}
	}
}
