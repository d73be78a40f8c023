/*
 * Watches the "mobile_data" secure setting registered by SwitchBroadcast and sends the mobile-data
 * broadcast whenever MobileData.isOn no longer matches the cached mMobileDataState.
 */
package com.duowan.system.broadcast;

import android.database.ContentObserver;
import android.os.Handler;

import com.duowan.system.network.MobileData;

class MobileDataObserver extends ContentObserver {
	final SwitchBroadcast switchBroadcast;

	public MobileDataObserver(SwitchBroadcast switchBroadcast, Handler handler) {
		super(handler);
		this.switchBroadcast = switchBroadcast;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// Because the cache starts at UNKNOWN, the first notification always broadcasts the
		// current value. Later notifications that leave the answer unchanged are dropped.
		if (MobileData.isOn(switchBroadcast.mContext)) {
			if (switchBroadcast.mMobileDataState != SwitchBroadcast.ON) {
				switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_MOBILEDATA_CHANGED, SwitchBroadcast.ON);
				switchBroadcast.mMobileDataState = SwitchBroadcast.ON;
			}
		} else {
			if (switchBroadcast.mMobileDataState != SwitchBroadcast.OFF) {
				switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_MOBILEDATA_CHANGED, SwitchBroadcast.OFF);
				switchBroadcast.mMobileDataState = SwitchBroadcast.OFF;
			}
		}
	}
}
