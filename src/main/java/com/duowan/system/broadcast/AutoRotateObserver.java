/*
 * Turns changes to the accelerometer-rotation system setting into the shared auto-rotate
 * broadcast. It reads the current value through ScreenRotate and compares it with the state cached
 * on the owning SwitchBroadcast.
 */
package com.duowan.system.broadcast;

import android.database.ContentObserver;
import android.os.Handler;

import com.duowan.system.setting.ScreenRotate;

class AutoRotateObserver extends ContentObserver {
	final SwitchBroadcast switchBroadcast;

	public AutoRotateObserver(SwitchBroadcast switchBroadcast, Handler handler) {
		super(handler);
		this.switchBroadcast = switchBroadcast;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// The cached state starts as UNKNOWN, so the first notification always broadcasts. After
		// that, only a real flip between ON and OFF sends anything.
		if (ScreenRotate.isOn(switchBroadcast.mContext)) {
			if (switchBroadcast.mAutoRotateState != SwitchBroadcast.ON) {
				switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_AUTOROTATE_CHANGED, SwitchBroadcast.ON);
				switchBroadcast.mAutoRotateState = SwitchBroadcast.ON;
			}
		} else {
			if (switchBroadcast.mAutoRotateState != SwitchBroadcast.OFF) {
				switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_AUTOROTATE_CHANGED, SwitchBroadcast.OFF);
				switchBroadcast.mAutoRotateState = SwitchBroadcast.OFF;
			}
		}
	}
}
