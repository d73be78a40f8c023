/*
 * Passes each change of the volume bar to the music stream, using the bar's progress as the volume
 * index.
 */
package com.duowan.webapp.common.player;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * The volume bar sets the music stream's volume.
 */
class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final T5PlayerActivity activity;

    VolumeSeekListener(T5PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Flags 0 shows no system volume UI. This runs for changes made in code too, because
        // fromUser is not checked.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
