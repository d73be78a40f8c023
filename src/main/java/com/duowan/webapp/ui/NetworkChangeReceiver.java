/*
 * A receiver owned by PrefectureTabActivity. On each broadcast it gets, it checks connectivity
 * through NetworkUtils and shows a short toast when there is none.
 */
package com.duowan.webapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.duowan.webapp.R;
import com.duowan.webapp.util.NetworkUtils;

/**
 * Tells the user when the prefecture screen loses its network.
 */
class NetworkChangeReceiver extends BroadcastReceiver {

	private final PrefectureTabActivity activity;

	NetworkChangeReceiver(PrefectureTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// isInitialStickyBroadcast is true for the stored value delivered at registration, so the
		// toast only follows changes that happen after the receiver is registered.
		if (!isInitialStickyBroadcast() && !NetworkUtils.isConnected(activity)) {
			Toast.makeText(activity, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
		}
	}
}
