package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.video.adapter.BaseListAdapter;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import com.duowan.webapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh RecyclerView over a list of items. Pulling calls loadInitial, scrolling near
 * the end calls loadMore while setMode(true) says more can load; both report to the
 * LoadDataCallback. finishLoading ends either; showLoadError offers a retry when nothing shows.
 */
public abstract class BaseRecyclerView<T> extends FrameLayout {
    /** Rows from the end at which the next page is asked for. */
    private static final int LOAD_MORE_DISTANCE = 2;

    public enum LayoutType {
        LINEARLAYOUT, GRIDLAYOUT, STAGGEREDGRIDLAYOUT
    }

    public interface LoadDataCallback {
        void onRefresh();

        void onLoadMore();
    }

    protected Context context;
    protected List<T> items = new ArrayList<T>();
    protected BaseRecyclerAdapter<T> adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private TextView failView;
    private LoadDataCallback loadDataCallback;
    private boolean hasMore;
    private boolean loading;
    private boolean loadMoreDisabled;
    private TextView emptyView;
    /** The dialog that shows while a change (a delete) is sent. */
    protected com.duowan.android.dwyx.prefs.LoadingDialog LoadingDialog;
    private SubscribeEmptyView subscribeEmptyView;

    public BaseRecyclerView(Context context) {
        this(context, null);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        failView = new TextView(context);
        failView.setText(R.string.gallery_reload);
        failView.setGravity(Gravity.CENTER);
        failView.setVisibility(View.GONE);
        addView(failView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setDefaultLayoutManagerType();
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loading = true;
                loadInitial();
            }
        });
        failView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                failView.setVisibility(View.GONE);
                loading = true;
                refreshLayout.setRefreshing(true);
                loadInitial();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (hasMore && !loading && lastVisiblePosition() >= adapter.getItemCount() - 1 - LOAD_MORE_DISTANCE) {
                    loading = true;
                    loadMore();
                }
            }
        });
        LoadingDialog = new com.duowan.android.dwyx.prefs.LoadingDialog(context);
        initViews();
        initEmptyView();
    }

    public void hideLoadingDialog() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
    }

    /** Shows the empty tip in place of the list. */
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /** Redraws every row, as after the items changed in place. */
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /** Ends a pull-to-refresh in progress. */
    public void stopRefresh() {
        finishLoading();
    }

    /** In edit mode the rows show their select marks. */
    public void setEditable(boolean editable) {
        if (adapter instanceof BaseListAdapter) {
            ((BaseListAdapter<T>) adapter).setEditable(editable);
        }
    }

    /** Hook for subclasses to set the list up once it is built. */
    public void initViews() {
    }

    /** Builds the tip shown in place of an empty list; subclasses set its text and image. */
    public void initEmptyView() {
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEmptyTextAndImage(int drawable, String text) {
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
        emptyView.setText(text);
    }

    /** Hook run by load before the first page is asked for. */
    public void initData() {
    }

    /** Sets the data up and asks for the first page, showing the refresh indicator. */
    public void load() {
        initData();
        startRefresh();
    }

    /** Asks for the first page unless a page is already on its way. */
    public void startRefresh() {
        if (!loading) {
            loading = true;
            refreshLayout.setRefreshing(true);
            loadInitial();
        }
    }

    /** Drops the items and the paging state and makes a new adapter for what comes next. */
    public void resetState() {
        items.clear();
        hasMore = false;
        loading = false;
        hideEmptyViews();
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    /** This list has one page only: no later setMode turns paging on. */
    public void disableLoadMore() {
        loadMoreDisabled = true;
        setMode(false);
    }

    public abstract BaseRecyclerAdapter<T> createAdapter();

    public void setDefaultLayoutManagerType() {
        setLayoutManagerType(LayoutType.LINEARLAYOUT, LinearLayoutManager.VERTICAL, 1);
    }

    public void setLayoutManagerType(LayoutType type, int orientation, int spanCount) {
        if (type == LayoutType.GRIDLAYOUT) {
            layoutManager = new GridLayoutManager(context, spanCount, orientation, false);
        } else if (type == LayoutType.STAGGEREDGRIDLAYOUT) {
            layoutManager = new StaggeredGridLayoutManager(spanCount, orientation);
        } else {
            layoutManager = new LinearLayoutManager(context, orientation, false);
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    private int lastVisiblePosition() {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        int last = -1;
        for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
            last = Math.max(last, position);
        }
        return last;
    }

    public void setLoadDataCallback(LoadDataCallback callback) {
        this.loadDataCallback = callback;
    }

    /** Asks for the first page again. */
    public void loadInitial() {
        if (loadDataCallback != null) {
            loadDataCallback.onRefresh();
        }
    }

    /** Asks for the next page. */
    public void loadMore() {
        if (loadDataCallback != null) {
            loadDataCallback.onLoadMore();
        }
    }

    /** Whether more pages can load; the footer row shows while they can. */
    public void setMode(boolean hasMore) {
        this.hasMore = hasMore && !loadMoreDisabled;
        adapter.setShowFooter(this.hasMore);
    }

    public void setData(List<T> data, boolean hasMore) {
        items.clear();
        hideEmptyViews();
        appendData(data, hasMore);
    }

    public void appendData(List<T> data, boolean hasMore) {
        if (data != null && !data.isEmpty()) {
            items.addAll(data);
            hideEmptyViews();
        }
        failView.setVisibility(View.GONE);
        setMode(hasMore);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the list, and the tip with its image while it holds no more than headerCount rows (the
     * rows that come before the items proper).
     */
    public void showListWithEmpty(List<T> data, int headerCount, int drawable, String tip, boolean hasMore) {
        setData(data, hasMore);
        if (items.size() <= headerCount) {
            setEmptyTextAndImage(drawable, tip);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void setDataWithEmptyTip(List<T> data, int headerCount, String tip, boolean hasMore) {
        showListWithEmpty(data, headerCount, 0, tip, hasMore);
    }

    /** Shows the subscribed users' videos, or the way to subscribe when there are none. */
    public void setSubscribedData(List<T> data, boolean subscribed, boolean hasMore) {
        setData(data, hasMore);
        if (!subscribed || items.isEmpty()) {
            if (subscribeEmptyView == null) {
                subscribeEmptyView = new SubscribeEmptyView(context);
                addView(subscribeEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            subscribeEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyViews() {
        emptyView.setVisibility(View.GONE);
        if (subscribeEmptyView != null) {
            subscribeEmptyView.setVisibility(View.GONE);
        }
    }

    /** With nothing to show, offers a retry in place of the list. */
    public void showLoadError() {
        if (items.isEmpty()) {
            setMode(false);
            failView.setVisibility(View.VISIBLE);
        }
    }

    /** The pending first page or next page has been handled. */
    public void finishLoading() {
        loading = false;
        refreshLayout.setRefreshing(false);
    }
}
