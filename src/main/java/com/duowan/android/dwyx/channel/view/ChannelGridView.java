/*
 * Two-column channel grid backed by ChannelGridAdapter. It uses a grid layout manager whose span
 * lookup gives each channel one column and any later position the full row.
 */
package com.duowan.android.dwyx.channel.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

import com.duowan.android.dwyx.channel.adapter.ChannelGridAdapter;
import com.duowan.android.dwyx.model.Channel2;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import com.duowan.android.dwyx.video.view.BaseRecyclerView;

public class ChannelGridView extends BaseRecyclerView<Channel2> {

    public ChannelGridView(Context context) {
        this(context, null);
    }

    public ChannelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMode(false);

        // items take one column each; anything after them (the footer) spans the full row
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With five items, positions 0 to 4 span 1 column and position 5 spans 2; while
                // items is null the lookup returns -1.
                return items == null ? -1 : (position < items.size() ? 1 : ChannelGridAdapter.COLUMN_COUNT);
            }
        });
    }

    @Override
    public void setDefaultLayoutManagerType() {
        // Grid layout with ChannelGridAdapter.COLUMN_COUNT columns, so the adapter's column parity
        // and these spans use the same count.
        setLayoutManagerType(LayoutType.GRIDLAYOUT, 1, ChannelGridAdapter.COLUMN_COUNT);
    }

    @Override
    public BaseRecyclerAdapter<Channel2> createAdapter() {
        adapter = new ChannelGridAdapter(context, items);
        return adapter;
    }

}
