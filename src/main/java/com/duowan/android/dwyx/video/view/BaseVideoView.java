/*
 * Shows the videos related to one video id in a paged two-column list, on top of
 * BaseRecyclerView's refresh and load-more flow. loadInitial fetches the first page through
 * ContentRepository and keeps the returned VideoData. loadMore asks for the page at that
 * VideoData's next index and merges the result into it. So setVideoId has to come before load, and
 * a first page must have arrived before more can be asked for.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.api.data.VideoData;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.VideoPair;
import com.duowan.android.dwyx.video.adapter.BaseListAdapter;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;

/**
 * The videos related to one video, two to a row, paged. setVideoId comes before load.
 */
public class BaseVideoView extends BaseRecyclerView<ListItem> {
    private int videoId;
    /**
     * Holds the first page's data and gathers later pages into it; its next index says where the
     * following page starts.
     */
    private VideoData videoData;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    @Override
    public BaseRecyclerAdapter<ListItem> createAdapter() {
        return new BaseListAdapter<ListItem>(context, items) {
            @Override
            protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new VideoTwoColumnItemView(context)) {
                };
            }

            @Override
            protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
                VideoTwoColumnItemView row = (VideoTwoColumnItemView) holder.itemView;
                // Only the first row shows its top divider.
                row.setTopDividerVisibility(position == 0 ? View.VISIBLE : View.GONE);
                row.setUpData(((VideoPair) items.get(position)).getVideos());
            }
        };
    }

    @Override
    public void loadInitial() {
        super.loadInitial();
        // Calls super first so that a LoadDataCallback set on this view still hears of the
        // refresh. The result callback ends the loading state whether the request succeeds or
        // fails, so a failure does not block later refreshes or paging. showLoadError only shows
        // the retry when no items are present.
        ContentRepository.getInstance().requestRelatedVideos(videoId, new ContentRepository.ResultCallback<VideoData>() {
            @Override
            public void onResult(VideoData result, ApiResult error, boolean hasMore) {
                if (error == null) {
                    videoData = result;
                    setData(result.buildItemList(), hasMore);
                } else {
                    showLoadError();
                }
                finishLoading();
            }
        }, true);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // On failure nothing is appended, but finishLoading still clears the loading flag, so the
        // next scroll near the end can ask again.
        ContentRepository.getInstance().requestRelatedVideoPage(videoId, videoData.getNextIndex(),
                new ContentRepository.ResultCallback<VideoData>() {
                    @Override
                    public void onResult(VideoData result, ApiResult error, boolean hasMore) {
                        if (error == null) {
                            videoData.setNextIndex(result.getNextIndex());
                            videoData.addAllVideos(result.getVideos());
                            appendData(result.getVideoItemList(), hasMore);
                        }
                        finishLoading();
                    }
                }, false);
    }
}
