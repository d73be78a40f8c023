/*
 * A pager adapter with one ImageViewTouch per URL. The constructor creates all the views up front
 * and the adapter keeps them for its whole life; Universal Image Loader fills a page whenever the
 * pager shows it.
 */
package com.duowan.bbs.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.bbs.widget.ImageViewTouch;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** One zoomable page per image URL; imageViews holds them by page. */
public class ImageAdapter extends PagerAdapter {
    /**
     * Public and indexed by page, so callers can reach a page's view. Its size, fixed in the
     * constructor, is the page count.
     */
    public List<ImageViewTouch> imageViews = new ArrayList<ImageViewTouch>();
    private final List<String> urls;

    public ImageAdapter(Context context, ArrayList<String> urls) {
        this.urls = urls;
        for (int i = 0; i < urls.size(); i++) {
            imageViews.add(new ImageViewTouch(context));
        }
    }

    public int getCount() {
        return imageViews.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so the match is by identity.
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        ImageViewTouch view = imageViews.get(position);
        container.addView(view);
        // Loading starts each time the page is instantiated, including when it returns after
        // destroyItem.
        ImageLoader.getInstance().displayImage(urls.get(position), view);
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached from the container and stays in imageViews for reuse.
        container.removeView((View) object);
    }
}
