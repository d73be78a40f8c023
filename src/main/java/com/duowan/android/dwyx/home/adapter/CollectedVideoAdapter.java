/*
 * Shows collected Video2 items as MyCollectedVideoItemView rows. Each new holder gets a fresh item
 * view wired to the base adapter's selection listener. Each bind passes the item, its position and
 * the current edit flag into that view.
 */
package com.duowan.android.dwyx.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.home.view.MyCollectedVideoItemView;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.video.adapter.BaseListAdapter;

import java.util.List;

public class CollectedVideoAdapter extends BaseListAdapter<Video2> {

    public CollectedVideoAdapter(Context context, List<Video2> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The listener is taken only at holder creation, so it has to be set on the adapter before
        // rows exist in order to reach them.
        MyCollectedVideoItemView videoItemView = new MyCollectedVideoItemView(context);
        videoItemView.setOnSelectStatusChangeListener(selectListener);
        return new VideoViewHolder(videoItemView);
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        Video2 videoItem = items.get(position);
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // The position is stored by the view as its selection tag and comes back through selection
        // callbacks.
        viewHolder.videoItemView.setUpData(videoItem, position, editable);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public MyCollectedVideoItemView videoItemView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoItemView = (MyCollectedVideoItemView) itemView;
        }
    }
}
