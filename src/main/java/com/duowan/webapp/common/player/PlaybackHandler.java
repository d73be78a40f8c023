/*
 * Plays a new stream on the looper thread given to it. When message 0 arrives, it first blocks
 * until the player state is idle, then sets the path, seeks to any saved position, shows the
 * buffering indicator and starts playback.
 */
package com.duowan.webapp.common.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the player's background thread: message 0 starts videoUrl at the saved position, after
 * waiting for the stream in play to complete.
 */
public class PlaybackHandler extends Handler {

    private final T5PlayerActivity activity;

    PlaybackHandler(T5PlayerActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != T5PlayerActivity.msgIdle) {
            return;
        }
        // The wait ends only when another thread calls notify on completionLock. Until then this
        // looper thread handles no other messages.
        synchronized (activity.completionLock) {
            if (activity.state != PlayerState.PLAYER_IDLE) {
                try {
                    activity.completionLock.wait();
                } catch (InterruptedException e) {
                    // An interrupt gives up the request without setting the path or starting
                    // playback.
                    return;
                }
            }
        }
        activity.videoView.setVideoPath(activity.videoUrl);
        // The seek happens before start, and only for a saved position above 0. The position is
        // then reset, so a later start begins at 0.
        if (activity.savedPosition > 0) {
            activity.videoView.seekTo(activity.savedPosition);
            T5PlayerActivity.resetSavedPosition(activity);
        }
        // Sent to the main-thread handler so the buffering view shows at 0% before the stream
        // begins.
        activity.eventHandler.sendEmptyMessage(MediaPlayer.MEDIA_INFO_BUFFERING_START);
        activity.videoView.start();
    }
}
