/*
 * Keeps the object that ViewPager last reported as primary, cast to View, so callers can get the
 * page in focus. Subclasses must therefore return View objects from instantiateItem.
 */
package com.duowan.android.dwyx.view.infinitebanner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class PrimaryItemPagerAdapter extends PagerAdapter {
    private View primaryItem;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        this.primaryItem = (View) object;
    }

    public View getPrimaryItem() {
        return primaryItem;
    }
}
