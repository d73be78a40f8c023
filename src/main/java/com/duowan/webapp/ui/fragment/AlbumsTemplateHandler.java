package com.duowan.webapp.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** Hides the album list's "done" notice some time after a refresh showed it. */
class AlbumsTemplateHandler extends Handler {
	private final AlbumsTemplateFragment fragment;

	AlbumsTemplateHandler(AlbumsTemplateFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.doneToastView != null) {
			fragment.doneToastView.setVisibility(View.GONE);
		}
	}
}
