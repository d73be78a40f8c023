/*
 * Displays a channel's name as one white, full-width, content-height row of the drag-sort list. It
 * inflates its layout into itself and binds a VideoPage's name in setUpData.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.model.VideoPage;
import com.duowan.webapp.R;

// 视频分区拖动排序子项
public class ChannelItemView extends LinearLayout {

    private TextView nameView;

    public ChannelItemView(Context context) {
        this(context, null);
    }

    public ChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
        LayoutInflater.from(getContext()).inflate(R.layout.channel_item_view, this, true);
        initView();
    }

    // 初始化布局
    private void initView() {
        nameView = (TextView) findViewById(R.id.tv_name);
    }

    public void setUpData(VideoPage channel) {
        // A null channel leaves the previous name in place, which matters when the row is recycled
        // for another position.
        if (channel != null) {
            nameView.setText(channel.getName());
        }
    }
}
