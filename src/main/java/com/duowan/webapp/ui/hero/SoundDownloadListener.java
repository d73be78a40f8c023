/*
 * Tracks one sound file's download in the adapter's state map under its name, and on completion
 * asks the fragment's handler to refresh the list.
 */
package com.duowan.webapp.ui.hero;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

/** One sound's download: downloading (false) from the start, downloaded (true) when done, forgotten on failure. */
class SoundDownloadListener<T> extends Listener<Void> {
    private final SoundListFragment fragment;
    private final String name;

    SoundDownloadListener(SoundListFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
        // Marked as downloading as soon as the listener is built, before any request runs.
        fragment.soundAdapter.getDownloadStates().put(name, false);
    }

    @Override
    public void onSuccess(Void response) {
        fragment.soundAdapter.getDownloadStates().put(name, true);
        fragment.handler.sendEmptyMessage(0);
    }

    @Override
    public void onError(NetroidError error) {
        // Removing the entry leaves the sound with no state at all, unlike the false of a running
        // download.
        fragment.soundAdapter.getDownloadStates().remove(name);
        fragment.handler.sendEmptyMessage(0);
    }
}
