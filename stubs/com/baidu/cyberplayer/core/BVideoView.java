// Stand-in for Baidu cyberplayer's BVideoView (a native video engine): plays any stream as a silent 60-second clip by the clock.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

public class BVideoView extends FrameLayout {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    /** Every stream lasts this many seconds. */
    static final int CLIP_SECONDS = 60;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnPlayingBufferCacheListener bufferListener;
    private String path;
    private boolean playing;
    /** A stream was started and has not completed or been stopped. */
    private boolean started;
    private int basePosition;
    private long startedAt;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            playing = false;
            started = false;
            basePosition = CLIP_SECONDS;
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    };

    public BVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both keys are ignored in this stub, whereas Baidu's player uses them to authorise playback.
     */
    public static void setAKSK(String ak, String sk) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener l) {
        bufferListener = l;
    }

    /**
     * The mode is ignored here; in Baidu's player it chooses between hardware and software
     * decoding.
     */
    public void setDecodeMode(int mode) {
    }

    public synchronized void setVideoPath(String path) {
        this.path = path;
        basePosition = 0;
        playing = false;
    }

    public synchronized void seekTo(double seconds) {
        basePosition = (int) Math.max(0, Math.min(CLIP_SECONDS, seconds));
        startedAt = SystemClock.uptimeMillis();
        if (playing) {
            scheduleCompletion();
        }
    }

    /** Buffers (701, percent, 702), prepares, plays; a missing local file is an error. */
    public void start() {
        final String p = path;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (p == null || (!p.contains("://") && !new File(p).exists())) {
                    if (errorListener != null) {
                        errorListener.onError(1, 0);
                    }
                    return;
                }
                if (infoListener != null) {
                    infoListener.onInfo(701, 0);
                }
                if (bufferListener != null) {
                    bufferListener.onPlayingBufferCache(50);
                    bufferListener.onPlayingBufferCache(100);
                }
                if (infoListener != null) {
                    infoListener.onInfo(702, 0);
                }
                synchronized (BVideoView.this) {
                    playing = true;
                    started = true;
                    startedAt = SystemClock.uptimeMillis();
                }
                scheduleCompletion();
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    private void scheduleCompletion() {
        main.removeCallbacks(completion);
        main.postDelayed(completion, (CLIP_SECONDS - basePosition) * 1000L);
    }

    public synchronized void pause() {
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
            main.removeCallbacks(completion);
        }
    }

    public synchronized void resume() {
        if (!playing && path != null) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    /** Stops the stream; like the engine, a stream that was on reports its completion. */
    public synchronized void stopPlayback() {
        boolean on = started;
        started = false;
        playing = false;
        basePosition = 0;
        main.removeCallbacks(completion);
        if (on) {
            main.post(completion);
        }
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    /** Seconds played. */
    public synchronized int getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        return (int) Math.min(CLIP_SECONDS, basePosition + (SystemClock.uptimeMillis() - startedAt) / 1000);
    }

    /** Seconds in all. */
    public int getDuration() {
        return path == null ? 0 : CLIP_SECONDS;
    }
}
