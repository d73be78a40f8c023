/*
 * Pages fragments in a ViewPager by managing their views directly instead of through
 * FragmentPagerAdapter. Each fragment is created when it is added, added to the FragmentManager
 * without a container the first time its page is needed, and its view is then placed into the
 * pager by hand. Destroying a page only detaches that view, so the fragment stays added and its
 * view is re-attached on return. The constructor makes this object the pager's adapter.
 */
package com.duowan.webapp.logic.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class XPagarFragmentAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private final FragmentManager fragmentManager;
    private int currentPosition;

    private final ViewPager viewPager;
    private final FragmentActivity activity;
    private final ArrayList<FragmentInfo> fragmentInfos = new ArrayList<FragmentInfo>();

    public XPagarFragmentAdapter(FragmentActivity activity, FragmentManager
            fragmentManager, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.viewPager.setAdapter(this);
        this.fragmentManager = fragmentManager;
    }

    public final int getCurrentPosition() {
        return currentPosition;
    }

    public final Fragment getFragment(int position) {
        // A position past the end yields null instead of an exception.
        if (fragmentInfos.size() <= position) {
            return null;
        }
        FragmentInfo info = fragmentInfos.get(position);
        final Fragment fragment = info.fragment == null ? null : info.fragment;
        return fragment;
    }

    public final void addFragment(String tag, Class<?> clazz, Bundle args) {
        FragmentInfo info = new FragmentInfo(this,tag, clazz, args);
        fragmentInfos.add(info);
        // Creates the fragment from its class name and args unless FragmentInfo already holds one;
        // the notify call then lets the pager pick up the new count.
        if (info.fragment == null) {
            info.fragment = Fragment.instantiate(activity, info.clazz.getName(), info.args);
        }
        this.notifyDataSetChanged();
    }

    public final void addTab(String tag, Class<?> clazz, Bundle args) {
        addFragment(tag, clazz, args);
    }

    public final Fragment getFragmentAt(int index) {
        return fragmentInfos.size() > index ? fragmentInfos.get(index).fragment : null;
    }

    public final void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(fragmentInfos.get(position).fragment.getView());
    }

    @Override
    public int getCount() {
        return fragmentInfos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A position past the end yields null rather than an out-of-range exception.
        if (fragmentInfos.size() <= position) {
            return null;
        }

        Fragment fragment = fragmentInfos.get(position).fragment;
        // Added with a tag but no container id, and the pending transaction runs at once so the
        // fragment's view exists before getView is read below; commitAllowingStateLoss avoids the
        // exception a plain commit throws after state is saved.
        if (fragment.isAdded() == false) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, fragmentInfos.get(position).tag);
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        // A view that still has a parent is not added again, since addView refuses a child that
        // already has one.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }

        // The fragment's view is the page key, matched by identity in isViewFromObject.
        return fragment.getView();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
