/*
 * Wraps a VideoPlayer around a surface and seek bar, with top and bottom control bars, title,
 * duration, elapsed time and buttons for back, collect, share, download, play and full screen.
 * setUpData or setUpLocalData binds a video once per vid. For online data it first checks for a
 * finished download, so a local file plays instead of the stream, and it starts loading only when
 * the network check or the allow_play_video preference permits. The fields playing,
 * userConfirmedPlay and localFileExists, shared by the play, resume and confirm paths, decide
 * whether a tap starts, loads or asks for confirmation. Surface taps slide both bars in or out,
 * and a five-second countdown hides them again.
 */
package com.duowan.android.dwyx.video.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.api.data.BooleanData;
import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.io.DateFormatUtil;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.prefs.DownloadHelper;
import com.duowan.android.dwyx.prefs.DwAlertDialog;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.prefs.StoragePaths;
import com.duowan.android.dwyx.prefs.VideoPlayer;
import com.duowan.android.dwyx.share.ShareActivity;
import com.duowan.android.dwyx.view.BaseProgressView;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.webapp.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerView extends BaseProgressView {

    private SurfaceView surfaceView;

    /**
     * Created in initViews. It drives playback and reports back through PlayerEventListener.
     */
    private VideoPlayer playerController;

    private Video2 videoInfo;

    private ImageView thumbnailView;

    private TextView titleView;

    private TextView durationView;

    private TextView playTimeView;

    private View topBar, bottomBar;

    private Context context;

    /**
     * Set by setUpLocalData. It makes the back button finish the activity even in landscape.
     */
    private boolean localMode = false;

    private ImageView playButton;

    private SeekBar seekBar;

    /**
     * True when a download task exists for the current vid, done or not. It is set by
     * updateDownloadState and by a successful enqueue, and onDownloadClick uses it to refuse a
     * second download.
     */
    private boolean downloaded;

    /**
     * Cancelled and cleared by release and stopPlayback; startProgressTimer is what creates it.
     */
    private Timer progressTimer;

    private ImageView fullScreenButton;

    /**
     * Current auto-hide countdown. resetHideTimer cancels it before starting a new one, so only
     * one is pending.
     */
    private CountDownTimer hideControlsTimer;

    /**
     * True once the current video has been handed to the player by load(), or by setUpLocalData.
     * While it is set, play taps call start() instead of load(). It does not mean the video is
     * running; isPlaying() reports that.
     */
    private boolean playing;

    /**
     * Set when the user accepts the play confirmation dialog. From then on the play, resume and
     * pause-for-confirm paths stop asking.
     */
    private boolean userConfirmedPlay;

    /**
     * True only when updateDownloadState found a finished task with its file present. It lets
     * playback skip the network checks.
     */
    private boolean localFileExists;

    @SuppressLint("InflateParams")
    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and added with explicit params, so here the layout fills the
        // width and wraps its height.
        View view = inflater.inflate(R.layout.video_player_view, null);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        initViews();
    }

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    private void initViews() {
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        surfaceView = (SurfaceView) findViewById(R.id.mSurfaceView);
        bottomBar = findViewById(R.id.rl_bottom_bar);
        topBar = findViewById(R.id.rl_top_bar);
        titleView = (TextView) findViewById(R.id.tv_title);
        playTimeView = (TextView) findViewById(R.id.tv_play_time);
        durationView = (TextView) findViewById(R.id.tv_duration);
        // The player needs the surface and seek bar found just above, so those findViewById calls
        // must come first.
        playerController = new VideoPlayer(surfaceView, seekBar, getContext());
        playerController.setListener(new PlayerEventListener());
        ClickHandler handler = new ClickHandler();
        findViewById(R.id.iv_back).setOnClickListener(handler);
        findViewById(R.id.iv_collect).setOnClickListener(handler);
        findViewById(R.id.iv_share).setOnClickListener(handler);
        playButton = (ImageView) findViewById(R.id.iv_play);
        playButton.setOnClickListener(handler);
        findViewById(R.id.fl_download).setOnClickListener(handler);
        fullScreenButton = (ImageView) findViewById(R.id.iv_full_screen);
        fullScreenButton.setOnClickListener(handler);
        thumbnailView = (ImageView) findViewById(R.id.iv_thumbnail);
    }

    public void setLandscape(boolean isLandscape) {
        playerController.setFullScreen(isLandscape);
    }

    public void setUpData(final Video2 video) {
        if (video != null) {
            // Binds only when the vid changes, so repeating a call with the same vid leaves
            // playback and views untouched. For example, vid 5 then vid 5 again does nothing,
            // while vid 5 then 6 rebinds.
            if (videoInfo == null || videoInfo.getVid() != video.getVid()) {
                // Shows the loading overlay; PlayerEventListener.onStart hides it once playback
                // begins.
                findViewById(R.id.rl_progress_bar).setVisibility(View.VISIBLE);
                videoInfo = video;
                ImageLoader.getInstance().display(video.getThumbnail(), thumbnailView);
                if (!TextUtils.isEmpty(video.getTitle())) {
                    titleView.setText(video.getTitle());
                }
                durationView.setText(String.format(getResources().getString(R.string.duration_format_time),
                        DateFormatUtil.formatDuration(video.getDuration())));
                playTimeView.setText(getResources().getString(R.string.start_play_time));
                findViewById(R.id.iv_collect).setSelected(videoInfo.isCollected());
                // Must run before the branch below, because it sets localFileExists and the local
                // path that playback relies on: a finished local copy plays from the file.
                updateDownloadState();
                playerController.setUrl(localFileExists ? videoInfo.getLocalPath() : videoInfo.getDownloadUrl());
                // A local copy always loads. Otherwise loading starts when the network check
                // passes or allow_play_video is set. If neither holds, the player only sets up its
                // view and playing stays false, so the first play tap goes through
                // togglePlayPause's checks.
                if (localFileExists) {
                    playerController.load();
                    playing = true;
                } else if (DwyxApplication.getInstance().isNetworkConnected()
                        || PreferenceStore.getBoolean("allow_play_video")) {
                    playerController.load();
                    playing = true;
                } else {
                    playerController.setupView();
                    playing = false;
                }
            }
        }
    }

    public void pausePlayback() {
        playerController.setupView();
    }

    public void setLocalMode() {
        findViewById(R.id.iv_collect).setVisibility(View.GONE);
        findViewById(R.id.iv_share).setVisibility(View.GONE);
        findViewById(R.id.fl_download).setVisibility(View.GONE);
        findViewById(R.id.iv_full_screen).setVisibility(View.GONE);
        // Hides the buttons that only make sense online; setUpLocalData is the data setup that
        // goes with this mode.
        playerController.setPendingPrepare(true);
    }

    public void setUpLocalData(Video2 video) {
        // Set before the null check, so even a null video switches the back-button behaviour.
        localMode = true;
        if (video != null) {
            if (videoInfo == null || videoInfo.getVid() != video.getVid()) {
                findViewById(R.id.rl_progress_bar).setVisibility(View.VISIBLE);
                videoInfo = video;
                ImageLoader.getInstance().display(video.getThumbnail(), thumbnailView);
                // Uses getDownloadUrl as the source and only sets up the view without load(), yet
                // marks playing true. A later play tap therefore takes the start() branch rather
                // than load() once its checks pass.
                playerController.setUrl(videoInfo.getDownloadUrl());
                playerController.setupView();
                playing = true;
                if (!TextUtils.isEmpty(video.getTitle())) {
                    titleView.setText(video.getTitle());
                }
                durationView.setText(String.format(getResources().getString(R.string.duration_format_time),
                        DateFormatUtil.formatDuration(video.getDuration())));
                playTimeView.setText(getResources().getString(R.string.start_play_time));
                findViewById(R.id.iv_collect).setSelected(videoInfo.isCollected());
            }
        }
    }

    private void updateDownloadState() {
        // Reset first, so a true value left over from the previous video does not carry over.
        localFileExists = false;
        downloaded = DownloadHelper.getInstance().hasTask(videoInfo.getVid());
        if (downloaded) {
            boolean done = DownloadHelper.getInstance().isTaskDone(videoInfo.getVid());
            // The file name is the URL's last segment including its slash: a URL ending in
            // /clip.mp4 gives the video directory plus "/clip.mp4". startDownload builds the same
            // path.
            String videoPath = StoragePaths.getVideoDir()
                    + videoInfo.getDownloadUrl().substring(videoInfo.getDownloadUrl().lastIndexOf("/"));
            File videoFile = new File(videoPath);
            // A local copy counts only when the task is done and the file is present. A task still
            // running leaves the icon as it was and localFileExists false.
            if (done && videoFile.exists()) {
                localFileExists = true;
                videoInfo.setLocalPath(videoFile.getAbsolutePath());
                findViewById(R.id.iv_downloaded_icon).setVisibility(View.VISIBLE);
            }
        } else {
            // Only a missing task hides the downloaded icon. A done task whose file is missing
            // falls through the branch above and leaves the icon unchanged.
            findViewById(R.id.iv_downloaded_icon).setVisibility(View.GONE);
        }
    }

    private class PlayerEventListener implements VideoPlayer.PlayerListener {

        @Override
        public void onStart() {
            // Hides the loading overlay and marks the play button as playing through its selected
            // state; onPause, onStop and onCompletion clear that state.
            findViewById(R.id.rl_progress_bar).setVisibility(View.INVISIBLE);
            playButton.setEnabled(true);
            playButton.setSelected(true);
        }

        @Override
        public void onSeek(int progress) {
            // Ignores the progress argument and reads the player's position in milliseconds,
            // dividing by 1000: 65000 ms becomes 65 seconds before formatting. The text is set
            // through runOnUiThread so it lands on the UI thread whichever thread calls this,
            // which needs the context to be an Activity.
            final String time = DateFormatUtil.formatDuration(playerController.getCurrentPosition() / 1000);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playTimeView.setText(time);
                }
            });
        }

        @Override
        public void onPause() {
            playButton.setSelected(false);
        }

        @Override
        public void onStop() {
            playButton.setSelected(false);
        }

        @Override
        public void onCompletion() {
            playButton.setSelected(false);
        }

        @Override
        public void onSurfaceClick() {
            // Each surface tap slides the bars in or out and restarts the five-second hide
            // countdown.
            toggleControls();
            resetHideTimer();
        }

        @Override
        public void onVideoReady() {
            // Reports the play to ContentRepository with no callback, so its result is not read,
            // then starts the hide countdown for the bars.
            ContentRepository.getInstance().requestPlayVideo(videoInfo.getVid(), null);
            resetHideTimer();
            StatHelper.reportEventAndStat(getContext(), "play_video", "video_title", videoInfo.getTitle());
        }

    }

    Animation.AnimationListener topAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        // Visibility flips only when the animation ends, so animateTopBar still sees the old state
        // while it runs. Showing the bar restarts the hide countdown. Hiding uses INVISIBLE, so
        // the bar keeps its space.
        @Override
        public void onAnimationEnd(Animation animation) {
            if (topBar.getVisibility() == View.VISIBLE) {
                topBar.setVisibility(INVISIBLE);
            } else {
                topBar.setVisibility(VISIBLE);
                resetHideTimer();
            }
        }
    };

    Animation.AnimationListener bottomAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        // Mirrors the top bar listener but does not restart the hide countdown; the top listener
        // does that for both bars.
        @Override
        public void onAnimationEnd(Animation animation) {
            if (bottomBar.getVisibility() == View.VISIBLE) {
                bottomBar.setVisibility(INVISIBLE);
            } else {
                bottomBar.setVisibility(VISIBLE);
            }
        }
    };

    /**
     * Each bar is judged by its own visibility, so the two stay in step only while they start in
     * the same state.
     */
    private void toggleControls() {
        animateTopBar();
        animateBottomBar();
    }

    private void animateBottomBar() {
        Animation anim;
        // Picks the out animation for a visible bar and the in animation otherwise; the 400 ms set
        // below replaces the resource's duration.
        if (bottomBar.getVisibility() == VISIBLE) {
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.common_bottom_out);
        } else {
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.common_bottom_in);
        }
        anim.setAnimationListener(bottomAnimationListener);
        anim.setDuration(400);
        bottomBar.startAnimation(anim);
    }

    private void animateTopBar() {
        Animation anim;
        if (topBar.getVisibility() == VISIBLE) {
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.common_top_out);
        } else {
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.common_top_in);
        }
        anim.setAnimationListener(topAnimationListener);
        anim.setDuration(400);
        topBar.startAnimation(anim);
    }

    private class ClickHandler implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_play:
                    togglePlayPause();
                    break;
                case R.id.rl_progress_bar:
                    toggleControls();
                    break;
                case R.id.iv_back:
                    // In landscape, outside local mode, back leaves full screen instead of
                    // closing. Otherwise the activity finishes with a slide, which needs the
                    // context to be a BaseFragmentActivity.
                    if (!localMode && ((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        toggleFullScreen();
                    } else {
                        ((BaseFragmentActivity) context).finishWithSlide();
                    }
                    break;
                case R.id.iv_collect:
                    toggleCollect();
                    break;
                case R.id.iv_share:
                    shareVideo();
                    break;
                case R.id.fl_download:
                    onDownloadClick();
                    break;
                case R.id.iv_full_screen:
                    toggleFullScreen();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The dialog body is empty; only the title and button texts come from resources.
     */
    private void showPlayConfirmDialog() {
        String title = getResources().getString(R.string.play_video_tip_comfirm);
        String content = "";
        String positiveStr = getResources().getString(R.string.continue_play);
        String negativeStr = getResources().getString(R.string.cancel_play);
        showConfirmDialog(title, content, positiveStr, negativeStr);
    }

    private void showConfirmDialog(String title, String content, String positiveStr, String negativeStr) {
        DwAlertDialog dialog = new DwAlertDialog(getContext(), title, content, 0, new DwAlertDialog.AlertCallback() {

            @Override
            public void onPositive() {
                // Accepting sets userConfirmedPlay, then resumes a loaded video with start() or
                // loads one that was never loaded.
                userConfirmedPlay = true;
                if (playing) {
                    playerController.start();
                } else {
                    playerController.load();
                    playing = true;
                }
            }

            @Override
            public void onNegative() {
                // do nothing
            }
        });
        dialog.setPositiveText(positiveStr);
        dialog.setNegativeText(negativeStr);
        dialog.show();
    }

    public void pauseForConfirm() {
        // Pauses and asks only for a running stream the user has not yet confirmed; local copies
        // and confirmed videos keep playing. For example, playing true, running, unconfirmed and
        // no local file gives a pause plus the dialog.
        if (playing && playerController.isPlaying() && !userConfirmedPlay && !localFileExists) {
            playerController.pause();
            showPlayConfirmDialog();
        }
    }

    /**
     * There are three cases. A running video pauses. A loaded but paused one starts if any
     * permission holds: the network check, allow_play_video, an earlier confirmation or a local
     * file. An unloaded one loads and sets playing under the same permissions. When none holds,
     * the confirmation dialog appears, and its positive button does the start or load.
     */
    public void togglePlayPause() {
        if (playing) {
            if (playerController.isPlaying()) {
                playerController.pause();
            } else {
                if (DwyxApplication.getInstance().isNetworkConnected()
                        || PreferenceStore.getBoolean("allow_play_video") || userConfirmedPlay
                        || localFileExists) {
                    playerController.start();
                } else {
                    showPlayConfirmDialog();
                }
            }
        } else {
            if (DwyxApplication.getInstance().isNetworkConnected()
                    || PreferenceStore.getBoolean("allow_play_video") || userConfirmedPlay
                    || localFileExists) {
                playerController.load();
                playing = true;
            } else {
                showPlayConfirmDialog();
            }
        }
    }

    public void toggleFullScreen() {
        // Flips the button's selected state, then swaps between landscape and portrait. Any other
        // requested orientation is left as is while the button state still flips. The full-screen
        // window flag is set in both directions.
        fullScreenButton.setSelected(!fullScreenButton.isSelected());
        ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void toggleCollect() {
        if (videoInfo != null) {
            // The message and the requested state both come from the state before the call, so a
            // collected video asks the server to uncollect.
            progressDialog.setMessage(videoInfo.isCollected() ? R.string.cancel_collecting : R.string.collecting);
            progressDialog.show();
            ContentRepository.getInstance().collectVideo(videoInfo.getVid(), !videoInfo.isCollected(), new ContentRepository.ResultCallback<BooleanData>() {
                @Override
                public void onResult(BooleanData data, ApiResult error, boolean offline) {
                    // Skips the UI work if the view has no context by the time the answer arrives.
                    if (getContext() != null) {
                        dismissSafely();
                        if (error == null && data.isSuccess()) {
                            // The toast is chosen from the old state before it is flipped, so a
                            // collected video that succeeds shows the cancel-success text. The
                            // icon then follows the new state.
                            CustomToast.makeText(getContext(), getResources().getString(videoInfo.isCollected() ? R.string.cancel_collect_success : R.string.collect_success)).show();
                            videoInfo.setCollected(!videoInfo.isCollected());
                            findViewById(R.id.iv_collect).setSelected(videoInfo.isCollected());
                        } else {
                            CustomToast.makeText(getContext(),
                                    getResources().getString(videoInfo.isCollected() ? R.string.cancel_collect_fail : R.string.collect_fail)).show();
                        }
                    }
                }
            });
            String action = videoInfo.isCollected() ? "cancel_collect" : "collect";
            StatHelper.reportEventAndStat(getContext(), "collect_video", action, videoInfo.getTitle());
        }
    }

    private void shareVideo() {
        if (videoInfo != null) {
            // Shares a relative link built from the vid, e.g. vid 42 gives
            // /share/video.action?id=42, together with the title and thumbnail.
            ShareActivity.start(getContext(), videoInfo.getTitle(), "/share/video.action?id=" + videoInfo.getVid(), videoInfo.getThumbnail(),
                    "video_channel");
            StatHelper.reportEventAndStat(getContext(), "share_video", "video_title", videoInfo.getTitle());
        }
    }

    private void onDownloadClick() {
        // Nothing happens without a video or a non-empty download URL.
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getDownloadUrl())) {
            // An existing task is never queued twice; the toast says whether it has finished or is
            // still queued.
            if (downloaded) {
                if (DownloadHelper.getInstance().isTaskDone(videoInfo.getVid())) {
                    CustomToast.makeText(getContext(), R.string.video_has_downloaded).show();
                } else {
                    CustomToast.makeText(getContext(), R.string.video_in_download_queue).show();
                }
                return;
            }
            boolean isAllowDownload = PreferenceStore.getBoolean("allow_download_video");
            // When the network check passes, the download starts and passes allow_download_video
            // through. Otherwise it starts at once only if that preference is set; if not, the
            // user is asked, and accepting downloads with the flag true.
            if (DwyxApplication.getInstance().isNetworkConnected()) {
                startDownload(isAllowDownload);
            } else {
                if (isAllowDownload) {
                    startDownload(true);
                } else {
                    showDownloadConfirm(getResources().getString(R.string.download_video_tip_comfirm), "",
                            getResources().getString(R.string.continue_download), getResources().getString(R.string.cancel_download));
                }
            }
        }
    }

    private void startDownload(boolean isAllowDownload) {
        // Refuses without mounted external storage, since the file goes to the video directory.
        boolean enabled = DwyxApplication.getInstance().isExternalStorageMounted();
        if (!enabled) {
            CustomToast.makeText(getContext(), R.string.sdcard_removed).show();
        } else {
            String videoPath = StoragePaths.getVideoDir()
                    + videoInfo.getDownloadUrl().substring(videoInfo.getDownloadUrl().lastIndexOf("/"));
            File videoFile = new File(videoPath);
            // Deletes any leftover file at the target path before queuing. The path is built the
            // same way as in updateDownloadState.
            if (videoFile.exists()) {
                videoFile.delete();
            }
            // Only a result above zero counts as queued. Then downloaded blocks repeat requests,
            // and the start toast and stat follow; zero or below shows nothing.
            if (DownloadHelper.getInstance().enqueueTask(videoInfo, isAllowDownload) > 0) {
                downloaded = true;
                CustomToast.makeText(getContext(), R.string.start_download).show();
                StatHelper.reportEventAndStat(getContext(), "download_video", "video_title", videoInfo.getTitle());
            }

        }
    }

    private void showDownloadConfirm(String title, String content, String positiveStr, String negativeStr) {
        DwAlertDialog dialog = new DwAlertDialog(getContext(), title, content, 0, new DwAlertDialog.AlertCallback() {
            @Override
            public void onPositive() {
                startDownload(true);
            }

            @Override
            public void onNegative() {
                // do nothing
            }
        });
        dialog.setPositiveText(positiveStr);
        dialog.setNegativeText(negativeStr);
        dialog.show();
    }

    public void applyFullScreenLayout(boolean isFullScreen) {
        if (isFullScreen) {
            setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            // Outside full screen the height is a 16:9 box of the screen width with integer
            // division: a width of 1080 gives 1080*9/16 = 607.
            int height = AppConstants.SCREEN_WIDTH * 9 / 16;
            setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        // The surface is resized to match the new mode.
        if (playerController != null) {
            playerController.adjustSurfaceSize(isFullScreen);
        }
    }

    /**
     * Cancels the progress timer and calls stop() on the player; stopPlayback instead calls
     * release() on it.
     */
    public void release() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (playerController != null) {
            playerController.stop();
        }
    }

    public void pauseIfPlaying() {
        if (playerController != null && playerController.isPlaying()) {
            playerController.pause();
        }
    }

    /**
     * Resumes only a loaded, paused video, and only under the same permissions as a play tap; it
     * never shows the confirmation dialog.
     */
    public void resumeIfAllowed() {
        if (playing
                && !playerController.isPlaying()
                && (DwyxApplication.getInstance().isNetworkConnected()
                        || PreferenceStore.getBoolean("allow_play_video") || userConfirmedPlay || localFileExists)) {
            playerController.start();
        }
    }

    public void stopPlayback() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (playerController != null) {
            playerController.release();
        }
    }

    private void startHideTimer() {
        // Counts 5000 ms with 1000 ms ticks that do nothing. At the end it hides the bars if the
        // bottom bar is still visible, and does nothing if the user already hid them.
        hideControlsTimer = new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (bottomBar.getVisibility() == VISIBLE) {
                    toggleControls();
                }
            }
        };
        hideControlsTimer.start();
    }

    private void resetHideTimer() {
        if (hideControlsTimer != null) {
            hideControlsTimer.cancel();
        }
        startHideTimer();
    }

    private void startProgressTimer() {
        progressTimer = new Timer();
        TimerTask progressTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, starting now and then once a second. The
                // position in ms divided by 1000 gives seconds, and the text is posted to the UI
                // thread.
                final String time = DateFormatUtil.formatDuration(playerController.getCurrentPosition() / 1000);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playTimeView.setText(time);
                    }
                });
            }
        };
        progressTimer.schedule(progressTask, 0, 1000);
    }

}
