/*
 * One news tab. It shows a channel's articles from a NewsList in a NewsAdapter, refreshing from
 * page 1 and loading the next page on demand through hideTabBar. The headline channel, matched by
 * name, refreshes with a method-1 request keyed by an encoded device id and loads more through
 * HeadlineLoadMoreTask on a single-thread executor. Other channels use the list endpoint with 20
 * items per page. Network listeners call the static helpers to report stats and mark the refresh
 * done, and NewsHandler carries updates to the UI thread.
 */
package com.duowan.webapp.ui.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.duowan.webapp.util.DisplayUtils;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.framework.ui.BaseSubModuleFragment;
import com.duowan.webapp.framework.view.xlistview.OnRefreshListener;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.logic.adapter.NewsAdapter;
import com.duowan.webapp.logic.model.News;
import com.duowan.webapp.logic.model.NewsList;
import com.duowan.webapp.logic.JsonRequest;
import com.yy.sdk.util.DeviceIdUtils;
import com.yy.sdk.report.util.ReportIdentity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewsTemplateFragment extends BaseSubModuleFragment implements OnRefreshListener {

    Context context;
    ContentResolver contentResolver;
    NewsAdapter newsAdapter;
    NewsList newsList = new NewsList();
    String TAG = "NewsTemplateFragment";
    boolean hasRefreshed;

    private final int pageSize = 15;
    int lastIndex;
    int count;
    /**
     * With a single thread, headline load-more tasks run one at a time in the order submitted; the
     * pool is shut down in onDestroy.
     */
    ExecutorService executor = Executors.newFixedThreadPool(1);


    // 更新ui线程
    Handler newsHandler = new NewsHandler(this);

    static void reportListStats(NewsTemplateFragment fragment, boolean refresh) {
        // The current page number and list size are reported as strings, along with whether the
        // load was a refresh.
        String pageNo = "" + fragment.newsList.getPageNo();
        String size = "" + fragment.newsList.getList().size();
        StatsReporter.reportNewsList(pageNo, size, refresh);
    }

    /**
     * Always returns true after setting the flag.
     */
    static boolean markRefreshed(NewsTemplateFragment fragment) {
        fragment.hasRefreshed = true;
        return true;
    }

    @Override
    public final void hideTabBar() {
        String deviceId = DisplayUtils.getDeviceId(getActivity());
        if (channel.getChannelName().equals("今日头条")) {
            // Headline load-more runs on the executor thread, not on the UI thread.
            executor.execute(new HeadlineLoadMoreTask(this));
        } else {
            // This requests the page after the current one: after page 2 it asks for page 3, with
            // a pageSize parameter of 20.
            final String host = String.format("http://news.example/art/list.do?tagId=%1$s&tagType=%2$s&prefectId=%3$s&pageNo=%4$s&pageSize=%5$s", channel.getChannelId(), channel.getChannelType(),
                    channel.getPrefectId(), newsList.getPageNo() + 1, 20);

            RequestManager.getInstance().add(new JsonRequest(0, host, new NewsLoadMoreListener(this,
                    deviceId)));
        }

    }

    final void setupBanner() {
        String deviceId = DisplayUtils.getDeviceId(getActivity());
        JsonRequest jsonRequest;
        String host = null;
        int method = 0;
        if (channel.getChannelName().equals("今日头条")) {
            // context is only set in setupListView, so this branch needs setupListView to have run
            // first.
            String mid = ReportIdentity.encode(DeviceIdUtils.getDeviceId(context));
            method = 1;
            host = String.format("http://news.example/art/getRelate.do?mid=%1$s", mid);
        } else {
            host = String.format("http://news.example/art/list.do?tagId=%1$s&tagType=%2$s&prefectId=%3$s&pageNo=%4$s&pageSize=%5$s", channel.getChannelId(),
                    channel.getChannelType(), channel.getPrefectId(), 1,
                    20);
        }


        // Method is 1 for the headline request and 0 for the channel list.
        jsonRequest = new JsonRequest(method, host, new NewsRefreshListener(this, deviceId));
        RequestManager.getInstance().add(jsonRequest);


    }

    @Override
    public final void setupListView() {
        super.setupListView();
        context = getActivity();
        contentResolver = context.getContentResolver();
        newsAdapter = new NewsAdapter(context, newsList.getList());
        listView.setDivider(null);
        listView.setAdapter(newsAdapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new NewsItemClickListener(this));
        // Only the row count of the cached news table is kept; for example, 10 rows give lastIndex
        // 9, and no rows give -1.
        Cursor cursor = contentResolver.query(DbContract.NEWS_URI, null, null, null, null);
        count = cursor.getCount();
        cursor.close();

        lastIndex = count - 1;
        startRefresh();

    }

    @Override
    public final void onRefresh() {
        Logger.e(TAG, "onRefresh");
        // Cleared before the request; markRefreshed sets it again.
        hasRefreshed = Boolean.FALSE;
        setupBanner();
    }

    /**
     * Appends to newNews each item of news whose id matches no id in backCacheNews, and returns
     * newNews's total size. Any items it already held are counted too. Example: news ids [a, b, c]
     * and cached ids [b] add a and c, returning 2 for an empty newNews.
     */
    public static int collectNewNews(ArrayList<News> news, ArrayList<News> backCacheNews, ArrayList<News> newNews) {
        for (News aNews : news) {
            boolean isExist = Boolean.FALSE;
            for (News bNews : backCacheNews) {
                if (aNews.getId().equals(bNews.getId())) {
                    isExist = Boolean.TRUE;
                    break;
                }
            }
            if (!isExist) {
                newNews.add(aNews);
            }
        }
        return newNews.size();

    }

    @Override
    public void onDestroy() {
        // shutdown refuses new tasks but lets already queued load-more tasks finish.
        executor.shutdown();
        super.onDestroy();
    }

}
