/*
 * Grid cell that shows a Channel2's image and name and, on a tap, detects whether it sits inside
 * SelectChannelActivity. There, the posted holder is marked inactive and the activity is finished;
 * anywhere else it is marked active and the screen stays. Every tap also reports a select_channel
 * statistic with the channel's id and name.
 */
package com.duowan.android.dwyx.channel.view;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.channel.SelectChannelActivity;
import com.duowan.android.dwyx.event.ConfigHolder;
import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.Channel2;
import com.duowan.webapp.R;

/**
 * One channel grid cell with an icon and a name. Tapping either one hands a ConfigHolder for the
 * channel to EventBus.getDefault().post.
 */
public class ChannelGridItemView extends LinearLayout {

    private ImageView iconView;
    private TextView  nameView;

    /**
     * Set only by setUpData with a non-null channel, and the listeners are attached at the same
     * time, so a tap always finds a channel here.
     */
    private Channel2 item;

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The context must be an Activity, since the cast runs before the instanceof test.
            boolean inSelectChannel = (Activity) getContext() instanceof SelectChannelActivity;

            ConfigHolder holder = new ConfigHolder();
            holder.setTask(item);
            // Active is the opposite of being inside the channel picker.
            holder.setActive(!inSelectChannel);

            EventBus.getDefault().post(holder);
            StatHelper.reportEventAndStat(getContext(), "select_channel", "channel", item.getId() + ":" + item.getName());

            // The activity is finished only after the holder has been posted and the statistic
            // reported.
            if (inSelectChannel) {
                ((SelectChannelActivity) getContext()).finish();
            }
        }
    };

    public ChannelGridItemView(Context context) {
        this(context, null);
    }

    public ChannelGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Full width with height from content, stacking icon over name vertically.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.channel_grid_item_view, this, true);
        initViews();
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_thumbnail);
        nameView = (TextView) findViewById(R.id.tv_name);
    }

    /**
     * A null channel leaves the cell and its stored channel unchanged.
     */
    public void setUpData(Channel2 item) {
        if (item != null) {
            this.item = item;
            nameView.setOnClickListener(clickListener);
            iconView.setOnClickListener(clickListener);

            ImageLoader.getInstance().display(item.getImage(), iconView, R.drawable.default_channel_icon);
            nameView.setText(item.getName());
        }
    }

}
