/*
 * Feeds a mixed news list to a RecyclerView, mapping each ListItem to one of five views: a
 * carousel, a column header, a channel header, or a multi-picture or single-picture news item.
 * getContentItemViewType picks the type number. onCreateContentViewHolder builds the matching view
 * and holder for that number. onBindContentViewHolder casts the item at the position to the model
 * that view expects. The three methods must agree on the type numbers, because any mismatch makes
 * the holder or item casts fail.
 */
package com.duowan.android.dwyx.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.channel.view.ChannelColumnNewsHeaderView;
import com.duowan.android.dwyx.channel.view.ColumnNewsHeaderView;
import com.duowan.android.dwyx.channel.view.NewsCarouselView;
import com.duowan.android.dwyx.channel.view.NewsMultiPicItemView;
import com.duowan.android.dwyx.channel.view.NewsSinglePicItemView;
import com.duowan.android.dwyx.model.Channel;
import com.duowan.android.dwyx.model.HomePage;
import com.duowan.android.dwyx.model.HomeSection;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;

import java.util.List;

public class ColumnNewsAdapter extends BaseRecyclerAdapter<ListItem> {

    public ColumnNewsAdapter(Context context, List<ListItem> items) {
        super(context, items);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // Any other type, including 7, gets a single-picture view.
        if (viewType == 5) {
            return new CarouselHolder(new NewsCarouselView(context));
        } else if (viewType == 9) {
            return new ColumnHeaderHolder(new ColumnNewsHeaderView(context));
        } else if (viewType == 10) {
            return new ChannelHeaderHolder(new ChannelColumnNewsHeaderView(context));
        } else if (viewType == 8) {
            return new MultiPicHolder(new NewsMultiPicItemView(context));
        } else {
            return new SinglePicHolder(new NewsSinglePicItemView(context));
        }
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the derived type rather than the raw item type, so a type-6 item is bound through
        // the 7 or 8 holder that was created for it.
        int itemType = getContentItemViewType(position);
        // A type-5 item must be a HomeSection; the carousel receives that section's own item list.
        if (itemType == 5) {
            ((CarouselHolder) holder).carouselView.setUpData(((HomeSection) items.get(position)).getItems());
        } else if (itemType == 9) {
            ((ColumnHeaderHolder) holder).columnHeaderView.setUpData((Channel) items.get(position));
        } else if (itemType == 10) {
            ((ChannelHeaderHolder) holder).channelHeaderView.setUpData((HomePage) items.get(position));
        } else if (itemType == 8) {
            ((MultiPicHolder) holder).multiPicItemView.setUpData((News2) items.get(position));
        } else {
            ((SinglePicHolder) holder).singlePicItemView.setUpData((News2) items.get(position));
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        // type 6 shows as a single-picture item (7) with fewer than 3 images, else as a multi-picture item (8)
        if (items.get(position).getItemType() == 6) {
            // Type-6 items must be News2 with a non-null image list; e.g. two images give 7 and
            // three or more give 8.
            if (((News2) items.get(position)).getImages().size() < 3) {
                return 7;
            } else {
                return 8;
            }
        }
        // Other types pass through unchanged. A type none of the branches name falls to the
        // single-picture view and must then be a News2 for the bind cast.
        return items.get(position).getItemType();
    }

    /**
     * Each holder keeps its item view under its concrete type, so binding can call that view's
     * setUpData directly.
     */
    public static class MultiPicHolder extends RecyclerView.ViewHolder {

        public NewsMultiPicItemView multiPicItemView;

        public MultiPicHolder(View itemView) {
            super(itemView);
            multiPicItemView = (NewsMultiPicItemView) itemView;
        }
    }

    public static class SinglePicHolder extends RecyclerView.ViewHolder {

        public NewsSinglePicItemView singlePicItemView;

        public SinglePicHolder(View itemView) {
            super(itemView);
            singlePicItemView = (NewsSinglePicItemView) itemView;
        }
    }

    public static class ChannelHeaderHolder extends RecyclerView.ViewHolder {

        public ChannelColumnNewsHeaderView channelHeaderView;

        public ChannelHeaderHolder(View itemView) {
            super(itemView);
            channelHeaderView = (ChannelColumnNewsHeaderView) itemView;
        }
    }

    public static class ColumnHeaderHolder extends RecyclerView.ViewHolder {

        public ColumnNewsHeaderView columnHeaderView;

        public ColumnHeaderHolder(View itemView) {
            super(itemView);
            columnHeaderView = (ColumnNewsHeaderView) itemView;
        }
    }

    public static class CarouselHolder extends RecyclerView.ViewHolder {

        public NewsCarouselView carouselView;

        public CarouselHolder(View itemView) {
            super(itemView);
            carouselView = (NewsCarouselView) itemView;
        }
    }
}
