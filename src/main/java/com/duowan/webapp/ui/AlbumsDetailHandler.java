package com.duowan.webapp.ui;

import android.os.Handler;
import android.os.Looper;

/** The gallery screen's main-thread handler. */
class AlbumsDetailHandler extends Handler {

	AlbumsDetailHandler(AlbumsDetailActivity activity) {
		super(Looper.getMainLooper());
	}
}
