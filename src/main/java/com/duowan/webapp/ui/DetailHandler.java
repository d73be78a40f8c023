package com.duowan.webapp.ui;

import android.os.Handler;
import android.os.Looper;

/** The video detail screen's main-thread handler. */
class DetailHandler extends Handler {

	DetailHandler(VideoDetailActivity activity) {
		super(Looper.getMainLooper());
	}
}
