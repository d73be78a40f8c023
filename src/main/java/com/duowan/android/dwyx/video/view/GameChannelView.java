/*
 * Lists the videos of one game channel in a recycler view, loading the first page and further
 * pages through ContentRepository. setGameChannel must supply the channel before loadInitial,
 * because both requests read its id and game id. The first-page callback replaces the channel and
 * its items. The next-page callback appends videos and rows and advances the page index used by
 * the following loadMore. Both callbacks end the loading state whether or not the request failed.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.VideoPage;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import com.duowan.android.dwyx.video.adapter.GameChannelAdapter;

// 某一游戏视频列表页
public class GameChannelView extends BaseRecyclerView<ListItem> {

    public VideoPage gameChannel;

    private ContentRepository.ResultCallback<VideoPage> channelCallback = new ContentRepository.ResultCallback<VideoPage>() {

        @Override
        public void onResult(VideoPage page, ApiResult error, boolean instant) {
            setMode(instant);

            if (error == null) {
                // Copies name, id and game id from the current channel onto the fetched page
                // before replacing it, so the next requests keep the same ids.
                page.setName(gameChannel.getName());
                page.setId(gameChannel.getId());
                page.setGameId(gameChannel.getGameId());
                gameChannel = page;

                setData(gameChannel.buildItems(), instant);
            } else {
                // On failure the previous channel and items stay, and the error state is shown.
                showLoadError();
            }

            finishLoading();
        }
    };

    private ContentRepository.ResultCallback<VideoPage> detailCallback = new ContentRepository.ResultCallback<VideoPage>() {

        @Override
        public void onResult(VideoPage page, ApiResult error, boolean instant) {
            // A failed next page is dropped without a message. The index stays the same, so the
            // next loadMore asks for the same page again.
            if (error == null) {
                setMode(instant);

                // 更新下一次请求的id号
                gameChannel.setNextIndex(page.getNextIndex());
                gameChannel.setPageSize(page.getPageSize());

                gameChannel.appendVideos(page.getVideos());
                // The videos are kept in the channel as well as appended to the list rows.
                appendData(page.buildRows(), instant);
            }

            finishLoading();
        }
    };


    public GameChannelView(Context context) {
        this(context, null);
    }

    public GameChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BaseRecyclerAdapter<ListItem> createAdapter() {
        adapter = new GameChannelAdapter(context, items);
        return adapter;
    }

    @Override
    public void loadInitial() {
        super.loadInitial();

        ContentRepository.getInstance().requestChannel(gameChannel.getId(), gameChannel.getGameId(), channelCallback,
                true);
    }

    @Override
    public void loadMore() {
        super.loadMore();

        // 获取分区下一页视频列表
        ContentRepository.getInstance().requestChannelPage(gameChannel.getId(), gameChannel.getGameId(),
                gameChannel.getNextIndex(), detailCallback, true);
    }

    public void setGameChannel(VideoPage channel) {
        gameChannel = channel;
    }
}
