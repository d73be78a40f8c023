/*
 * Reports screen-off timeout changes. Each notification rereads the timeout through ScreenInfo
 * and, when it differs from the cached mScreenTimeout, broadcasts it in the TIMEOUT extra instead
 * of the STATUS extra used by the on/off switches.
 */
package com.duowan.system.broadcast;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

import com.duowan.system.setting.ScreenInfo;

class ScreenTimeoutObserver extends ContentObserver {
	final SwitchBroadcast switchBroadcast;

	public ScreenTimeoutObserver(SwitchBroadcast switchBroadcast, Handler handler) {
		super(handler);
		this.switchBroadcast = switchBroadcast;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		int timeout = ScreenInfo.getLightTimeout(switchBroadcast.mContext);
		if (switchBroadcast.mScreenTimeout != timeout) {
			switchBroadcast.mScreenTimeout = timeout;
			Intent intent = new Intent(SwitchBroadcast.DW_ACTION_SCREEN_TIMEOUT_CHANGED);
			intent.putExtra(SwitchBroadcast.TIMEOUT, timeout);
			switchBroadcast.mContext.sendBroadcast(intent);
		}
	}
}
