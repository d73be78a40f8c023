/*
 * Adds an optional header, usually a carousel, above the list that BaseListFragment builds.
 * Subclasses turn it on with showHeader, supply its adapter and view, fill it through
 * setBannerData and draw its dots with initIndicator. PageChangeListener passes each selected page
 * to onBannerPageSelected so the dots can follow.
 */
package com.duowan.android.dwyx.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.duowan.android.dwyx.base.adapter.BaseListAdapter;
import com.duowan.android.dwyx.model.CarouselItem;
import com.duowan.android.dwyx.view.infinitebanner.BaseBannerView;
import com.duowan.webapp.R;

import java.util.List;

/**
 * A BaseListFragment with a header above the list (showHeader/createHeaderView), typically a
 * banner of B items fed by setBannerData, with a dot indicator. A tapped banner item opens by its
 * type.
 */
public abstract class BaseBannerFragment<T, B> extends BaseListFragment<T> implements BaseBannerView.OnItemClickListener {
    protected BaseListAdapter<B> bannerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass builds the list first, so listView exists before a header is added to it.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Created before the header view so createHeaderView can bind this adapter; the default
        // null makes setBannerData do nothing.
        bannerAdapter = createBannerAdapter();
        if (showHeader()) {
            View header = createHeaderView();
            if (header != null) {
                listView.addHeaderView(header);
            }
        }
        return root;
    }

    protected BaseListAdapter<B> createBannerAdapter() {
        return null;
    }

    protected boolean showHeader() {
        return false;
    }

    protected View createHeaderView() {
        return null;
    }

    protected boolean showIndicator() {
        return true;
    }

    /** Shows the banner's items: clear replaces them, otherwise they are appended. */
    protected void setBannerData(int model, List<B> data, boolean notify, boolean clear) {
        // Without an adapter or with null data nothing changes; with notify false the new items
        // show only when the adapter is next notified.
        if (bannerAdapter == null || data == null) {
            return;
        }
        if (clear) {
            bannerAdapter.getItems().clear();
        }
        bannerAdapter.getItems().addAll(data);
        if (notify) {
            bannerAdapter.notifyDataSetChanged();
        }
    }

    /** One dot per banner page, the first one lit. */
    protected void initIndicator(LinearLayout indicator, int count) {
        // Earlier dots are removed first, so calling this again for a new page count starts over;
        // a count of zero leaves the strip empty.
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getActivity());
            dot.setImageResource(i == 0 ? R.drawable.banner_pressed : R.drawable.banner_unpressed);
            // Padding is in pixels: 4 on each side puts 8 pixels between neighbouring dots.
            dot.setPadding(4, 0, 4, 0);
            indicator.addView(dot);
        }
    }

    protected void onBannerPageSelected(int index) {
    }

    @Override
    public void onItemClick(View view, ListAdapter adapter, int position) {
        // Only CarouselItem entries open anything; openNews does nothing once the fragment has no
        // activity, or for a type it doesn't know.
        Object item = adapter.getItem(position);
        if (item instanceof CarouselItem) {
            CarouselItem carousel = (CarouselItem) item;
            openNews(getActivity(), carousel.getType(), String.valueOf(carousel.getNewsId()), carousel.getLink(),
                    carousel.getTitle());
        }
    }

    /** Hands the banner's page changes to onBannerPageSelected. */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            onBannerPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
