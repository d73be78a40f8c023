package com.duowan.webapp.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the favourites screen's refresh and delete tasks on the main thread.
 */
class CollectionHandler extends Handler {

	CollectionHandler(CollectionActivity activity) {
		super(Looper.getMainLooper());
	}
}
