/*
 * Drives an Android MediaPlayer that renders a local file path or network URL into a SurfaceView,
 * optionally mirroring progress on a SeekBar and reporting events to a PlayerListener. setupView
 * needs a non-null url and creates the player and surface callbacks; load then runs PrepareThread,
 * which resets the player, sets the data source and calls the blocking prepare off the calling
 * thread. onPrepared starts playback and seeks back to any position saved by pause or stop. The
 * started flag stays false until a positive video size arrives; then the listener is told and a
 * ProgressTicker loop posts once a second through UiHandler.
 */
package com.duowan.android.dwyx.prefs;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.SeekBar;

import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;

public class VideoPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback,
		SeekBar.OnSeekBarChangeListener {

	private final String tag = getClass().getSimpleName();
	private MediaPlayer mediaPlayer;
	private String url;
	private SurfaceView surfaceView;
	private SeekBar seekBar;
	/**
	 * Set on the first positive video size and cleared by load and onCompletion; start only
	 * notifies onStart and launches a ticker while it is true.
	 */
	private boolean started = false;
	private Context context;
	private PlayerListener listener;
	/**
	 * Created only by setupView when a SeekBar is present; otherwise it stays null and a Thread
	 * given it runs nothing.
	 */
	private ProgressTicker progressTicker;

	/**
	 * Handlers bind to the constructing thread's Looper, so the constructor must run on a thread
	 * that has one, and progress updates run there.
	 */
	private UiHandler progressHandler;
	private EmptyHandler errorHandler;

	private boolean fullScreen = false;
	private int videoWidth;
	private int videoHeight;
	/**
	 * When true, surfaceCreated launches a fresh PrepareThread once the surface is usable.
	 */
	private boolean pendingPrepare = false;
	/**
	 * Playback position in ms saved by pause and stop; onPrepared seeks to it when positive.
	 */
	private int position;

	public VideoPlayer(Context context) {
		this(null, null, null, context);
	}

	public VideoPlayer(String url, Context context) {
		this(url, null, null, context);
	}

	public VideoPlayer(String url, SurfaceView view, Context context) {
		this(url, view, null, context);
	}

	public VideoPlayer(SurfaceView view, SeekBar seekBar, Context context) {
		this(null, view, seekBar, context);
	}

	public VideoPlayer(String url, SurfaceView view, SeekBar seekBar, Context context) {

		this.context = context;
		this.url = url;
		this.surfaceView = view;
		this.seekBar = seekBar;

		progressHandler = new UiHandler(this);
		errorHandler = new EmptyHandler(this);
	}

	/**
	 * Must run after url and a SurfaceView are set; with a null url it only logs and creates no
	 * player.
	 */
	public void setupView() {
		if (this.url != null) {

			if (seekBar != null) {
				progressTicker = new ProgressTicker();
				seekBar.setOnSeekBarChangeListener(VideoPlayer.this);
			}

			initPlayer();

			// Registering as the holder callback lets surfaceCreated attach the display and
			// surfaceDestroyed stop playback.
			surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surfaceView.getHolder().setKeepScreenOn(true);
			surfaceView.getHolder().addCallback(VideoPlayer.this);

			surfaceView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Logger.printDebug(tag, "click");
					if (listener != null) {
						listener.onSurfaceClick();
					}
				}
			});

		} else {
			Logger.printDebug(tag, "url can not be null");
		}
	}

	private void initPlayer() {
		mediaPlayer = new MediaPlayer();

		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
	}

	/**
	 * Resets started so the next positive size event counts as the first frame, rebuilds the
	 * player through setupView if release nulled it, then prepares on a new thread.
	 */
	public void load() {
		started = false;
		if (mediaPlayer == null) {
			setupView();
		}
		if (this.url != null) {
			PrepareThread thread = new PrepareThread();
			thread.start();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public void start() {
		
		Logger.printDebug(tag, "start");
		// An IllegalStateException from start, such as before preparation ends, is logged and an
		// empty message goes to errorHandler instead of propagating.
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			try {
				mediaPlayer.start();
			} catch (IllegalStateException e) {
				Logger.printDebug(tag, e.toString());
				errorHandler.sendEmptyMessage(0);
			}
			// Only a start after playback has begun notifies onStart and launches a ticker here;
			// the first start leaves that to onVideoSizeChanged.
			if (started) {
				if (listener != null) {
					listener.onStart();
				}
				Thread thread = new Thread(progressTicker);
				thread.start();
			}
		}
	}

	public void seekTo(int msec) {
		Logger.printDebug(tag, "seekTo");
		// Requests outside 0 to duration-1 are ignored. The SeekBar scale uses long math: max
		// 1000, msec 3,000,000, duration 6,000,000 gives 500 without overflowing int.
		if (msec >= 0 && msec < mediaPlayer.getDuration()) {
			mediaPlayer.seekTo(msec);

			int duration = mediaPlayer.getDuration();
			if (seekBar != null) {
				int maxProgress = seekBar.getMax();
				seekBar.setProgress(duration > 0 ? (int) ((long) maxProgress * msec / duration) : 0);
			}
		}
	}

	public void pause() {
		Logger.printDebug(tag, "pause");
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				position = mediaPlayer.getCurrentPosition();
				if (listener != null) {
					listener.onPause();
				}
			}
		}
	}

	public void stop() {
		Logger.printDebug(tag, "stop");
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				position = mediaPlayer.getCurrentPosition();
				if (listener != null) {
					listener.onStop();
				}
			}
		}
	}

	public void release() {
		Logger.printDebug(tag, "destroy");
		if (mediaPlayer != null) {
			try {
				// stop can throw in some player states; release still runs and the field is nulled
				// so load rebuilds the player.
				mediaPlayer.stop();
			} catch (Exception e) {
				// errors while stopping the player are ignored
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger.printDebug(tag, "surfaceCreated");
		Surface surface = holder.getSurface();
		if (surface != null) {
			// Below API level 14 the surface is used without checking isValid.
			boolean isSurfaceValid = Build.VERSION.SDK_INT < 14;
			if (surface.isValid() || isSurfaceValid) {
				mediaPlayer.setDisplay(holder);
				if (pendingPrepare) {
					PrepareThread thread = new PrepareThread();
					thread.start();
				}
			}
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Logger.printDebug(tag, "surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.printDebug(tag, "surfaceDestroyed");
		if (mediaPlayer != null) {
			// Going through stop saves the position and fires onStop before the surface
			// disappears.
			if (mediaPlayer.isPlaying()) {
				stop();
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Logger.printDebug(tag, "prepared");
		if (mediaPlayer != null) {
			start();
			if (position > 0) {
				seekTo(position);
			}
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Logger.printDebug(tag, "onBufferingUpdate:%" + percent);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Logger.printDebug(tag, "onVideoSizeChanged:" + "width" + width + ", height:" + height);
		// A zero width or height is ignored.
		if (width > 0 && height > 0) {
			if (!started) {
				// started flips even without a listener, but the ticker thread and the onStart and
				// onVideoReady calls happen only when one is set.
				started = true;
				if (listener != null) {
					Logger.printDebug(tag, "really start play");
					Thread thread = new Thread(progressTicker);
					thread.start();
					listener.onStart();
					listener.onVideoReady();
				}
			}
			videoWidth = width;
			videoHeight = height;
			adjustSurfaceSize(fullScreen);
		}

	}

	/**
	 * Fits the video inside a box keeping its aspect ratio: full screen uses the longer screen
	 * side as width and the shorter as height, otherwise the screen width and the view's current
	 * height. Dividing both sides by the larger ratio makes one side fill its bound. Example:
	 * video 640x360 in a 720x400 box gives ratios 0.889 and 0.9, so the surface becomes
	 * ceil(711.1)=712 by 400.
	 */
	public void adjustSurfaceSize(boolean isFullSrceen) {
		fullScreen = isFullSrceen;
		int maxWidth, maxHeight;
		if (isFullSrceen) {
			maxWidth = Math.max(AppConstants.SCREEN_HEIGHT, AppConstants.SCREEN_WIDTH);
			maxHeight = Math.min(AppConstants.SCREEN_HEIGHT, AppConstants.SCREEN_WIDTH);
		} else {
			maxWidth = AppConstants.SCREEN_WIDTH;
			maxHeight = surfaceView.getHeight();
		}
		float ratioWidth = (float) videoWidth / maxWidth;
		float ratioHeight = (float) videoHeight / maxHeight;
		float ratio = Math.max(ratioWidth, ratioHeight);
		int toWidth = (int) Math.ceil(videoWidth / ratio);
		int toHeight = (int) Math.ceil(videoHeight / ratio);
		ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
		layoutParams.width = toWidth;
		layoutParams.height = toHeight;
		surfaceView.setLayoutParams(layoutParams);

		Logger.printDebug(tag, "surfaceViewSize:" + "width" + toWidth + ", height:" + toHeight);

	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		Logger.printDebug(tag, "onSeekComplete");
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Logger.printDebug(tag, "onInfo");
		switch (what) {
		default:
			// Every info event is reported as not handled.
			return false;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Logger.printDebug(tag, "onCompletion");
		// Clearing started means a later start call does not notify onStart or launch a ticker by
		// itself.
		started = false;
		if (listener != null) {
			listener.onCompletion();
		}
		if (seekBar != null) {
			seekBar.setProgress(seekBar.getMax());
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.printDebug(tag, "onError");
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED: {
			Logger.printDebug("Play Error:", "MEDIA_ERROR_SERVER_DIED");
			errorHandler.sendEmptyMessage(0);
			break;
		}
		case MediaPlayer.MEDIA_ERROR_UNKNOWN: {
			Logger.printDebug("Play Error:", "MEDIA_ERROR_UNKNOWN");
			errorHandler.sendEmptyMessage(0);
			break;
		}
		default:
			errorHandler.sendEmptyMessage(0);
			break;
		}
		// Returning false tells MediaPlayer the error was not handled, so it then calls
		// onCompletion as well.
		return false;
	}

	class PrepareThread extends Thread {
		public PrepareThread() {
		}

		@Override
		public void run() {
			Message msg = Message.obtain();
			try {
				Logger.printDebug(tag, "prepare for " + url);
				if (mediaPlayer == null) {
					initPlayer();
				}
				// reset returns the player to idle so a new data source can be set even after
				// earlier use.
				mediaPlayer.reset();

				// Anything not an http or https URL is treated as a file path and passed by file
				// descriptor; MediaPlayer permits closing the stream once setDataSource returns.
				if (!URLUtil.isNetworkUrl(url)) {
					File file = new File(url);
					FileInputStream fis = new FileInputStream(file);
					try {
						mediaPlayer.setDataSource(fis.getFD());
					} finally {
						fis.close();
					}
				} else {
					mediaPlayer.setDataSource(context, Uri.parse(url));
				}
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDisplay(surfaceView.getHolder());
				mediaPlayer.setScreenOnWhilePlaying(true);
				// prepare blocks until ready, which is why this runs on its own thread; onPrepared
				// follows on success.
				mediaPlayer.prepare();
			} catch (Exception e) {
				msg.what = 2;
				Logger.printDebug(tag, e.toString());
				errorHandler.sendEmptyMessage(0);
			}
			super.run();
		}
	}

	/**
	 * Does nothing unless playing. Example: max 1000, position 45,000, duration 180,000 gives
	 * progress 250.
	 */
	private void updateProgress() {
		if (isPlaying()) {
			int duration = mediaPlayer.getDuration();
			int currentPosition = mediaPlayer.getCurrentPosition();
			if (listener != null) {
				listener.onSeek(currentPosition);
			}

			if (seekBar != null) {
				int maxProgress = seekBar.getMax();
				seekBar.setProgress(duration > 0 ? (int) ((long) maxProgress * currentPosition / duration) : 0);
			}
		}
	}

	class ProgressTicker implements Runnable {

		@Override
		public void run() {
			// Each tick requests one update, then reschedules itself one second later on the
			// handler only while playing, so the loop ends when playback stops.
			progressHandler.sendMessage(Message.obtain());
			if (isPlaying()) {
				progressHandler.postDelayed(progressTicker, 1000);
			}
		}
	}

	static class UiHandler extends Handler {
		/**
		 * The weak reference does not keep the player reachable, so pending ticks do nothing once
		 * it has been collected.
		 */
		WeakReference<VideoPlayer> ref;

		UiHandler(VideoPlayer player) {
			ref = new WeakReference<VideoPlayer>(player);
		}

		@Override
		public void handleMessage(Message msg) {
			if (ref.get() != null) {
				ref.get().updateProgress();
			}
		}
	}

	static class EmptyHandler extends Handler {
		WeakReference<VideoPlayer> ref;

		EmptyHandler(VideoPlayer player) {
			ref = new WeakReference<VideoPlayer>(player);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Logger.printDebug(tag, "onStopTrackingTouch");

		// Maps the bar back to milliseconds: progress 250 of max 1000 with duration 200,000 seeks
		// to 50,000; long math avoids int overflow.
		int position = (int) ((long) this.seekBar.getProgress() * mediaPlayer.getDuration() / this.seekBar.getMax());
		mediaPlayer.seekTo(position);
	}

	public void setSurfaceView(SurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}

	public void setSeekBar(SeekBar seekBar) {
		this.seekBar = seekBar;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}

	/**
	 * onSeek receives the current position in ms on every progress tick.
	 */
	public static interface PlayerListener {
		public void onStart();

		public void onSeek(int seek);

		public void onPause();

		public void onStop();

		public void onCompletion();

		public void onSurfaceClick();

		public void onVideoReady();
	}

	public int getCurrentPosition() {
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	/**
	 * Set before the surface is created so surfaceCreated starts preparation.
	 */
	public void setPendingPrepare(boolean pendingPrepare) {
		this.pendingPrepare = pendingPrepare;
	}

}
