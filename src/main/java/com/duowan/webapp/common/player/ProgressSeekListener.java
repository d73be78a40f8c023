/*
 * Lets the user drag the progress bar. While the thumb moves, the time text follows it and the 200
 * ms update loop is paused. On release the player seeks to the thumb and the loop starts again.
 */
package com.duowan.webapp.common.player;

import android.widget.SeekBar;

/**
 * Dragging the progress bar shows the time under the thumb and seeks there when let go.
 */
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final T5PlayerActivity activity;

    ProgressSeekListener(T5PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the user's drags count. The update loop's own setProgress calls are ignored here.
        if (fromUser) {
            activity.seekTarget = progress;
            T5PlayerActivity.setTimeText(activity.currentTimeText, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Without this, pending update messages would pull the thumb back to the playing position
        // while the user drags it.
        activity.eventHandler.removeMessages(T5PlayerActivity.msgUpdateProgress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.videoView.seekTo(seekBar.getProgress());
        // This restarts the update loop, which continues only while the state is prepared.
        activity.eventHandler.sendEmptyMessage(T5PlayerActivity.msgUpdateProgress);
    }
}
