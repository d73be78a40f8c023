/*
 * Watches the location-providers setting for SwitchBroadcast and sends the GPS broadcast with ON
 * or OFF whenever Gps.isSwitchOpened disagrees with the cached mGpsState.
 */
package com.duowan.system.broadcast;

import android.database.ContentObserver;
import android.os.Handler;

import com.duowan.system.network.Gps;

class GPSObserver extends ContentObserver {
	final SwitchBroadcast switchBroadcast;

	public GPSObserver(SwitchBroadcast switchBroadcast, Handler handler) {
		super(handler);
		this.switchBroadcast = switchBroadcast;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Any change to the watched setting lands here, even one that leaves the GPS answer the
		// same; the cached-state check drops those.
		if (Gps.isSwitchOpened(switchBroadcast.mContext)) {
			if (switchBroadcast.mGpsState != SwitchBroadcast.ON) {
				switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_GPS_CHANGED, SwitchBroadcast.ON);
				switchBroadcast.mGpsState = SwitchBroadcast.ON;
			}
		} else {
			if (switchBroadcast.mGpsState != SwitchBroadcast.OFF) {
				switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_GPS_CHANGED, SwitchBroadcast.OFF);
				switchBroadcast.mGpsState = SwitchBroadcast.OFF;
			}
		}
	}
}
