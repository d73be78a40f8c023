package com.duowan.webapp.ui.fragment;

import android.widget.TextView;

import com.duowan.webapp.R;

/** The offline run is over: the progress goes, and the activity's button offers to update again. */
class DownloadFinishTask implements Runnable {
	private final OffineHeadLineFragment fragment;

	DownloadFinishTask(OffineHeadLineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.hideProgress();
		if (fragment.getActivity() != null) {
			((TextView) fragment.getActivity().findViewById(R.id.right_text)).setText(R.string.updata);
		}
	}
}
