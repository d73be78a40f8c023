/*
 * Updates the player screen's widgets on the main thread in response to messages from the player
 * and its listeners. Idle and completion reset the controls to their stopped look. Prepared hides
 * the cover and play button. The progress message reschedules itself every 200 ms while the state
 * is prepared, and idle or a seek drag stops it by removing pending copies.
 */
package com.duowan.webapp.common.player;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.duowan.webapp.R;

/**
 * The player screen's main-thread events: 0 idle, 1 prepared, 2 progress, 3 hide controls,
 * 4 buffer percent, 5 hide tip, 6 completed, 701/702 buffering start/end.
 */
class PlayerEventHandler extends Handler {

    private final T5PlayerActivity activity;

    PlayerEventHandler(T5PlayerActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Unless the state is prepared, completion falls through into the idle case below and
            // resets the screen the same way.
            case T5PlayerActivity.msgCompleted:
                // A completion that comes after the next stream is prepared (a definition switch) is the old one's.
                if (activity.state == PlayerState.PLAYER_PREPARED) {
                    break;
                }
            case T5PlayerActivity.msgIdle:
                // Removing the pending progress messages stops the 200 ms loop, so the bar stays
                // at the 0 set next.
                removeMessages(T5PlayerActivity.msgUpdateProgress);
                activity.progressSeekBar.setProgress(0);
                T5PlayerActivity.setTimeText(activity.currentTimeText, 0);
                activity.controlbarPlayButton.setImageResource(R.drawable.media_icon_play_portrait);
                activity.playButton.setImageResource(R.drawable.play_btn_style);
                activity.playButton.setVisibility(View.VISIBLE);
                activity.cacheProgressView.setVisibility(View.GONE);
                break;
            case T5PlayerActivity.msgPrepared:
                activity.coverImage.setVisibility(View.GONE);
                activity.playButton.setVisibility(View.GONE);
                activity.controlbarPlayButton.setImageResource(R.drawable.media_icon_pause_portrait);
                activity.cacheProgressView.setVisibility(View.GONE);
                break;
            case T5PlayerActivity.msgUpdateProgress:
                // Once the state leaves prepared, the loop stops because the message is not sent
                // again.
                if (activity.state == PlayerState.PLAYER_PREPARED) {
                    int duration = activity.videoView.getDuration();
                    int position = activity.videoView.getCurrentPosition();
                    // The bar's max is the duration in ms, so the thumb sits at position/duration.
                    // For example, 30000 of 120000 puts it a quarter of the way along.
                    activity.progressSeekBar.setMax(duration);
                    activity.progressSeekBar.setProgress(position);
                    T5PlayerActivity.setTimeText(activity.totalTimeText, duration);
                    T5PlayerActivity.setTimeText(activity.currentTimeText, position);
                    sendEmptyMessageDelayed(T5PlayerActivity.msgUpdateProgress, 200);
                }
                break;
            case T5PlayerActivity.msgHideControls:
                // The controls hide only when all four checks hold. If any fails, for example
                // while paused or in portrait, enableAutoHide is called instead.
                if (activity.autoHideAllowed && activity.controlsVisible && activity.videoView.isPlaying()
                        && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.setControlsVisible(false);
                } else {
                    T5PlayerActivity.enableAutoHide(activity);
                }
                break;
            case T5PlayerActivity.msgBufferCache:
                // arg1 is a percent. For example, 45 shows the view at 45, and 100 or more hides
                // it.
                activity.cacheProgressView.setProgress(msg.arg1);
                activity.cacheProgressView.setVisibility(msg.arg1 < 100 ? View.VISIBLE : View.GONE);
                break;
            case T5PlayerActivity.msgHideTips:
                activity.tipsText.setVisibility(View.GONE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                activity.cacheProgressView.setProgress(0);
                activity.cacheProgressView.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                activity.cacheProgressView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
