/*
 * Pages a ViewPager through a list of ready-made views: the view at a position is added to the
 * container on instantiation, removed on destroy, and is itself the key that isViewFromObject
 * matches by identity.
 */
package com.duowan.webapp.logic.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ScrollPagerAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<View>();

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
