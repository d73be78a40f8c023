/*
 * Shows one video channel as a header with the channel name and video count, followed by the
 * channel's videos laid out two per row. setUpData must run with a non-null channel; it fills the
 * header and appends one row view per pair of videos. Tapping the count opens the channel's own
 * screen with the channel passed along. Tapping the sort icon forwards to a SortListener if one is
 * set. Callers can hide the header, the count or the sort icon independently.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.model.VideoPage;
import com.duowan.android.dwyx.video.GameChannelActivity;
import com.duowan.webapp.R;

import java.util.ArrayList;
import java.util.List;

// 视频某一分区的视频列表
public class ChannelVideoView extends LinearLayout {

    private VideoPage channel;

    private View headerView;

    private TextView channelNameView;
    private TextView videoCountView;
    private ImageView sortView;

    private SortListener sortListener;

    public ChannelVideoView(Context context) {
        this(context, null);
    }

    public ChannelVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.channel_video_view, this, true);

        initView();
    }

    /**
     * Both clickable views get a listener that tells them apart by view id.
     */
    public void initView() {
        headerView = findViewById(R.id.rl_header);

        channelNameView = (TextView) findViewById(R.id.tv_channel_name);

        videoCountView = (TextView) findViewById(R.id.tv_video_count);
        videoCountView.setOnClickListener(new ChannelVideoClickListener());

        sortView = (ImageView) findViewById(R.id.iv_sort_video);
        sortView.setOnClickListener(new ChannelVideoClickListener());
    }

    public void setUpData(VideoPage channel) {
        this.channel = channel;

        channelNameView.setText(channel.getName());
        // The video number is inserted into the video_count string resource with String.format.
        videoCountView.setText(String.format(getResources().getString(R.string.video_count), channel.getVideoNumber()));

        addVideoRows();
    }

    // 视频分区元素的单个视频都是两列显示的
    private void addVideoRows() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // A null video list adds no rows, leaving only the header.
        List videos = channel.getVideos();
        if (videos != null) {
            // Steps two at a time. With 5 videos the rows hold (0,1), (2,3) and (4), so an odd
            // count ends with a single-item row.
            for (int i = 0; i < videos.size(); i = i + 2) {
                VideoTwoColumnItemView twoColumnItemView = new VideoTwoColumnItemView(getContext());

                List tempList = new ArrayList();
                tempList.add(videos.get(i));
                if (i + 1 < videos.size()) {
                    tempList.add(videos.get(i + 1));
                }

                twoColumnItemView.setUpData(tempList);

                // Rows are added after the inflated header and after any rows already present.
                addView(twoColumnItemView, params);
            }
        }
    }

    // 设置是否显示头部
    public void setHeaderVisibility(int visibility) {
        headerView.setVisibility(visibility);
    }

    public void setVideoCountViewVisibility(int visibility) {
        videoCountView.setVisibility(visibility);
    }

    public void setSortVideoViewVisibility(int visibility) {
        sortView.setVisibility(visibility);
    }

    private class ChannelVideoClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_video_count:
                    Intent intent = new Intent(getContext(), GameChannelActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole channel goes into the extras as a Serializable under the key
                    // "channel".
                    bundle.putSerializable("channel", channel);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                    break;
                case R.id.iv_sort_video:
                    // Without a registered listener the sort tap does nothing.
                    if (sortListener != null) {
                        sortListener.onSort();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnSortListener(SortListener l) {
        sortListener = l;
    }

    public interface SortListener {
        public void onSort();
    }
}
