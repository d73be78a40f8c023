/*
 * Header row for a column news list showing a channel's image and its summary text. It inflates a
 * shared layout and adds it as a full-width child.
 */
package com.duowan.android.dwyx.channel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.model.Channel;
import com.duowan.webapp.R;

public class ColumnNewsHeaderView extends LinearLayout {

    private ImageView iconView;
    private TextView  titleView;

    public ColumnNewsHeaderView(Context context) {
        this(context, null);
    }

    @SuppressLint("InflateParams")
    public ColumnNewsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent, so the layout root's own params are not applied; addView
        // supplies full width and content height instead.
        View headerView = LayoutInflater.from(context).inflate(R.layout.column_or_special_layout, null);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initViews();
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.column_or_special_img);
        titleView = (TextView) findViewById(R.id.column_or_special_text);
    }

    public void setUpData(Channel channel) {
        if (channel != null) {
            // The text is the channel summary, not its title; three fallback drawables are passed
            // for the image load. A null channel leaves the row as it was.
            ImageLoader.getInstance().display(channel.getImage(), iconView, R.drawable.news_pic_fail_bg, R.drawable.news_default_icon, R.drawable.news_default_icon);
            titleView.setText(channel.getSummary());
        }
    }
}
