package com.duowan.webapp.common.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Rebuilds the news list once a table was read or a detail came (what is the type or the detail kind). */
class FragmentHandler extends Handler {
	private final NewsImpFragment fragment;

	FragmentHandler(NewsImpFragment fragment) {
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
