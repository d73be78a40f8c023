/*
 * Builds banner pages from CarouselItem rows. It inflates the banner item layout when no convert
 * view is given and keeps its image and title views in a ViewHolder tag. A supplied convert view
 * is reused through that tag. Images are loaded through the base adapter's loadDefaultImage.
 */
package com.duowan.android.dwyx.view.infinitebanner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.android.dwyx.base.adapter.BaseListAdapter;
import com.duowan.android.dwyx.model.CarouselItem;
import com.duowan.webapp.R;

public class NewsBannerAdapter extends BaseListAdapter<CarouselItem> {
    public NewsBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final CarouselItem carouselItem = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is inflated without a parent, and the pager adapter adds the returned
            // view to its container itself.
            convertView = inflater.inflate(R.layout.today_news_banner_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.article_list_banner_image);
            holder.title = (TextView) convertView.findViewById(R.id.article_list_banner_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is loaded only for items with a non-empty image; the title is written by
        // either check when present.
        if (carouselItem != null && !TextUtils.isEmpty(carouselItem.getImage())) {
            holder.title.setText(carouselItem.getTitle());
            loadDefaultImage(carouselItem.getImage(), holder.image);
        }
        if (carouselItem != null && !TextUtils.isEmpty(carouselItem.getTitle())) {
            holder.title.setText(carouselItem.getTitle());
        }
        return convertView;
    }

    /**
     * Caches the child views so a reused convert view skips findViewById.
     */
    private static class ViewHolder {
        ImageView image;
        TextView title;
    }
}
