/*
 * Reports auto-sync setting changes: SwitchBroadcast registers this as a sync-status listener for
 * settings changes, and each callback rereads AutoSync.isOn and broadcasts only when the result
 * differs from the cached state.
 */
package com.duowan.system.broadcast;

import android.content.SyncStatusObserver;

import com.duowan.system.setting.AutoSync;

class AutoSyncObserver implements SyncStatusObserver {
	final SwitchBroadcast switchBroadcast;

	AutoSyncObserver(SwitchBroadcast switchBroadcast) {
		this.switchBroadcast = switchBroadcast;
	}

	@Override
	public void onStatusChanged(int which) {
		// The which argument is ignored; the cached mAutoSyncState alone filters out callbacks
		// that leave the setting unchanged.
		if (AutoSync.isOn(switchBroadcast.mContext)) {
			if (switchBroadcast.mAutoSyncState != SwitchBroadcast.ON) {
				switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_AUTOSYNC_CHANGED, SwitchBroadcast.ON);
				switchBroadcast.mAutoSyncState = SwitchBroadcast.ON;
			}
		} else {
			if (switchBroadcast.mAutoSyncState != SwitchBroadcast.OFF) {
				switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_AUTOSYNC_CHANGED, SwitchBroadcast.OFF);
				switchBroadcast.mAutoSyncState = SwitchBroadcast.OFF;
			}
		}
	}
}
