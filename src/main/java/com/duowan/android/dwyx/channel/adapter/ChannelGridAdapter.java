/*
 * Lays out Channel2 items as a two-column RecyclerView grid in which each cell leans toward the
 * centre line through its gravity and padding. The paddings are density-scaled values computed
 * once in the constructor, and the first row gets extra top space. The footer is a separate
 * inflated layout wrapped in the base adapter's holder.
 */
package com.duowan.android.dwyx.channel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.channel.view.ChannelGridItemView;
import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.model.Channel2;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import com.duowan.webapp.R;

import java.util.List;

public class ChannelGridAdapter extends BaseRecyclerAdapter<Channel2> {

    /**
     * Column count: position parity against it picks the left or right column here, and
     * ChannelGridView uses it for spans.
     */
    public static final int COLUMN_COUNT = 2;

    private final int topPadding;
    private final int sidePadding;

    public ChannelGridAdapter(Context context, List<Channel2> items) {
        super(context, items);
        // 40 and 35 density-independent units converted to pixels, e.g. 80 and 70 at density 2.0.
        topPadding = (int) (AppConstants.SCREEN_DENSITY * 40);
        sidePadding = (int) (AppConstants.SCREEN_DENSITY * 35);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new GridItemHolder(new ChannelGridItemView(context));
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        Channel2 item = items.get(position);
        // A local copy, so the top-row increase below never changes the field used by later binds.
        int topPadding = this.topPadding;
        // Positions 0 and 1 form the first row and get 1.5 times the top padding, e.g. 60 instead
        // of 40 pixels at density 1.0.
        if (position < 2) {
            topPadding = (int) (1.5 * this.topPadding);
        }
        // left column leans to the right, right column to the left
        if (position % ChannelGridAdapter.COLUMN_COUNT == 0) {
            ((GridItemHolder) holder).gridItemView.setGravity(Gravity.RIGHT);
            ((GridItemHolder) holder).gridItemView.setPadding(0, topPadding, sidePadding, 0);
        } else {
            ((GridItemHolder) holder).gridItemView.setGravity(Gravity.LEFT);
            ((GridItemHolder) holder).gridItemView.setPadding(sidePadding, topPadding, 0, 0);
        }
        ((GridItemHolder) holder).gridItemView.setUpData(item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because the
        // RecyclerView attaches the holder's view itself.
        View footerView = LayoutInflater.from(context).inflate(R.layout.channel_footer_view, parent, false);
        return new BaseRecyclerAdapter.BaseViewHolder(footerView);
    }

    /**
     * Keeps the cell typed as ChannelGridItemView so binding can call its gravity, padding and
     * data setters.
     */
    private class GridItemHolder extends RecyclerView.ViewHolder {

        public ChannelGridItemView gridItemView;

        public GridItemHolder(View itemView) {
            super(itemView);
            gridItemView = (ChannelGridItemView) itemView;
        }
    }

}
