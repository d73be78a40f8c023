/*
 * Shows the list of columns and their subscription state. The whole list is loaded in one
 * ContentRepository request, and pull-to-refresh and load-more are turned off. refreshModel
 * records the mode asked for, and the callback passes that mode to setListData. While the fragment
 * exists it is registered on EventBus, and a ProgressRange event updates the subscription value of
 * the column whose id matches the event's offset.
 */
package com.duowan.android.dwyx.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.duowan.android.dwyx.base.BaseListFragment;
import com.duowan.android.dwyx.base.adapter.BaseListAdapter;
import com.duowan.android.dwyx.event.ProgressRange;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.Column;
import com.duowan.android.dwyx.model.ColumnList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import de.greenrobot.event.EventBus;

public class OrderColumnListFragment extends BaseListFragment<Column> {

    public static Fragment newInstance() {
        return new OrderColumnListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events reach the fragment for its whole
        // lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setState(STATE_LOADING);
        // Mode 0 is the initial load path handled in the callback.
        refreshModel = 0;
        loadColumns();
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        setState(STATE_LOADING);
        refreshModel = 0;
        loadColumns();
    }

    private void loadColumns() {
        ContentRepository.ResultCallback<ColumnList> callback = new ContentRepository.ResultCallback<ColumnList>() {

            @Override
            public void onResult(ColumnList data, ApiResult error, boolean cached) {
                if (getActivity() == null) { // activity has been detached
                    return;
                }
                // Ends the refresh indicator before branching, so it also stops on errors.
                refreshView.onRefreshComplete();
                if (error == null) {
                    // Null data shows the empty state. Non-null data with a null column list shows
                    // content but leaves the list unchanged.
                    if (data != null) {
                        setState(STATE_CONTENT);

                        if (data.getColumnList() != null) {
                            // Only modes 1 and 0 update the list; any other mode leaves it as it
                            // was.
                            if (refreshModel == 1) {
                                setListData(1, data.getColumnList(), true, false, false);
                            } else if (refreshModel == 0) {
                                setListData(0, data.getColumnList(), true, true, false);
                            }
                        }

                    } else {
                        setState(STATE_EMPTY);
                    }
                } else {
                    setState(STATE_ERROR);
                }
            }

        };
        ContentRepository.getInstance().requestColumnList(callback);
    }

    @Override
    protected void requestData(int mode, int page, String uid, Class<?> type) {
        // page, uid and type are ignored, because one request returns every column.
        refreshModel = mode;
        loadColumns();
    }

    @Override
    protected BaseListAdapter<Column> createListAdapter() {
        return new ColumnOrderAdapter(getActivity());
    }

    /**
     * Ignores null events and negative offsets. Example: offset 12 and length 1 set the
     * subscription of the first column with id 12 to 1. The list is redrawn even when no column
     * matches.
     */
    public void onEvent(ProgressRange range) {
        if (range == null || range.getOffset() < 0) {
            return;
        }

        List<Column> list = listAdapter.getItems();
        if (list == null || list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == range.getOffset()) {
                list.get(i).setSubscribed(range.getLength());
                break;
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
