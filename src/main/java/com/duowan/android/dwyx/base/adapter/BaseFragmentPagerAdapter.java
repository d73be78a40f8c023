package com.duowan.android.dwyx.base.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.q;
import android.support.v4.app.u;
import android.support.v4.view.t;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base pager adapter that supplies Fragments as the pages of a ViewPager.
 */
public abstract class BaseFragmentPagerAdapter extends t {

    private final q fragmentManager;
    /**
     * Opened on first need and shared by all page calls until b(ViewGroup) commits and clears it.
     */
    private u transaction = null;
    private Fragment currentFragment = null;

    public BaseFragmentPagerAdapter(q fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void a(ViewGroup container) {
    }

    @Override
    public Object a(ViewGroup container, int position) {
        // getFragment is called even when a fragment with this tag already exists, only to take
        // its class name for the tag.
        String simpleName = getFragment(position).getClass().getName();
        if (transaction == null) {
            transaction = fragmentManager.a();
        }

        long itemId = getItemIdAt(position);
        // Do we already have this fragment?
        String name = makeFragmentTag(container.getId(), itemId, simpleName);
        Fragment fragment = fragmentManager.a(name);
        if (fragment != null) {
            transaction.e(fragment);
            transaction.c(fragment);

        } else {
            fragment = getFragment(position);
            transaction.a(container.getId(), fragment,
                    makeFragmentTag(container.getId(), itemId, simpleName));
        }
        // currentFragment must carry a tag from makeFragmentTag whose id fits an int, or parseInt
        // throws.
        if (fragment != currentFragment ) {
            // The item id is the fourth part of the tag built by makeFragmentTag
            if ( currentFragment!=null &&  Integer.parseInt(currentFragment.m().split(":")[3]) == position ){
                transaction.b(currentFragment);
            }
            // A newly instantiated page gets false in both calls. Only b(ViewGroup, int, Object)
            // passes true, and only to the primary page.
            fragment.g(false);
            fragment.h(false);
        }
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.a();
        }
        transaction.d((Fragment) object);
    }

    @Override
    public void b(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        // Reporting the same page again changes nothing.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.g(false);
                currentFragment.h(false);
            }
            if (fragment != null) {
                fragment.g(true);
                fragment.h(true);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void b(ViewGroup container) {
        // Commits only if some call opened a transaction. Clearing it makes the next pass open a
        // fresh one.
        if (transaction != null) {
            transaction.i();
            transaction = null;
            fragmentManager.c();
        }
    }

    @Override
    public boolean a(View view, Object object) {
        return ((Fragment) object).H() == view;
    }

    @Override
    public Parcelable a() {
        // No state is saved, and the restore method ignores what it gets.
        return null;
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }

    /**
     * The tag depends on this id. Override it to tie tags to items rather than to positions.
     */
    public long getItemIdAt(int position) {
        return position;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getFragment(int position);

    private static String makeFragmentTag(int viewId, long id, String simpleName) {
        return "android:switcher:" + viewId + ":" + id + ":" + simpleName;
    }

}
