/*
 * Shows collected News2 items as MyCollectedNewsItemView rows. Each new holder gets a fresh item
 * view wired to the base adapter's selection listener. Each bind passes the item, its position and
 * the adapter's edit flag into that view.
 */
package com.duowan.android.dwyx.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.home.view.MyCollectedNewsItemView;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.video.adapter.BaseListAdapter;

import java.util.List;

public class CollectedNewsAdapter extends BaseListAdapter<News2> {

    public CollectedNewsAdapter(Context context, List<News2> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The listener is read only when a holder is created, so it must be set on the adapter
        // before rows are built, or those rows never report selection changes.
        MyCollectedNewsItemView newsItemView = new MyCollectedNewsItemView(context);
        newsItemView.setOnSelectStatusChangeListener(selectListener);
        return new NewsViewHolder(newsItemView);
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        News2 newsItem = items.get(position);
        NewsViewHolder viewHolder = (NewsViewHolder) holder;
        // The position passed here becomes the row's selection tag, and select callbacks report it
        // back as the row's index.
        viewHolder.newsItemView.setUpData(newsItem, position, editable);
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        public MyCollectedNewsItemView newsItemView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            // The cast holds because createItemHolder is the only place these holders are built,
            // and it always passes a MyCollectedNewsItemView.
            newsItemView = (MyCollectedNewsItemView) itemView;
        }
    }
}
