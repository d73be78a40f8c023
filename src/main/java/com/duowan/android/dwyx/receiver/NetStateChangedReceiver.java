/*
 * Turns network broadcasts into app-level signals. When the Wi-Fi network state changes, the
 * connection state is posted to the default EventBus as a Boolean, so subscribers to Boolean
 * events receive it. On a general connectivity change, the receiver asks the system for the active
 * network and then checks whether Wi-Fi or mobile data is available.
 */
package com.duowan.android.dwyx.receiver;

import de.greenrobot.event.EventBus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.duowan.android.dwyx.DwyxApplication;

/**
 * 
 * 监听当前网络状态改变消息
 * 
 */
public class NetStateChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			NetworkInfo netWorkInfo = (NetworkInfo) intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO); // 获取网络状态对象
			// The boolean is autoboxed, and EventBus delivers it to subscribers by its Boolean
			// event type.
			EventBus.getDefault().post(netWorkInfo.isConnected());
		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// The connectivity service is looked up through the application context from
			// DwyxApplication, not the context passed to the receiver.
			ConnectivityManager manager = (ConnectivityManager) DwyxApplication.getAppContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = manager.getActiveNetworkInfo();
			if (activeInfo != null && activeInfo.isAvailable()) {
				NetworkInfo mobInfo = manager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiInfo = manager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// Wi-Fi is tested first, so it takes precedence when both network types are
				// available.
				if (wifiInfo != null && wifiInfo.isAvailable()) {

				} else if (mobInfo != null && mobInfo.isAvailable()) {

				}
			}
		}
	}
}
