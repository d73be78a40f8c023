package com.duowan.webapp.logic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.webapp.ui.OfflineDialogActivity;
import com.duowan.webapp.util.NetworkUtils;

/**
 * The offline download's broadcasts: start, cancel and continue from the screens, and network
 * changes (a run stops on a mobile network, where the network-changed dialog offers to go on, and
 * is scheduled again off it).
 */
class OfflineDownloadReceiver extends BroadcastReceiver {

	private final OfflineDownloadService service;

	OfflineDownloadReceiver(OfflineDownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.duowan.webapp.offline_start".equals(action)) {
			OfflineDownloadService.scheduleNow(service);
		} else if ("com.duowan.webapp.offline_cancel".equals(action)) {
			OfflineDownloadService.cancelAllDownloads(service);
		} else if ("com.duowan.webapp.offline_continue".equals(action)) {
			OfflineDownloadService.resumeDownloads(service);
		} else if (NetworkUtils.isMobileNetwork(context)) {
			if (OfflineDownloadService.downloading) {
				OfflineDownloadService.cancelAllDownloads(service);
				context.startActivity(new Intent(context, OfflineDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		} else {
			service.scheduleDownload(30L, false);
		}
	}
}
