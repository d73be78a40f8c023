/*
 * Shows a short toast when a connectivity broadcast arrives and the activity finds no connection.
 */
package com.duowan.webapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.duowan.webapp.util.NetworkUtils;

/**
 * Tells the user when the main screen loses its network.
 */
class ConnectivityReceiver extends BroadcastReceiver {

	private final MainFragmentTabActivity activity;

	ConnectivityReceiver(MainFragmentTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The sticky broadcast delivered at registration is skipped, so merely registering while
		// offline shows no toast.
		if (!isInitialStickyBroadcast() && !NetworkUtils.isConnected(activity)) {
			Toast.makeText(activity, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
		}
	}
}
