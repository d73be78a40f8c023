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
        this.hasMore = hasMore;
        adapter.setShowFooter(hasMore);
    }

    public void setData(List<T> data, boolean hasMore) {
        items.clear();
        appendData(data, hasMore);
    }

    public void appendData(List<T> data, boolean hasMore) {
        if (data != null) {
            items.addAll(data);
        }
        failView.setVisibility(View.GONE);
        setMode(hasMore);
        adapter.notifyDataSetChanged();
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
