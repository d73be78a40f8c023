/*
 * Shows Video2 items in a RecyclerView, one RecommendVideoItemView per item, and every row gets
 * the same path string given at construction along with its video.
 */
package com.duowan.android.dwyx.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.video.view.RecommendVideoItemView;

import java.util.List;

/**
 * The guessed videos of the recommend page in a horizontal list, each reported under the path
 * (the recommending algorithm) it came from.
 */
public class RecommendVideoAdapter extends BaseListAdapter<Video2> {
    /**
     * Set once in the constructor and handed unchanged to every bound row.
     */
    private final String path;

    public RecommendVideoAdapter(Context context, List<Video2> items, String path) {
        super(context, items);
        this.path = path;
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        RecommendVideoItemView videoView;

        VideoHolder(View itemView) {
            super(itemView);
            videoView = (RecommendVideoItemView) itemView;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(new RecommendVideoItemView(context));
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendVideoItemView videoView = ((VideoHolder) holder).videoView;
        // Only the first row shows the left gap and only the last row shows the right gap, so with
        // a single item both show.
        videoView.setLeftGapViewVisibility(position == 0 ? View.VISIBLE : View.GONE);
        videoView.setRightGapViewVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        videoView.setUpData(items.get(position), path);
    }
}
