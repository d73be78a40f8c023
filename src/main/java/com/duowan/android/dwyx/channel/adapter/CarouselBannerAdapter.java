/*
 * Builds the rows of a carousel banner list, one per CarouselItem, each showing the item's image
 * (with a default banner icon as placeholder) and its title. Inflated rows are reused through a
 * holder stored as the view tag. The title's right padding comes from a shared field that callers
 * change through setRightPadding.
 */
package com.duowan.android.dwyx.channel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.android.dwyx.base.adapter.BaseListAdapter;
import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.model.CarouselItem;
import com.duowan.webapp.R;

public class CarouselBannerAdapter extends BaseListAdapter<CarouselItem> {

    private int rightPadding;

    public CarouselBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarouselItem carouselItem = getItem(position);
        BannerViewHolder holder;
        if (convertView == null) {
            holder = new BannerViewHolder();
            convertView = inflater.inflate(R.layout.carousel_banner_item_view, parent, false);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            // Raises the stored padding to at least 16 density-scaled pixels, e.g. at density 2.0
            // a stored 10 becomes 32. Padding is applied only here, when a row is first inflated,
            // so a recycled row keeps the padding it was built with.
            rightPadding = Math.max((int) (AppConstants.SCREEN_DENSITY * 16), rightPadding);
            holder.titleView.setPadding((int) (AppConstants.SCREEN_DENSITY * 16), 0, rightPadding, (int) (AppConstants.SCREEN_DENSITY * 10));
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }
        // A null item or empty title leaves the text view as it was, which on a recycled row is
        // the previous item's title.
        if (carouselItem != null && !TextUtils.isEmpty(carouselItem.getTitle())) {
            holder.titleView.setText(carouselItem.getTitle());
        }
        if (carouselItem != null && !TextUtils.isEmpty(carouselItem.getImage())) {
            ImageLoader.getInstance().display(carouselItem.getImage(), holder.thumbnailView, R.drawable.banner_default_icon);
        }
        return convertView;
    }

    /**
     * Stores the new padding and calls notifyDataSetChanged so the list rebinds its rows.
     */
    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
        notifyDataSetChanged();
    }

    private static class BannerViewHolder {
        ImageView thumbnailView;
        TextView  titleView;
    }

}
