/*
 * Pages a caller-supplied list of ready-made views in a ViewPager. instantiateItem adds the view
 * at a position to the container and returns that view as the page key; isViewFromObject matches
 * keys by identity, and destroyItem removes the view again.
 */
package com.duowan.android.dwyx.activity;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    private List<View> views = new ArrayList<View>();

    public ViewListPagerAdapter(Context context) {
        if (context instanceof FragmentActivity)
            this.activity = (FragmentActivity) context;
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (activity != null) {
            fragmentManager = activity.getSupportFragmentManager();
        }
    }

    /**
     * Returns the live internal list; changes made through it reach the pager only after
     * notifyDataSetChanged.
     */
    public List<View> getViews() {
        return views;
    }

    /**
     * Copies the given list into the adapter's own list, with null leaving the pager empty, then
     * notifies the pager.
     */
    public void setViews(List<View> views) {
        if (this.views.size() > 0) {
            this.views.clear();
        }
        if (views != null) {
            this.views.addAll(views);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited default reports every page as unchanged, so after setViews the pages
        // already attached stay in place and are not instantiated again.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

}
