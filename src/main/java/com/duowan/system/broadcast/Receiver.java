/*
 * Handles the system intents that SwitchBroadcast added to its filter (Wi-Fi, Bluetooth, hotspot,
 * screen on/off, airplane mode) and re-broadcasts each one under its own action. Every branch
 * compares the new state with a field cached on SwitchBroadcast, updates that field and sends only
 * on a change, so repeated system intents produce one broadcast.
 */
package com.duowan.system.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.duowan.system.network.WifiHotSpot;

class Receiver extends BroadcastReceiver {
	final SwitchBroadcast switchBroadcast;

	Receiver(SwitchBroadcast switchBroadcast) {
		this.switchBroadcast = switchBroadcast;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			// Wi-Fi forwards the raw WifiManager state (enabling, enabled, disabling and so on)
			// rather than ON/OFF, so listeners see each transition step.
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
			if (switchBroadcast.mWifiState != state) {
				switchBroadcast.mWifiState = state;
				switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_WIFI_CHANGED, switchBroadcast.mWifiState);
			}
		} else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
			// Bluetooth likewise forwards the raw BluetoothAdapter state. A missing extra yields
			// -1, which matches the initial UNKNOWN, so on a fresh instance it sends nothing.
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
			if (switchBroadcast.mBlueToothState != state) {
				switchBroadcast.mBlueToothState = state;
				switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_BLUETOOTH_CHANGED, switchBroadcast.mBlueToothState);
			}
		} else if (action.equals("android.net.wifi.WIFI_AP_STATE_CHANGED")) {
			// The hotspot intent's extras are ignored. The current state is queried again through
			// WifiHotSpot and reduced to ON or OFF.
			if (WifiHotSpot.isOn(context)) {
				if (switchBroadcast.mWifiHotspotState != SwitchBroadcast.ON) {
					switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_WIFI_HOTSPOT_CHANGED, SwitchBroadcast.ON);
					switchBroadcast.mWifiHotspotState = SwitchBroadcast.ON;
				}
			} else {
				if (switchBroadcast.mWifiHotspotState != SwitchBroadcast.OFF) {
					switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_WIFI_HOTSPOT_CHANGED, SwitchBroadcast.OFF);
					switchBroadcast.mWifiHotspotState = SwitchBroadcast.OFF;
				}
			}
		} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			if (switchBroadcast.mScreenState != SwitchBroadcast.OFF) {
				switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_SCREEN_CHANGED, SwitchBroadcast.OFF);
				switchBroadcast.mScreenState = SwitchBroadcast.OFF;
			}
		} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
			if (switchBroadcast.mScreenState != SwitchBroadcast.ON) {
				switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_SCREEN_CHANGED, SwitchBroadcast.ON);
				switchBroadcast.mScreenState = SwitchBroadcast.ON;
			}
		} else if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
			// The airplane intent carries its new value in the boolean "state" extra. When that
			// extra is absent it reads as false and is treated as OFF.
			boolean isEnabled = intent.getBooleanExtra("state", false);
			if (isEnabled) {
				if (switchBroadcast.mAirplaneState != SwitchBroadcast.ON) {
					switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_AIRPLANE_CHANGED, SwitchBroadcast.ON);
					switchBroadcast.mAirplaneState = SwitchBroadcast.ON;
				}
			} else {
				if (switchBroadcast.mAirplaneState != SwitchBroadcast.OFF) {
					switchBroadcast.sendOwnBroadcast(SwitchBroadcast.DW_ACTION_AIRPLANE_CHANGED, SwitchBroadcast.OFF);
					switchBroadcast.mAirplaneState = SwitchBroadcast.OFF;
				}
			}
		}
	}
}
