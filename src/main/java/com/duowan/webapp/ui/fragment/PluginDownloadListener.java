/*
 * Drives the plugin download dialog held in fragment.progressDialog. Creating the listener shows
 * the dialog, progress updates its bar and percent text, and a failure shows a toast. The finish
 * callback dismisses the dialog and clears the field.
 */
package com.duowan.webapp.ui.fragment;

import android.widget.Toast;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.webapp.R;

/**
 * Shows the plugin download's progress; at its end the dialog closes.
 */
class PluginDownloadListener extends Listener<Void> {

	private final LiveTemplateFragment fragment;

	PluginDownloadListener(LiveTemplateFragment fragment) {
		this.fragment = fragment;
		if (fragment.progressDialog != null) {
			fragment.progressDialog.show();
		}
	}

	@Override
	public void onProgressChange(long fileSize, long downloadedSize) {
		// Nothing is updated once the dialog is gone or when fileSize is 0 or less, which also
		// avoids dividing by zero; for example, 512 of 2048 bytes shows 25%.
		if (fragment.progressDialog != null && fileSize > 0) {
			int percent = (int) (downloadedSize * 100 / fileSize);
			fragment.progressBar.setProgress(percent);
			fragment.progressMessage.setText(percent + "%");
		}
	}

	@Override
	public void onError(NetroidError error) {
		if (fragment.isAdded()) {
			Toast.makeText(fragment.getActivity(), R.string.kw_download_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFinish() {
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
			fragment.progressDialog = null;
		}
	}
}
