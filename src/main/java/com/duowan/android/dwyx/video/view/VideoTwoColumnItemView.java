/*
 * Lays out two VideoItemView cells and fills them from the first two entries of a list; further
 * entries are not read. It also lets callers show or hide its top and bottom divider views.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duowan.android.dwyx.model.Video2;
import com.duowan.webapp.R;

import java.util.List;

public class VideoTwoColumnItemView extends LinearLayout {

    private VideoItemView firstItemView;

    private VideoItemView secondItemView;

    public VideoTwoColumnItemView(Context context) {
        this(context, null);
    }

    public VideoTwoColumnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        // Children attach to this view, so initViews finds both item views by id.
        LayoutInflater.from(context).inflate(R.layout.video_two_column_item_view, this, true);
        initViews();
    }

    private void initViews() {
        firstItemView = (VideoItemView) findViewById(R.id.first_channel_video_item_view);
        secondItemView = (VideoItemView) findViewById(R.id.second_channel_video_item_view);
    }

    public void setUpData(List<Video2> videos) {
        // Null or empty input hides the whole view with GONE. With one video, the second cell and
        // the gap become INVISIBLE, so they keep their space. With two or more, both are shown and
        // the second cell gets videos.get(1).
        if ((null != videos) && (videos.size() > 0)) {
            setVisibility(View.VISIBLE);
            firstItemView.setUpData(videos.get(0));
            if (videos.size() < 2) {
                findViewById(R.id.gap_view).setVisibility(View.INVISIBLE);
                secondItemView.setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.gap_view).setVisibility(View.VISIBLE);
                secondItemView.setVisibility(View.VISIBLE);
                secondItemView.setUpData(videos.get(1));
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setBottomDividerVisibility(int visibility) {
        findViewById(R.id.bottom_divider_view).setVisibility(visibility);
    }

    public void setTopDividerVisibility(int visibility) {
        findViewById(R.id.top_divider_view).setVisibility(visibility);
    }

}
