/*
 * Loads one column's news list page by page from ContentRepository and fills a list header with
 * the column image and description. Each load goes through loadData, which requests from
 * nextIndex. refreshModel, set before the request, tells dataCallback whether to replace the list
 * (0) or append to it (1). dataCallback also derives hasMore from the returned next index, and
 * passes the header's subscription state and id to the listener the hosting activity registers.
 * hasLoaded keeps the empty and error states from replacing content once one page has loaded.
 */
package com.duowan.android.dwyx.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.duowan.android.dwyx.model.CarouselItem;

import com.duowan.android.dwyx.base.BaseBannerFragment;
import com.duowan.android.dwyx.base.adapter.BaseListAdapter;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.model.NewsResponse;
import com.duowan.android.dwyx.view.AutoAdjustImageView;
import com.duowan.webapp.R;

/**
 * 专栏内容fragment
 *
 */
public class ColumnFragment extends BaseBannerFragment<News2, CarouselItem> {

    /**
     * The value is read with getString, so callers must store the id as a String.
     */
    public static final String ARG_ID = "id";// 栏目ID

    private String columnId;// 栏目ID

    /**栏目数据请求，返回结果处理*/
    private ContentRepository.ResultCallback<NewsResponse> dataCallback = new ContentRepository.ResultCallback<NewsResponse>() {

        @Override
        public void onResult(NewsResponse result, ApiResult error, boolean isFromNet) {
            // A response that arrives for a detached fragment is dropped before any view is
            // touched.
            if (getActivity() != null ) {
                // Called first on every outcome, so the pull-to-refresh spinner is cleared after
                // success, empty and error alike.
                refreshView.onRefreshComplete();
                if (error == null) {
                    if (result != null) {// 刷新成功
                        hasLoaded = true;
                        setState(STATE_CONTENT);// 更新数据列表之前更新状态控件
                        if (result.getNewsList().getNewsList() != null) {
                            // 下一页为0,或者与上一次的下一页相等的时候,认为已经获得所有数据
                            if (result.getNewsList().getNextIndex() > 0 && result.getNewsList().getNextIndex() != nextIndex) {
                                hasMore = true;
                                setFooterState(10);
                            } else {
                                setFooterState(11);
                                hasMore = false;
                            }
                            //请求成功，刷新下一页标记
                            nextIndex = result.getNewsList().getNextIndex();

                            // Mode 1 appends the page and mode 0 replaces the list; any other mode
                            // leaves the list untouched, although nextIndex has already moved.
                            if (refreshModel == 1) {//加载更多数据
                                setListData(1, result.getNewsList().getNewsList(), true, false, false);
                            } else if (refreshModel == 0) {
                                setListData(0, result.getNewsList().getNewsList(), true, true, false);//全新数据，以后列表为准
                            }
                        }

                        // 更新栏目头部信息
                        if (showHeader()) {
                            if( result.getHeader() != null ) {
                                if(headerImage != null) {
                                    imageLoader.display(result.getHeader().getImageUrl(), headerImage);
                                }
                                if(headerText != null) {
                                    headerText.setText(result.getHeader().getDescription());
                                }
                                if(subscribeListener != null) {
                                    // Only an order state of exactly 1 counts as subscribed; every
                                    // other value reports unsubscribed.
                                    if (result.getHeader().getOrderState() == 1) {
                                        subscribeListener.onSubscribeChanged(true,result.getHeader().getId());
                                    } else {
                                        subscribeListener.onSubscribeChanged(false,result.getHeader().getId());
                                    }
                                }
                            }
                        }

                    } else {// 刷新成功，但是没有数据
                        if (!hasLoaded) { // 确保只有第一次刷新的时候才会更新状态为“没有数据”
                            setState(STATE_EMPTY);
                        }
                    }
                } else {// 刷新失败
                    if (!hasLoaded) { // 确保只有第一次刷新的时候才会更新状态为“网络异常”
                        setState(STATE_ERROR);
                    }
                }
            }
        }

    };
    /**
     * Header views are null until createHeaderView runs, which is why the callback checks them
     * before use.
     */
    private AutoAdjustImageView headerImage;
    private TextView headerText;

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new ColumnFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            columnId = bundle.getString(ARG_ID); // 获取栏目ID
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every full reload resets nextIndex and refreshModel to 0, so the first page replaces the
        // list rather than being appended to it.
        setState(STATE_LOADING);
        nextIndex=0;
        refreshModel = 0;
        loadData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        nextIndex=0;
        refreshModel = 0;
        loadData();
    }

    @Override
    protected void onLoadMore() { // 加载更多
        super.onLoadMore();
        // nextIndex is kept, so this requests the page after the last one received.
        refreshModel = 1;
        loadData();
    };

    @Override
    protected boolean hasMoreData() {
        return hasMore; // 如果加载标志位已经设置为没有更多,则这里返回false
    };

    @Override
    protected void onReload() {
        // Unlike onRefresh, this also switches to the loading state before the request.
        super.onReload();
        setState(STATE_LOADING);
        nextIndex=0;
        refreshModel = 0;
        loadData();
    };

    @Override
    protected boolean showHeader() {
        return true;
    }

    @Override
    protected View createHeaderView() {
        View header = inflater.inflate(R.layout.column_or_special_layout, null);
        headerImage = (AutoAdjustImageView) header.findViewById(R.id.column_or_special_img);
        headerText = (TextView) header.findViewById(R.id.column_or_special_text);
        return header;
    }

    @Override
    protected BaseListAdapter<News2> createListAdapter() {
        return new NewsListAdapter(getActivity());
    }

    private void loadData() {
        // columnId is null when the fragment has no arguments; the request is still sent with it.
        ContentRepository.getInstance().requestNewsIndex(columnId, nextIndex, dataCallback);
    }

    @Override
    protected void requestData(int action, int tabIndex, String tabName, Class<?> fragment) {
        // Uses the action directly as refreshModel without resetting nextIndex, so action 0
        // replaces the list with the page at the current nextIndex.
        refreshModel = action;
        loadData();
    }

    private OnSubscribeListener subscribeListener;
    /**
     * 栏目页需要监听栏目变化
     */
    public void setOnSubscribeListener(OnSubscribeListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Starts true so load-more is allowed before the first response arrives.
     */
    private boolean hasMore = true;
    /**
     * Becomes true after the first non-null successful response and is never reset, so later empty
     * or failed responses keep the current list on screen.
     */
    private boolean hasLoaded;
    private int nextIndex = 0;// 下一页的标记，默认0


    public interface OnSubscribeListener {
        void onSubscribeChanged(boolean subscribed, int columnId);
    }

}
