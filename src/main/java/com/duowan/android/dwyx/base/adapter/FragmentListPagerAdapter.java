/*
 * Backs the pager with a caller-supplied list of Fragments, using the list index as the page
 * position and the list size as the page count. Updates either swap the whole list or replace one
 * entry. notifyDataSetChanged then makes the ViewPager call getItemPosition, which maps each page
 * object back to its current index.
 */
package com.duowan.android.dwyx.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import java.util.List;

public class FragmentListPagerAdapter extends BaseFragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    /**
     * Unlike updateFragments, this does not call notifyDataSetChanged().
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void updateFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public void replaceFragment(int index, Fragment old, Fragment frag) {
        // The index must already exist in the list; removing and then adding at the same index
        // keeps the size unchanged.
        fragments.remove(index);
        fragments.add(index, frag);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (fragments.contains(object)) {
            return fragments.indexOf(object);
        }
        // no longer present
        return -2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // fragments stay attached when their page is destroyed
    }

    @Override
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
