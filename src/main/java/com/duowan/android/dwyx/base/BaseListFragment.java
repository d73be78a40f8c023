package com.duowan.android.dwyx.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.duowan.android.dwyx.base.adapter.BaseListAdapter;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.news.ArticleDetailActivity;
import com.duowan.android.dwyx.news.NewsGalleryActivity;
import com.duowan.android.dwyx.news.SpecialActivity;
import com.duowan.android.dwyx.news.WebActivity;
import com.duowan.webapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * A pull-to-refresh list under BaseEmptyFragment's state overlay (states 1-5). Pulling calls
 * onRefresh; reaching the end calls onLoadMore while hasMoreData; a footer shows whether more can
 * load (10) or the list has ended (11); a page that never came is asked for again after the next
 * pull. A tapped news item opens by its type.
 */
public abstract class BaseListFragment<T> extends BaseEmptyFragment {
    protected static final int FOOTER_MORE = 10;
    protected static final int FOOTER_END = 11;
    protected static final int MODEL_REFRESH = 0;
    protected static final int MODEL_LOAD_MORE = 1;

    /** What the pending request is for: MODEL_REFRESH replaces the list, MODEL_LOAD_MORE appends. */
    protected int refreshModel = MODEL_REFRESH;
    protected PullToRefreshListView refreshView;
    protected ListView listView;
    protected BaseListAdapter<T> listAdapter;
    private View footerView;
    private boolean loadingMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.news_list_fragment, container, false);
        refreshView = (PullToRefreshListView) root.findViewById(R.id.pull_refresh_list);
        refreshView.setMode(getRefreshMode());
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> view) {
                loadingMore = false;
                BaseListFragment.this.onRefresh();
            }
        });
        refreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (isLoadMoreEnabled() && !loadingMore && hasMoreData()) {
                    loadingMore = true;
                    onLoadMore();
                }
            }
        });
        listView = refreshView.getRefreshableView();
        if (isLoadMoreEnabled()) {
            footerView = inflater.inflate(R.layout.common_footer_view, listView, false);
            listView.addFooterView(footerView, null, false);
        }
        listAdapter = createListAdapter();
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - listView.getHeaderViewsCount();
                if (listAdapter != null && index >= 0 && index < listAdapter.getCount()) {
                    onListItemClick(listAdapter.getItem(index));
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachLoadingView(refreshView);
    }

    protected abstract BaseListAdapter<T> createListAdapter();

    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean hasMoreData() {
        return false;
    }

    /** The list was pulled down; subclasses load the first page. */
    public void onRefresh() {
    }

    /** The end of the list was reached while hasMoreData; subclasses load the next page. */
    protected void onLoadMore() {
    }

    /** Loads the data again from the start; the reload button calls it. */
    protected void refreshData() {
    }

    @Override
    protected void onReload() {
        super.onReload();
        refreshData();
    }

    /** Asks for a page: model MODEL_REFRESH or MODEL_LOAD_MORE, from nextIndex. */
    protected void requestData(int model, int nextIndex, String nextIndex2, Class<?> clazz) {
    }

    /**
     * Shows a page: clear replaces the items, otherwise they are appended; notify redraws the list.
     * A load-more in progress ends here.
     */
    protected void setListData(int model, List<T> data, boolean notify, boolean clear, boolean fromCache) {
        loadingMore = false;
        if (listAdapter == null || data == null) {
            return;
        }
        if (clear) {
            listAdapter.getItems().clear();
        }
        listAdapter.getItems().addAll(data);
        if (notify) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /** FOOTER_MORE shows the loading row, FOOTER_END the end of the list. */
    protected void setFooterState(int state) {
        loadingMore = false;
        if (footerView == null) {
            return;
        }
        footerView.findViewById(R.id.footer_loading).setVisibility(state == FOOTER_MORE ? View.VISIBLE : View.GONE);
        footerView.findViewById(R.id.footer_loaded).setVisibility(state == FOOTER_END ? View.VISIBLE : View.GONE);
    }

    protected void onListItemClick(T item) {
        if (item instanceof News2) {
            News2 news = (News2) item;
            openNews(getActivity(), news.getType(), String.valueOf(news.getId()), news.getLink(), news.getTitle());
        }
    }

    /** Opens a news entry by its type: article, web page, topic or picture gallery. */
    static void openNews(Context context, int type, String id, String link, String title) {
        if (context == null) {
            return;
        }
        if (type == News2.NewsType.NORMAL_NEWS.value || type == News2.NewsType.VIDEO_NEWS.value) {
            ArticleDetailActivity.start(context, id);
        } else if (type == News2.NewsType.LINK.value) {
            WebActivity.start(context, link, "");
        } else if (type == News2.NewsType.SPECIAL_NEWS.value) {
            SpecialActivity.launch(context, id, title);
        } else if (type == News2.NewsType.GALLERY.value) {
            NewsGalleryActivity.startByType(context, id, 2);
        }
    }
}
