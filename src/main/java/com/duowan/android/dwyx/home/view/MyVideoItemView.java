/*
 * Renders one downloaded-video row and turns taps into selection, playback or download control.
 * setUpData fills the row from a Video record: the getQuality value is read as a DownloadManager
 * status, and getPublishedAt and getUpdatedAt are shown as total and downloaded byte counts. The
 * shared clickListener then chooses one action from the selectable and localMode flags and that
 * status. Selection state lives outside the view and is read and reported through ItemListener,
 * keyed by videoId, so setmListener must be called before setUpData receives a non-null item.
 */
package com.duowan.android.dwyx.home.view;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.io.DateFormatUtil;
import com.duowan.android.dwyx.model.Video;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.prefs.DownloadHelper;
import com.duowan.android.dwyx.video.VideoPlayerActivity;
import com.duowan.webapp.R;

import java.io.File;

public class MyVideoItemView extends LinearLayout {

    /**
     * Kept so the click handler can read the current status and the task id after setUpData
     * returns.
     */
    private Video downloadItem;
    /**
     * Play info taken from downloadItem; in local mode its download URL is rewritten to the local
     * file path before it is handed to the player.
     */
    private Video2 video;

    private View foregroundView;
    private ImageView statusView;
    private ImageView thumbnailView;
    private TextView nameView;

    private TextView durationView; // 本地视频的时长
    private TextView sizeView; // 本地显示视频的大小
    private View downloadContainer; // 下载的信息
    private TextView downloadPercentView; // 下载占视频大小百分比
    private ProgressBar progressBar; // 下载的进度条
    private TextView downloadStatusView; // 下载的状态

    /**
     * True for finished local videos, where a tap plays the video; false for download rows, where
     * a tap pauses, resumes or restarts the task.
     */
    private boolean localMode;
    private boolean selectable = false;

    /**
     * One listener serves both the status icon and the whole row, telling them apart by view id.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.iv_status:
                // The tag is the list position stored by setUpData.
                toggleSelect((Integer) statusView.getTag());
                break;
            default:
                // Selection mode takes precedence: the row toggles its check and neither plays nor
                // changes the download. In download mode a successful row falls through every
                // branch and a tap does nothing.
                if (selectable) {
                    toggleSelect((Integer) statusView.getTag());
                } else if (localMode) {
                    // 播放本地视频
                    openPlayer();
                } else if (downloadItem.getQuality() == DownloadManager.STATUS_PENDING
                        || downloadItem.getQuality() == DownloadManager.STATUS_RUNNING) {
                    // 暂停下载
                    DownloadHelper.getInstance().pauseTask(downloadItem.getId());
                } else if (downloadItem.getQuality() == DownloadManager.STATUS_PAUSED) {
                    // 继续下载
                    DownloadHelper.getInstance().resumeTask(downloadItem.getId());
                } else if (downloadItem.getQuality() == DownloadManager.STATUS_FAILED) {
                    // 启动下载
                    DownloadHelper.getInstance().restartTask(downloadItem.getId());
                }
                break;
            }
        }
    };
    /**
     * Key used for all ItemListener calls; copied from the item's id in setUpData.
     */
    private long videoId;
    private ItemListener listener;

    public MyVideoItemView(Context context) {
        this(context, null);
    }

    @SuppressLint("InflateParams")
    public MyVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent, hence the lint suppression; the explicit MATCH_PARENT by
        // WRAP_CONTENT params added below take the place of the layout's root params.
        View view = LayoutInflater.from(context).inflate(R.layout.my_video_item_view, null);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Must run after addView, because findViewById searches only views already attached under
        // this layout.
        initViews();
    }

    private void initViews() {
        statusView = (ImageView) findViewById(R.id.iv_status);
        // Only the icon gets the listener here; the row itself is wired in setUpData.
        statusView.setOnClickListener(clickListener);

        thumbnailView = (ImageView) findViewById(R.id.iv_thumbnail);
        durationView = (TextView) findViewById(R.id.tv_duration);
        nameView = (TextView) findViewById(R.id.tv_name);

        sizeView = (TextView) findViewById(R.id.tv_size);
        downloadContainer = findViewById(R.id.ll_download_container);
        downloadPercentView = (TextView) findViewById(R.id.tv_download_percent);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        foregroundView = findViewById(R.id.foreground_view);
        downloadStatusView = (TextView) findViewById(R.id.tv_download_status);
    }

    private void openPlayer() {
        Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        // The player receives the Video2 under the key "video"; in local mode its download URL
        // already points at the file.
        bundle.putSerializable("video", video);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    private void toggleSelect(int position) {
        // The state is flipped first, so the listener is told the new value.
        statusView.setSelected(!statusView.isSelected());
        if (listener != null) {
            listener.onSelectChanged(videoId, statusView.isSelected());
        }
    }

    public void setUpData(Video item, int position, boolean localMode, boolean selectable) {
        this.localMode = localMode;
        this.selectable = selectable;

        if (item != null) {
            this.downloadItem = item;
            this.videoId = item.getId();
            this.video = item.getPlayInfo();

            // Set on every bind, so a recycled view keeps one click path.
            setOnClickListener(clickListener);

            if (video != null) {
                // 显示图片和名称
                ImageLoader.getInstance().display(video.getThumbnail(), thumbnailView);
                nameView.setText(video.getTitle());
            }

            // 设置选择相关
            statusView.setTag(position);
            // Selection comes from the listener rather than from this view, so a recycled row
            // shows the right check for the id it now holds.
            statusView.setSelected(listener.isSelected(videoId));
            statusView.setVisibility(selectable ? View.VISIBLE : View.GONE);

            // 设置本地控件和下载控件的显示状态
            if (!localMode) {
                sizeView.setVisibility(View.GONE);
                durationView.setVisibility(View.GONE);

                // A total of zero or less hides the progress block, so computePercent never
                // divides by zero from here.
                if (item.getPublishedAt() > 0) {
                    // 设置下载信息:下载的进度等
                    downloadContainer.setVisibility(View.VISIBLE);
                    // For example, total 2,000,000 and downloaded 500,000 give 25, and the text
                    // shows both sizes formatted by the platform Formatter.
                    int percent = computePercent(item.getPublishedAt(), item.getUpdatedAt());
                    downloadPercentView.setText(String.format(getResources().getString(R.string.format_percent_size),
                            Formatter.formatFileSize(getContext(), item.getUpdatedAt()),
                            Formatter.formatFileSize(getContext(), item.getPublishedAt())));
                    progressBar.setProgress(percent);
                } else {
                    downloadContainer.setVisibility(View.GONE);
                }

                // 该状态的判断
                if (item.getQuality() == DownloadManager.STATUS_RUNNING) {
                    foregroundView.setVisibility(View.VISIBLE);
                    downloadStatusView.setText(getResources().getString(R.string.status_downloading));
                    downloadStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download_icon, 0, 0, 0);

                } else if (item.getQuality() == DownloadManager.STATUS_PAUSED) {
                    foregroundView.setVisibility(View.VISIBLE);
                    downloadStatusView.setText(getResources().getString(R.string.status_pause));
                    downloadStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pause_icon, 0, 0, 0);

                } else if (item.getQuality() == DownloadManager.STATUS_PENDING) {
                    foregroundView.setVisibility(View.VISIBLE);
                    downloadStatusView.setText(getResources().getString(R.string.status_pending));
                    downloadStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.waiting_icon, 0, 0, 0);
                } else {
                    // Every remaining status still shows the overlay. STATUS_SUCCESSFUL maps to
                    // download_success with no icon; STATUS_FAILED maps to download_error with no
                    // icon.
                    foregroundView.setVisibility(View.VISIBLE);
                    // A status outside the mapped set returns 0, which falls back to the paused
                    // text and pause icon.
                    int textId = getStatusText(item.getQuality(), 0);
                    downloadStatusView.setText(getResources().getString(textId != 0 ? textId : R.string.status_pause));
                    downloadStatusView.setCompoundDrawablesWithIntrinsicBounds(textId != 0 ? 0 : R.drawable.pause_icon, 0, 0, 0);
                }
            } else {
                foregroundView.setVisibility(View.GONE);
                downloadContainer.setVisibility(View.GONE);
                sizeView.setVisibility(View.VISIBLE);
                durationView.setVisibility(View.VISIBLE);

                // 显示本地视频大小和时长
                if (video != null) {
                    String path = item.getUrl();
                    // Strips the URI scheme so File receives a plain filesystem path.
                    if (path.startsWith("file://")) {
                        path = path.replaceFirst("file://", "");
                    }
                    File file = new File(path);
                    if (file.exists()) {
                        // Only when the file exists does the row become visible and the video's
                        // URL point at the local path; otherwise the URL is left unchanged.
                        setVisibility(View.VISIBLE);
                        video.setDownloadUrl(path);
                    }
                    // In local mode getPublishedAt is shown as the file size.
                    sizeView.setText(Formatter.formatFileSize(getContext(), item.getPublishedAt()));
                    durationView.setText(DateFormatUtil.formatDuration(video.getDuration()));
                }
            }
        }
    }

    public int computePercent(long total, long download) {
        // A total of -1 yields 0 instead of a negative percentage.
        if (total == -1) {
            return 0;
        }
        // Multiplying before dividing keeps precision in long arithmetic: total 300 and download
        // 100 give 10000 / 300 = 33 after the int cast.
        return (int) (100 * download / total);
    }

    private int getStatusText(int status, int remarkInt) {
        int stringId = 0;
        switch (status) {
        case DownloadManager.STATUS_PENDING:
        case DownloadManager.STATUS_RUNNING:
            stringId = R.string.download_running;
            break;
        case DownloadManager.STATUS_PAUSED:
            // setUpData always passes 0, which is not the platform's PAUSED_QUEUED_FOR_WIFI
            // reason, so a paused status from that call gets download_paused.
            if (remarkInt == DownloadManager.PAUSED_QUEUED_FOR_WIFI) {
                stringId = R.string.download_queued;
            } else {
                stringId = R.string.download_paused;
            }
            break;
        case DownloadManager.STATUS_SUCCESSFUL:
            stringId = R.string.download_success;
            break;
        case DownloadManager.STATUS_FAILED:
            stringId = R.string.download_error;
            break;
        }
        return stringId;
    }

    /**
     * Implemented by the owner of the selection set; the row only reports toggles and asks for the
     * current state.
     */
    public static interface ItemListener {
        void onSelectChanged(long id, boolean selected);

        boolean isSelected(long id);
    }

    public void setmListener(ItemListener listener) {
        this.listener = listener;
    }
}
