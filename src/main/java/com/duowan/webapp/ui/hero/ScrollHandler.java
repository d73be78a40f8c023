package com.duowan.webapp.ui.hero;

import android.os.Handler;
import android.os.Looper;

/** The skin screen's main-thread handler for its auto-scroll. */
class ScrollHandler extends Handler {
    ScrollHandler(LolBoxHeroSkinActivity activity) {
        super(Looper.getMainLooper());
    }
}
