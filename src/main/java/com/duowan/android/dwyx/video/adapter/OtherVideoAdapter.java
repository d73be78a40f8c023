/*
 * Lays out a time line of ListItems in a RecyclerView: items whose getItemType is 0 become date
 * headers, and any other type becomes a row showing a VideoPair's videos. getViewType feeds both
 * createItemHolder, which picks the view for a type, and bindItemHolder, which casts the holder
 * and the item by that same type, so an item's type and its class must agree.
 */
package com.duowan.android.dwyx.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.VideoPair;
import com.duowan.android.dwyx.video.view.ListHeaderView;
import com.duowan.android.dwyx.video.view.VideoTwoColumnTimeLineItemView;

import java.util.List;

/**
 * The uploader's other videos on a time line: a date header (type 0) before each day's videos, two
 * to a row.
 */
public class OtherVideoAdapter extends BaseListAdapter<ListItem> {

    public OtherVideoAdapter(Context context, List<ListItem> items) {
        super(context, items);
    }

    static class DateHolder extends RecyclerView.ViewHolder {
        ListHeaderView headerView;

        DateHolder(View itemView) {
            super(itemView);
            headerView = (ListHeaderView) itemView;
        }
    }

    static class TimeLineHolder extends RecyclerView.ViewHolder {
        VideoTwoColumnTimeLineItemView rowView;

        TimeLineHolder(View itemView) {
            super(itemView);
            rowView = (VideoTwoColumnTimeLineItemView) itemView;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Type 0 gets a header view and every other type gets a time-line row, which matches the
        // holder casts in bindItemHolder.
        if (viewType == 0) {
            return new DateHolder(new ListHeaderView(context));
        }
        return new TimeLineHolder(new VideoTwoColumnTimeLineItemView(context));
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        if (getViewType(position) == 0) {
            ListHeaderView headerView = ((DateHolder) holder).headerView;
            headerView.setTimelineMode(position);
            headerView.setUpData(items.get(position).getSectionText(), "");
            headerView.setSecondTitleDrawableRight(0);
            headerView.setThirdTitleVisibility(View.GONE);
        } else {
            VideoTwoColumnTimeLineItemView rowView = ((TimeLineHolder) holder).rowView;
            // A row gets the container padding when it ends a day, that is, when it is the last
            // item or the next item is a header. Types [0,1,1,0,1] give padding at positions 2 and
            // 4 only. The size test comes first, so getViewType(position + 1) never reads past the
            // end.
            rowView.setContainerPadding(position + 1 >= items.size() || getViewType(position + 1) == 0);
            // Every item that is not type 0 is cast to VideoPair.
            rowView.setUpData(((VideoPair) items.get(position)).getVideos());
        }
    }

    @Override
    protected int getViewType(int position) {
        return items.get(position).getItemType();
    }
}
