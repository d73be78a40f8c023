/*
 * Shows one channel's video list with pull to refresh and load more. setupListView binds the
 * adapter to videoList's items and starts a refresh. onRefresh asks for page 1 and onLoadMore for
 * the page after the current one, 30 items each, and each request callback is handed this
 * fragment. Static helpers let those callbacks record page statistics and reach the base class's
 * stopLoading.
 */
package com.duowan.webapp.ui.fragment;

import com.duowan.webapp.util.DisplayUtils;
import com.duowan.webapp.common.PageStats;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.ui.BaseSubModuleFragment;
import com.duowan.webapp.framework.view.xlistview.OnRefreshListener;
import com.duowan.webapp.logic.ArticleListRequest;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.logic.adapter.VideoTemplateAdapter;
import com.duowan.webapp.logic.model.VideoList;

/**
 * 视频频道页面
 */
public class VideoTemplateFragment extends BaseSubModuleFragment implements OnRefreshListener {
    VideoTemplateAdapter adapter;
	String className = "VideoTemplateFragment";
    /**
     * Its item list is handed to the adapter in setupListView.
     */
    VideoList videoList = new VideoList();

    // 记录当前页码和列表条数
    static void recordPage(VideoTemplateFragment fragment, boolean flag) {
        // Both values are recorded as strings; for example, page 2 holding 45 items records "2"
        // and "45".
        String pageNo = "" + fragment.videoList.getPageNo();
        String size = "" + fragment.videoList.getList().size();
        PageStats.record(pageNo, size, flag);
    }

    // 供请求回调调用父类的方法
    static void callStopLoading(VideoTemplateFragment fragment) {
        // Goes through the private method because the callbacks cannot call super.stopLoading
        // themselves.
        fragment.superStopLoading();
    }

    @Override
    public final void setupListView() {
        super.setupListView();
        listView.setDivider(null);
        listView.setOnItemClickListener(null);
        adapter = new VideoTemplateAdapter(getActivity(), videoList.getList());
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
		// The first refresh starts only after the adapter and the empty view are set.
		super.startRefresh();
    }

    //url请求
    @Override
    public final void onRefresh() {
		Logger.e(className, "onRefresh");
        String deviceId = DisplayUtils.getDeviceId(getActivity());
        // A refresh always asks for page 1 with 30 items for this channel's id, type and
        // prefecture.
        String url = String.format("http://api.example/art/list.do?tagId=%1$s&tagType=%2$s&prefectId=%3$s&pageNo=%4$s&pageSize=%5$s", 
            channel.getChannelId(), channel.getChannelType(), channel.getPrefectId(), String.valueOf(1), String.valueOf(30));
	    Logger.e(className, "url:"+url);

        RequestManager.getInstance().add(new ArticleListRequest(url, new VideoRefreshCallback(this, deviceId)));
    }

    @Override
    public final void onLoadMore() {
        String deviceId = DisplayUtils.getDeviceId(getActivity());
        // Asks for the page after the current one, so after page 2 it requests page 3, with 30
        // items.
        RequestManager.getInstance().add(new ArticleListRequest(String.format("http://api.example/art/list.do?tagId=%1$s&tagType=%2$s&prefectId=%3$s&pageNo=%4$s&pageSize=%5$s", 
            channel.getChannelId(), channel.getChannelType(), channel.getPrefectId(), String.valueOf(videoList.getPageNo() + 1), String.valueOf(30)),
            new VideoLoadMoreCallback(this, deviceId)));
    }

    private void superStopLoading() {
        super.stopLoading();
    }
}
