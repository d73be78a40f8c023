package com.duowan.webapp.common.player;

import android.content.pm.ActivityInfo;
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
        T5PlayerActivity a = activity;
        switch (msg.what) {
            case 6:
                // A completion that comes after the next stream is prepared (a definition switch) is the old one's.
                if (a.state == PlayerState.PLAYER_PREPARED) {
                    break;
                }
            case 0:
                removeMessages(2);
                a.progressSeekBar.setProgress(0);
                T5PlayerActivity.setTimeText(a.currentTimeText, 0);
                a.controlbarPlayButton.setImageResource(R.drawable.media_icon_play_portrait);
                a.playButton.setImageResource(R.drawable.play_btn_style);
                a.playButton.setVisibility(View.VISIBLE);
                a.cacheProgressView.setVisibility(View.GONE);
                break;
            case 1:
                a.coverImage.setVisibility(View.GONE);
                a.playButton.setVisibility(View.GONE);
                a.controlbarPlayButton.setImageResource(R.drawable.media_icon_pause_portrait);
                a.cacheProgressView.setVisibility(View.GONE);
                break;
            case 2:
                if (a.state == PlayerState.PLAYER_PREPARED) {
                    int duration = a.videoView.getDuration();
                    int position = a.videoView.getCurrentPosition();
                    a.progressSeekBar.setMax(duration);
                    a.progressSeekBar.setProgress(position);
                    T5PlayerActivity.setTimeText(a.totalTimeText, duration);
                    T5PlayerActivity.setTimeText(a.currentTimeText, position);
                    sendEmptyMessageDelayed(2, 200);
                }
                break;
            case 3:
                if (a.autoHideAllowed && a.controlsVisible && a.videoView.isPlaying()
                        && a.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    a.setControlsVisible(false);
                } else {
                    T5PlayerActivity.enableAutoHide(a);
                }
                break;
            case 4:
                a.cacheProgressView.setProgress(msg.arg1);
                a.cacheProgressView.setVisibility(msg.arg1 < 100 ? View.VISIBLE : View.GONE);
                break;
            case 5:
                a.tipsText.setVisibility(View.GONE);
                break;
            case 701:
                a.cacheProgressView.setProgress(0);
                a.cacheProgressView.setVisibility(View.VISIBLE);
                break;
            case 702:
                a.cacheProgressView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
