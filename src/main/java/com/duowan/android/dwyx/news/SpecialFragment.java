/*
 * Shows the news list of one special, named by the id argument, under a header of banner image and
 * text. Every load goes through loadSpecial to ContentRepository with the current nextIndex. The
 * reply in loadCallback fills the header, the list and the footer. The first view, refresh and
 * reload reset nextIndex to 0, while load-more keeps it so the next page follows on. hasData
 * records that some reply has arrived; after that, empty replies and errors leave the shown
 * content in place.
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

public class SpecialFragment extends BaseBannerFragment<News2, CarouselItem> {

    public static final String ID_KEY = "id";
    private String specialId;
    private boolean hasData;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private AutoAdjustImageView bannerImage;
    private TextView bannerText;

    private boolean hasMore = true;
    private int nextIndex = 0;
    
    public static Fragment newInstance() {
        return new SpecialFragment();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no argument bundle, specialId stays null and is passed to the request as is.
            specialId = bundle.getString(ID_KEY);
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested as soon as the view exists, showing the loading state until
        // loadCallback answers.
        setState(STATE_LOADING);
        nextIndex = 0;
        refreshModel = 0;
        loadSpecial();
    }
    
    @Override
    public void onRefresh() {
        super.onRefresh();
        nextIndex = 0;
        refreshModel = 0;
        loadSpecial();
    }
    
    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        refreshModel = 1;
        loadSpecial();
    }
    
    @Override
    protected boolean hasMoreData() {
        return hasMore;
    }

    @Override
    protected void onReload() {
        super.onReload();
        // Unlike a refresh, reload always switches to the loading state, even if content was
        // already shown.
        setState(STATE_LOADING);
        nextIndex = 0;
        refreshModel = 0;
        loadSpecial();
    }

    @Override
    protected boolean showHeader() {
        return true;
    }

    @Override
    protected View createHeaderView() {
        // The banner views are kept in fields so that loadCallback can fill them when a reply
        // arrives.
        View view = inflater.inflate(R.layout.column_or_special_layout, null);
        bannerImage = (AutoAdjustImageView)view.findViewById(R.id.column_or_special_img);
        bannerText = (TextView)view.findViewById(R.id.column_or_special_text);       
        return view;
    }

    private ContentRepository.ResultCallback<NewsResponse> loadCallback = new ContentRepository.ResultCallback<NewsResponse>() {

        @Override
        public void onResult(NewsResponse result, ApiResult error, boolean fromCache) {
            if (getActivity() == null) {
                return;
            }
            // The refresh indicator stops for every reply, whether it succeeded or failed.
            refreshView.onRefreshComplete();
            if (error == null) {
                if (result != null) {
                    // Any non-null reply counts as data, even one without a news list.
                    hasData = true;
                    setState(STATE_CONTENT);
                    if (result.getNewsList() != null && result.getNewsList().getNewsList() != null) {
                            // More pages exist when the next index is above 0 and differs from the
                            // cursor. With cursor 0 and reply 3 the more footer (10) shows; with
                            // cursor 3 and reply 3 the end footer (11) shows.
                            if (result.getNewsList().getNextIndex() > 0 && result.getNewsList().getNextIndex() != nextIndex) {
                                hasMore = true;
                                setFooterState(10);
                            } else {
                                setFooterState(11);
                                hasMore = false;
                            }
                            // The cursor takes the reply's value even on the last page, so a
                            // repeated load-more asks for the same index again.
                            nextIndex = result.getNewsList().getNextIndex();
                            // Mode 1 comes from onLoadMore and mode 0 from the refresh paths; the
                            // two calls differ in the fourth setListData flag.
                            if (refreshModel == 1) {
                                setListData(1, result.getNewsList().getNewsList(), true, false, false);
                            } else if (refreshModel == 0) {
                                setListData(0, result.getNewsList().getNewsList(), true, true, false);
                            }
                    }
                    if (showHeader()) {
                        if (result.getHeader() != null ) {
                            if (bannerImage != null ) {
                                // The header is refreshed from every reply that carries one,
                                // whatever the paging mode.
                                imageLoader.display(result.getHeader().getImageUrl(), bannerImage);
                            }
                            if (bannerText != null ) {
                                bannerText.setText(result.getHeader().getText());
                            }
                        }
                    }
                } else if (!hasData){
                    // An empty reply shows the empty state only if nothing has loaded before.
                    setState(STATE_EMPTY);
                }
            } else {
                if(!hasData){
                    setState(STATE_ERROR);
                }
            }

        }
    };

    @Override
    protected BaseListAdapter<News2> createListAdapter() {
        return new NewsListAdapter(getActivity());
    }
    
    private void loadSpecial() {
        ContentRepository.getInstance().requestNewsIndexById(specialId, nextIndex, loadCallback);
    }

    @Override
    protected void requestData(int model, int nextIndex, String nextIndex2, Class<?> clazz) {
        // The passed mode replaces refreshModel, but the index arguments are ignored in favour of
        // the nextIndex field.
        refreshModel = model;
        loadSpecial();
    }

}
