/*
 * A recycler list of ListItem rows whose adapter is a ColumnNewsAdapter over the view's own item
 * list. createAdapter stores the new adapter in the inherited field as well as returning it, so
 * the field and the returned adapter are the same object.
 */
package com.duowan.android.dwyx.channel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.android.dwyx.channel.adapter.ColumnNewsAdapter;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import com.duowan.android.dwyx.video.view.BaseRecyclerView;

public class ChannelColumnNewsView extends BaseRecyclerView<ListItem> {

    public ChannelColumnNewsView(Context context) {
        this(context, null);
    }

    public ChannelColumnNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BaseRecyclerAdapter<ListItem> createAdapter() {
        adapter = new ColumnNewsAdapter(context, items);
        return adapter;
    }
}
