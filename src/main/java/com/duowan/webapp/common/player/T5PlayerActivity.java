/*
 * Runs a full-screen-capable video player screen built around a BVideoView subclass. A subclass
 * supplies the layout through initLayout, and onCreate then calls initViews, which binds the
 * widgets, reads the video address from the intent's data and starts a background HandlerThread
 * with a PlaybackHandler that is sent msgIdle whenever playback of videoUrl is requested. Player
 * callbacks (prepared, completion, error, info, buffer cache) change state and pass work to
 * eventHandler as msg* messages, which update the screen. Fields such as state, savedPosition,
 * controlsVisible and autoHideAllowed are shared with those handlers and the listener classes.
 * onResume acquires the wake lock and requests playback, while onPause releases it and saves the
 * position before stopping.
 */
package com.duowan.webapp.common.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.core.BVideoView.OnCompletionListener;
import com.baidu.cyberplayer.core.BVideoView.OnErrorListener;
import com.baidu.cyberplayer.core.BVideoView.OnInfoListener;
import com.baidu.cyberplayer.core.BVideoView.OnPlayingBufferCacheListener;
import com.baidu.cyberplayer.core.BVideoView.OnPreparedListener;
import com.duowan.mobile.netroid.image.NetworkImageView;
import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.framework.view.widget.CircleProgressView;
import com.duowan.webapp.framework.view.widget.VerticalSeekBar;
import com.duowan.webapp.logic.model.LetvVideo;
import com.duowan.webapp.util.DisplayUtils;
import com.duowan.webapp.util.StringUtils;

/**
 * 视频播放公共独立播放页面
 */
public abstract class T5PlayerActivity extends SwipeBackActivity implements OnClickListener, OnCompletionListener, OnErrorListener, OnInfoListener, OnPlayingBufferCacheListener, OnPreparedListener, PlayerOverlayListener {

    public final String logTag = "T5PlayerActivity";
    /**
     * Flipped only by the zoom button, which also requests landscape when it becomes true and
     * portrait when it becomes false.
     */
    public boolean fullscreen = false;// 全屏或非全屏模式
    /**
     * Set to true on every zoom click; nothing in this class clears it again.
     */
    public boolean zoomClicked = false;// 点击了全屏或取消全屏按钮
    /**
     * Cleared when the zoom button enters fullscreen; enableAutoHide sets it back to true.
     */
    boolean autoHideAllowed = true;// 控制面板是否允许在倒计时结束时隐藏
    /**
     * Set to false when the zoom button leaves fullscreen; this class never sets it back to true.
     */
    public boolean portraitRestored = true;// 当前方向是否是竖屏且显示出控制面板
    /**
     * 播放器锁定，锁定后不会自动旋转
     */
    public boolean locked = false;
    public String videoUrl = null;
    public ImageButton playButton = null;
    private View controlBar = null;// 播放器的控制栏
    SeekBar progressSeekBar = null;// 播放进度条
    TextView totalTimeText = null;// 总时间
    TextView currentTimeText = null;// 当前时间
    public TextView backText;// 返回键
    public NetworkImageView coverImage;

    public LetvVideo video;

    /**
     * Filled from getCurrentPosition only while state is PLAYER_PREPARED (in savePositionAndStop
     * and onPause); resetSavedPosition sets it back to 0.
     */
    int savedPosition = 0;
    public boolean controlsVisible = true;
    /**
     * Becomes PLAYER_PREPARED in onPrepared and PLAYER_IDLE in onCompletion and onError; it
     * decides whether a position can be saved and whether the control bar button restarts playback
     * or resumes it.
     */
    PlayerState state = PlayerState.PLAYER_IDLE;
    public VideoView videoView = null;

    /**
     * onCompletion changes state and calls notify while holding this lock, so a thread waiting on
     * it wakes up only after state is already PLAYER_IDLE.
     */
    final Object completionLock = new Object();

    private PowerManager.WakeLock wakeLock = null;

    private OrientationEventListener orientationListener;

    /**
     * Read from the intent extra "isHW" (false if absent) and turned into the decode mode passed
     * to videoView.
     */
    private boolean hardwareDecode = false;

    /**
     * msgIdle goes to playbackHandler and the other values go to eventHandler; onInfo also sends
     * MediaPlayer buffering codes (701 and 702) to eventHandler, which stay clear of these 0 to 6
     * values.
     */
    public static final int msgIdle = 0;
    static final int msgPrepared = 1;
    static final int msgUpdateProgress = 2;
    static final int msgHideControls = 3;
    static final int msgBufferCache = 4;
    static final int msgHideTips = 5;
    static final int msgCompleted = 6;

    private LinearLayout rootLayout;
    private View titleView;
    private View videoViewHolder;

    CircleProgressView cacheProgressView;

    ImageView controlbarPlayButton;
    private View volumeLayout;
    TextView tipsText;
    private ImageView lockButton;

    private ImageView zoomButton;
    public Button definitionButton;
    /**
     * Created on the first definition click and reused afterwards; updateDefinitionColors and the
     * three definition choices need it to exist.
     */
    private PopupWindow definitionPopup;

    /** 以 mm:ss 或 hh:mm:ss 的格式显示秒数 */
    static void setTimeText(TextView view, int seconds) {
        // Example: 3725 seconds gives hours 1, minutes 125 / 60 = 2, secs 5, shown as "01:02:05";
        // 125 seconds has zero hours and is shown as "02:05".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        view.setText(hours != 0
                ? String.format("%02d:%02d:%02d", hours, minutes, secs)
                : String.format("%02d:%02d", minutes, secs));
    }

    /**
     * 播放指定的视频
     */
    private void playUrl(String url) {
        // Stops the current stream first, so a prepared stream's position is kept in savedPosition
        // before videoUrl changes and the playback thread is asked to start again.
        savePositionAndStop();
        videoUrl = url;
        playbackHandler.sendEmptyMessage(msgIdle);
    }

    private TextView lowDefinitionText, standardDefinitionText, highDefinitionText;

    private VerticalSeekBar volumeSeekBar;
    public AudioManager audioManager;
    /**
     * Stamped on ACTION_DOWN in onTouchEvent and compared on ACTION_UP to tell a short tap from a
     * longer press.
     */
    public long touchDownTime;

    public PlaybackHandler playbackHandler;
    private HandlerThread handlerThread;

    int seekTarget = 0;

    private boolean adjustVolume(int keyCode) {
        // Only moves the volume bar by one step; SeekBar keeps the value inside 0 to max, and the
        // bar's VolumeSeekListener handles the change.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            volumeSeekBar.setProgress(volumeSeekBar.getProgress() + 1);
            showVolumeTip();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            volumeSeekBar.setProgress(volumeSeekBar.getProgress() - 1);
            showVolumeTip();
        }
        // Returns true so onKeyDown reports the volume key as handled.
        return true;
    }

    private void updateDefinitionColors() {
        // Highlights the definition row whose label text equals the definitionButton text and
        // greys the rest, so it must run after the button text is set and after definitionPopup
        // exists.
        int normalColor = getResources().getColor(R.color.rbg_b8bbc2);
        int highlightColor = getResources().getColor(R.color.rgb_e40853);
        int[] textViewIds =
                new int[] {R.id.low_definition_text, R.id.standard_definition_text, R.id.high_definition_text};
        int[] textIds = new int[] {R.string.low_definition, R.string.standard_definition, R.string.high_definition};
        View contentView = definitionPopup.getContentView();
        for (int i = 0; i < textViewIds.length; i++) {
            TextView textView = (TextView) contentView.findViewById(textViewIds[i]);
            String text = getResources().getString(textIds[i]);
            if (textView != null) {
                if (definitionButton.getText().equals(text)) {
                    textView.setTextColor(highlightColor);
                } else {
                    textView.setTextColor(normalColor);
                }
            }
        }
    }

    private void showVolumeTip() {
        // Integer percentage of the bar: progress 7 with max 15 gives 700 / 15 = 46, shown as
        // "46%".
        tipsText.setText(volumeSeekBar.getProgress() * 100 / volumeSeekBar.getMax() + "%");
        Drawable volumeTopIcon = getResources().getDrawable(R.drawable.icon_volume);
        volumeTopIcon.setBounds(0, 0, volumeTopIcon.getIntrinsicWidth(), volumeTopIcon.getIntrinsicHeight());
        tipsText.setCompoundDrawables(volumeTopIcon, null, null, null);
        tipsText.setVisibility(View.VISIBLE);

        // Dropping the pending hide message before posting a new one restarts the 2-second timer,
        // so repeated key presses keep the tip on screen.
        eventHandler.removeMessages(msgHideTips);
        eventHandler.sendEmptyMessageDelayed(msgHideTips, 2000);
    }

    /** 将保存的播放位置清零 */
    protected static int resetSavedPosition(T5PlayerActivity activity) {
        // Always returns 0.
        activity.savedPosition = 0;
        return 0;
    }

    /** 重新允许控制面板自动隐藏 */
    static boolean enableAutoHide(T5PlayerActivity activity) {
        // Always returns true.
        activity.autoHideAllowed = true;
        return true;
    }

    @Override
    public void showBrightness(int brightness) {
        // Receives a percentage from VideoView and shows it with the brightness icon, using the
        // same 2-second auto-hide as the volume tip.
        tipsText.setText(brightness + "%");
        Drawable volumeTopIcon = getResources().getDrawable(R.drawable.icon_brightness);
        volumeTopIcon.setBounds(0, 0, volumeTopIcon.getIntrinsicWidth(), volumeTopIcon.getIntrinsicHeight());
        tipsText.setCompoundDrawables(volumeTopIcon, null, null, null);
        tipsText.setVisibility(View.VISIBLE);

        eventHandler.removeMessages(msgHideTips);
        eventHandler.sendEmptyMessageDelayed(msgHideTips, 2000);
    }

    /**
     * Built when the activity object is created, so it is available to all the callbacks that post
     * to it.
     */
    public Handler eventHandler = new PlayerEventHandler(this);

    public void initViews() {

        // Must run after initLayout, because every findViewById below needs the content view that
        // the subclass sets.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is only created here. It is acquired in onResume and released in onPause.
        // ON_AFTER_RELEASE keeps the screen on briefly after release.
        wakeLock =
                pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ON_AFTER_RELEASE, "VideoViewPlayingActivity");
        hardwareDecode = getIntent().getBooleanExtra("isHW", false);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeSeekBar = (VerticalSeekBar) findViewById(R.id.volume_progress);
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // Starts the bar at the current music stream volume, so key presses step from the real
        // level.
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A URI with a scheme is used whole, one without a scheme is treated as a file path, and
        // no data gives an empty address, which stops onResume from requesting playback.
        if (uri != null) {
            if (uri.getScheme() != null) {
                videoUrl = uri.toString();
            } else {
                videoUrl = uri.getPath();
            }
        } else {
            videoUrl = "";
        }
        rootLayout = (LinearLayout) findViewById(R.id.root);
        titleView = findViewById(R.id.video_title);
        videoViewHolder = this.findViewById(R.id.videoviewholder);
        cacheProgressView = (CircleProgressView) this.findViewById(R.id.cache_progress);
        cacheProgressView.setDimensions(DisplayUtils.dpToPx(this, 18f), DisplayUtils.dpToPx(this, 6f),
                DisplayUtils.dpToPx(this, 3.2f));
        backText = (TextView) this.findViewById(R.id.video_top_return_iv);
        backText.setOnClickListener(this);
        coverImage = (NetworkImageView) this.findViewById(com.duowan.webapp.R.id.video_iv);
        coverImage.setOnClickListener(this);
        definitionButton = (Button) this.findViewById(com.duowan.webapp.R.id.video_definition_btn);
        playButton = (ImageButton) this.findViewById(R.id.play_btn);
        controlBar = findViewById(R.id.controlbar);
        lockButton = (ImageView) this.findViewById(com.duowan.webapp.R.id.lock_iv);
        zoomButton = (ImageView) this.findViewById(com.duowan.webapp.R.id.zoom_iv);
        zoomButton.setOnClickListener(this);
        controlbarPlayButton = (ImageView) findViewById(com.duowan.webapp.R.id.controlbar_play_btn);
        volumeLayout = findViewById(com.duowan.webapp.R.id.volume_layout);
        controlbarPlayButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        tipsText = (TextView) findViewById(R.id.tips_text);
        progressSeekBar = (SeekBar) this.findViewById(R.id.media_progress);
        totalTimeText = (TextView) this.findViewById(R.id.time_total);
        currentTimeText = (TextView) this.findViewById(R.id.time_current);
        this.definitionButton.setOnClickListener(this);
        ProgressSeekListener progressListener = new ProgressSeekListener(this);
        progressSeekBar.setOnSeekBarChangeListener(progressListener);
        playButton.setOnClickListener(this);
        // 设置ak sk 密钥
        BVideoView.setAKSK("YOUR_BAIDU_AK", "YOUR_BAIDU_SK");

        // The layout's video_view must be this package's VideoView, because setListener and the
        // gesture handling are defined there.
        videoView = (VideoView) this.findViewById(R.id.video_view);
        // 注册listener
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        // Gives VideoView this activity as its PlayerOverlayListener, through which it reports
        // brightness changes and other overlay events.
        videoView.setListener(this);
        videoView.setOnClickListener(this);
        videoView.setBackgroundColor(getResources().getColor(R.color.black));
        // 监听视频缓冲
        videoView.setOnPlayingBufferCacheListener(this);
        // 0: 硬解码, 1: 软解码
        videoView.setDecodeMode(hardwareDecode ? 0 : 1);

        // The thread is started before its looper is handed to PlaybackHandler, and onDestroy
        // quits it.
        handlerThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        playbackHandler = new PlaybackHandler(this, handlerThread.getLooper());
        // locked starts false, so the orientation listener is created unless initLayout has
        // already set locked; without a listener the lock button changes nothing.
        if (!locked) {
            this.orientationListener = new PlayerOrientationListener(this, this);
            orientationListener.enable();
        }
    }

    /** 保存播放位置并停止播放 */
    public final void savePositionAndStop() {
        // Only a prepared player has a position worth reading; in any other state nothing is saved
        // or stopped.
        if (state == PlayerState.PLAYER_PREPARED) {
            savedPosition = videoView.getCurrentPosition();
            videoView.stopPlayback();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.duowan.webapp.R.id.zoom_iv:
                // Only requests the new orientation; the layout switch itself happens in
                // onConfigurationChanged.
                zoomClicked = true;
                if (!fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    fullscreen = true;
                    autoHideAllowed = false;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullscreen = false;
                    portraitRestored = false;
                }
                break;
            case R.id.play_btn:
                // Pausing shows the centre play button and puts the play icon on the control bar;
                // resuming hides it again and shows the pause icon.
                if (videoView.isPlaying()) {
                    playButton.setImageResource(com.duowan.webapp.R.drawable.play_btn_style);
                    playButton.setVisibility(View.VISIBLE);
                    controlbarPlayButton.setImageResource(com.duowan.webapp.R.drawable.media_icon_play_portrait);
                    videoView.pause();
                } else {
                    playButton.setVisibility(View.GONE);
                    controlbarPlayButton.setImageResource(com.duowan.webapp.R.drawable.media_icon_pause_portrait);
                    videoView.resume();
                }
                break;
            case R.id.controlbar_play_btn:
                if (videoView.isPlaying()) {
                    playButton.setImageResource(com.duowan.webapp.R.drawable.play_btn_style);
                    controlbarPlayButton.setImageResource(com.duowan.webapp.R.drawable.media_icon_play_portrait);
                    playButton.setVisibility(View.VISIBLE);
                    videoView.pause();
                } else if (state == PlayerState.PLAYER_IDLE) {
                    if (!StringUtils.isEmpty(videoUrl)) {
                        playbackHandler.sendEmptyMessage(msgIdle);
                    }
                } else {
                    controlbarPlayButton.setImageResource(com.duowan.webapp.R.drawable.media_icon_pause_portrait);
                    playButton.setVisibility(View.GONE);
                    videoView.resume();
                }
                break;
            case R.id.video_top_return_iv:
                finish();
                break;
            case com.duowan.webapp.R.id.lock_iv:
                // The lock toggles automatic rotation by disabling or enabling the orientation
                // listener; the lock icon changes only when that listener exists.
                locked = !locked;
                if (locked) {
                    if (orientationListener != null) {
                        orientationListener.disable();
                        lockButton.setBackgroundResource(com.duowan.webapp.R.drawable.media_icon_lock);
                    }
                } else {
                    if (orientationListener != null) {
                        orientationListener.enable();
                        lockButton.setBackgroundResource(com.duowan.webapp.R.drawable.media_icon_unlock);
                    }
                }
                break;
            case com.duowan.webapp.R.id.video_definition_btn:
                // Needs video to be set by the subclass; without it the button does nothing.
                if (video != null) {
                    if (definitionPopup == null) {
                        LayoutInflater inflater = LayoutInflater.from(T5PlayerActivity.this);// 初始化LayoutInflater
                        View view2 = inflater.inflate(com.duowan.webapp.R.layout.pop_definition, null);

                        definitionPopup = new PopupWindow(view2, ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, true);

                        int[] textViewIds =
                                new int[] {R.id.low_definition_text, R.id.standard_definition_text,
                                        R.id.high_definition_text};
                        LetvVideo.Letv[] letvVideos =
                                new LetvVideo.Letv[] {video.getVideo_1(), video.getVideo_2(), video.getVideo_3()};
                        TextView[] textViews =
                                new TextView[] {lowDefinitionText, standardDefinitionText, highDefinitionText};
                        // Each definition row is shown and made clickable only if its matching
                        // video entry exists and has a non-empty main URL, so users can only
                        // choose streams that have an address.
                        for (int i = 0; i < letvVideos.length; i++) {
                            LetvVideo.Letv letvVideo = letvVideos[i];
                            textViews[i] = (TextView) view2.findViewById(textViewIds[i]);
                            if (letvVideo != null && !StringUtils.isEmpty(letvVideo.getMain_url())) {
                                textViews[i].setVisibility(View.VISIBLE);
                                textViews[i].setOnClickListener(this);
                            } else {
                                textViews[i].setVisibility(View.GONE);
                            }
                        }
                        definitionPopup.setFocusable(true);
                        definitionPopup.setTouchable(true);
                        definitionPopup.setOutsideTouchable(true);
                        // Setting a background drawable lets the outside-touch setting dismiss the
                        // popup when the user taps elsewhere.
                        definitionPopup.setBackgroundDrawable(new BitmapDrawable());
                    }
                    updateDefinitionColors();
                    // The popup opens under the definition button, 14 pixels lower.
                    definitionPopup.showAsDropDown(findViewById(com.duowan.webapp.R.id.video_definition_btn), 0, 14);
                }
                break;
            case com.duowan.webapp.R.id.low_definition_text:
                // The button text is changed before playback switches, so updateDefinitionColors
                // highlights this choice the next time the popup opens.
                definitionButton.setText(com.duowan.webapp.R.string.low_definition);
                definitionPopup.dismiss();
                playUrl(video.getVideo_1().getMain_url());
                break;
            case com.duowan.webapp.R.id.standard_definition_text:
                definitionButton.setText(com.duowan.webapp.R.string.standard_definition);
                definitionPopup.dismiss();
                playUrl(video.getVideo_2().getMain_url());
                break;
            case com.duowan.webapp.R.id.high_definition_text:
                definitionButton.setText(com.duowan.webapp.R.string.high_definition);
                definitionPopup.dismiss();
                playUrl(video.getVideo_3().getMain_url());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion() {
        Log.v(logTag, "onCompletion");
        // state is set and the waiter woken in one locked block, so no thread sees the notify with
        // the old state.
        synchronized (completionLock) {
            state = PlayerState.PLAYER_IDLE;
            completionLock.notify();
        }
        // Any prepared message still pending is dropped so the screen does not handle it after
        // playback has ended.
        eventHandler.removeMessages(msgPrepared);
        eventHandler.sendEmptyMessage(msgCompleted);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Landscape shows the title, volume bar, control bar play button and lock button,
            // hides the status bar and lets the video holder fill the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                zoomButton.setBackgroundResource(com.duowan.webapp.R.drawable.media_icon_zoom_out);
                rootLayout.setOrientation(LinearLayout.HORIZONTAL);
                titleView.setVisibility(View.VISIBLE);
                volumeLayout.setVisibility(View.VISIBLE);
                controlbarPlayButton.setVisibility(View.VISIBLE);
                lockButton.setVisibility(View.VISIBLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                videoViewHolder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // Auto-hide is scheduled for 5 seconds only while the video is playing.
                if (videoView.isPlaying()) {
                    eventHandler.sendEmptyMessageDelayed(msgHideControls, 5000);
                }
            } else {
                zoomButton.setBackgroundResource(com.duowan.webapp.R.drawable.media_icon_zoom_in);
                rootLayout.setOrientation(LinearLayout.VERTICAL);
                titleView.setVisibility(View.GONE);
                volumeLayout.setVisibility(View.GONE);
                controlbarPlayButton.setVisibility(View.GONE);
                lockButton.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Portrait restores a fixed 200 dp high holder: on a screen with density 2.0 that
                // is 400 pixels.
                LinearLayout.LayoutParams viewholderParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources()
                                .getDisplayMetrics().density * 200.0F));
                videoViewHolder.setLayoutParams(viewholderParams);
            }
        } catch (Exception e) {
            // Any exception during the layout switch is printed and the change is left partly
            // applied.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout must come first so initViews can find the views it sets up.
        initLayout();
        initViews();
    }

    public abstract void initLayout();

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Stops the looper that PlaybackHandler runs on, so no more msgIdle requests are handled
        // after this point.
        handlerThread.quit();
        if (wakeLock != null && wakeLock.isHeld()) {
            // The lock is normally already released in onPause.
            wakeLock.release();
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public boolean onError(int what, int extra) {
        Log.v(logTag, "onError");
        // An error returns the player to idle, cancels any pending prepared message and closes the
        // screen; returning true marks the error as handled.
        state = PlayerState.PLAYER_IDLE;
        eventHandler.removeMessages(msgPrepared);
        finish();
        return true;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        // Only buffering start and end are passed on, using the MediaPlayer codes themselves as
        // message ids for eventHandler.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Logger.debug(logTag, "MEDIA_INFO_BUFFERING_START");
                eventHandler.sendEmptyMessage(MediaPlayer.MEDIA_INFO_BUFFERING_START);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Logger.debug(logTag, "MEDIA_INFO_BUFFERING_END");
                eventHandler.sendEmptyMessage(MediaPlayer.MEDIA_INFO_BUFFERING_END);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return adjustVolume(keyCode);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onVolumeKey(int keyCode) {
        // Called by the overlay so volume keys behave the same as in onKeyDown.
        adjustVolume(keyCode);
    }

    public final void setControlsVisible(boolean visible) {
        // Showing the controls always hides the centre play button, and in landscape also shows
        // the title bar.
        if (visible) {
            controlBar.setVisibility(View.VISIBLE);
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                playButton.setVisibility(View.GONE);// 横屏不显示中间播放按钮
                titleView.setVisibility(View.VISIBLE);// 标题栏在横屏下显示
            } else {
                playButton.setVisibility(View.GONE);
            }
        } else {
            // The landscape check uses the requested orientation, not the current one.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || !controlsVisible) {
                titleView.setVisibility(View.GONE);
                controlBar.setVisibility(View.INVISIBLE);
            } else {
                // In portrait with controls showing, a hide request pauses playback and shows the
                // centre play button instead, and returns before controlsVisible changes.
                playButton.setImageResource(com.duowan.webapp.R.drawable.play_btn_style);
                playButton.setVisibility(View.VISIBLE);
                videoView.pause();
                return;
            }
        }
        controlsVisible = visible;
    }

    @Override
    public final void toggleControls() {
        // A pending auto-hide is cancelled first so it cannot undo this manual toggle.
        eventHandler.removeMessages(msgHideControls);
        setControlsVisible(!controlsVisible);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the wake lock that onResume acquired, so the screen may turn off while the
        // activity is not in the foreground.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Saves the position and stops only a prepared player, matching savePositionAndStop;
        // onResume then requests playback again.
        if (state == PlayerState.PLAYER_PREPARED) {
            savedPosition = videoView.getCurrentPosition();
            videoView.stopPlayback();
        }
    }

    @Override
    public void onPlayingBufferCache(int percent) {
        Logger.debug(logTag, "onPlayingBufferCache--" + percent);
        Message m = new Message();
        m.what = msgBufferCache;
        // The buffer percentage goes in arg1 for eventHandler to display.
        m.arg1 = percent;
        eventHandler.sendMessage(m);
    }

    @Override
    public void onPrepared() {
        Log.v(logTag, "onPrepared");
        state = PlayerState.PLAYER_PREPARED;
        // The UI is told the player is prepared, the progress updates start, and the controls are
        // set to hide after 3.5 seconds.
        eventHandler.sendEmptyMessage(msgPrepared);
        eventHandler.sendEmptyMessage(msgUpdateProgress);
        eventHandler.sendEmptyMessageDelayed(msgHideControls, 3500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(logTag, "onResume");
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        // Playback is requested again every time the activity resumes with a known address,
        // pairing with the stop in onPause.
        if (!StringUtils.isEmpty(videoUrl)) {
            playbackHandler.sendEmptyMessage(msgIdle);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A down stamps the time and an up less than 400 ms later toggles the controls: down
            // at 0 ms and up at 300 ms toggles, while up at 500 ms does not.
            touchDownTime = System.currentTimeMillis();
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                long now = System.currentTimeMillis();
                long timeElapsed = now - touchDownTime;
                if (timeElapsed < 400) {
                    setControlsVisible(!controlsVisible);
                }
            }
        }
        return true;
    }

}
