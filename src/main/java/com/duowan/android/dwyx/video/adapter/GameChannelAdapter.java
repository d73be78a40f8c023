/*
 * Shows a game channel's rows, as built by VideoPage.buildItems. The view type of each row is the
 * item's own getItemType. Type 5 gets a full-width carousel fed with the VideoPage's banners.
 * Every other type gets a two-column video view fed with a VideoPair. No header hook is
 * overridden, so item positions equal adapter positions.
 */
package com.duowan.android.dwyx.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.VideoPage;
import com.duowan.android.dwyx.model.VideoPair;
import com.duowan.android.dwyx.video.view.CarouselView;
import com.duowan.android.dwyx.video.view.VideoTwoColumnItemView;

import java.util.List;

/**
 * One game channel: its carousel (the channel page itself, when it has banners) and then its
 * videos two to a row.
 */
public class GameChannelAdapter extends BaseListAdapter<ListItem> {
    /**
     * Matches the 5 that VideoPage passes to ListItem.
     */
    private static final int TYPE_CAROUSEL = 5;

    public GameChannelAdapter(Context context, List<ListItem> items) {
        super(context, items);
    }

    static class CarouselHolder extends RecyclerView.ViewHolder {
        CarouselView carouselView;

        CarouselHolder(View itemView) {
            super(itemView);
            carouselView = (CarouselView) itemView;
        }
    }

    static class TwoColumnHolder extends RecyclerView.ViewHolder {
        VideoTwoColumnItemView twoColumnView;

        TwoColumnHolder(View itemView) {
            super(itemView);
            twoColumnView = (VideoTwoColumnItemView) itemView;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAROUSEL) {
            // Height is the screen width divided by 2.057. For example, 1080 / 2.057 ≈ 525.04,
            // which the int cast truncates to 525.
            CarouselView carouselView = new CarouselView(context);
            // The same width to height ratio as the recommend page's carousel.
            carouselView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    (int) (AppConstants.SCREEN_WIDTH / 2.057)));
            return new CarouselHolder(carouselView);
        }
        return new TwoColumnHolder(new VideoTwoColumnItemView(context));
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts assume type-5 items are VideoPage and all other items are VideoPair; any other
        // class at that position throws ClassCastException.
        if (getViewType(position) == TYPE_CAROUSEL) {
            ((CarouselHolder) holder).carouselView.setUpData(((VideoPage) items.get(position)).getBanners());
        } else {
            VideoTwoColumnItemView twoColumnView = ((TwoColumnHolder) holder).twoColumnView;
            // The top divider shows on the first row or when the row above is not type 1. For rows
            // [carousel, pair, pair], the pair at 1 shows it and the pair at 2 hides it.
            twoColumnView.setTopDividerVisibility(position == 0 || getViewType(position - 1) != 1 ? View.VISIBLE : View.GONE);
            twoColumnView.setUpData(((VideoPair) items.get(position)).getVideos());
        }
    }

    @Override
    protected int getViewType(int position) {
        // Any type other than 5 falls through to the two-column holder in createItemHolder.
        return items.get(position).getItemType();
    }
}
