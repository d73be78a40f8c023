package com.duowan.webapp.ui.hero;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Refreshes the sound list on the main thread when a download state changes. */
class SoundHandler extends Handler {
    private final SoundListFragment fragment;

    SoundHandler(SoundListFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.soundAdapter != null) {
            fragment.soundAdapter.notifyDataSetChanged();
        }
    }
}
