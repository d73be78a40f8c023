package com.duowan.webapp.framework.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * The list page's main-thread handler; the banner pager turns its pages by itself.
 */
class BannerHandler extends Handler {

	BannerHandler(BaseSubModuleFragment fragment) {
		super(Looper.getMainLooper());
	}
}
