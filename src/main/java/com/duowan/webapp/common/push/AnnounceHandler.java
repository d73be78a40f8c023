package com.duowan.webapp.common.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Rebuilds the list once the table was read or a detail came. */
class AnnounceHandler extends Handler {
	private final AnnounceFragment fragment;

	AnnounceHandler(AnnounceFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() != null) {
			fragment.notifyDataChanged();
		}
	}
}
