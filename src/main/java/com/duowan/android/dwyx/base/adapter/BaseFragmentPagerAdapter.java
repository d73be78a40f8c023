/*
 * Supplies Fragments as ViewPager pages, batching the fragment add, attach, show, hide and detach
 * operations of one update pass into a single FragmentTransaction. instantiateItem and destroyItem
 * create that transaction only when it is first needed, and finishUpdate commits it and clears the
 * field, so those calls must fall between the ViewPager's startUpdate and finishUpdate. Fragments
 * are found again through a tag built from the container id, item id and class name.
 * setPrimaryItem tracks currentFragment so that only the primary page gets menu visibility and a
 * true user-visible hint.
 */
package com.duowan.android.dwyx.base.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base pager adapter that supplies Fragments as the pages of a ViewPager.
 */
public abstract class BaseFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * Open transaction for the current update pass; it is null between finishUpdate and the next
     * instantiateItem or destroyItem.
     */
    private FragmentTransaction transaction = null;
    /**
     * Page last made primary by setPrimaryItem; instantiateItem compares new pages against it.
     */
    private Fragment currentFragment = null;

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String className = getFragment(position).getClass().getName();
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        long itemId = getItemIdAt(position);
        // Do we already have this fragment?
        String name = makeFragmentTag(container.getId(), itemId, className);
        // A tag match means the fragment was added earlier and possibly detached by destroyItem,
        // so it is attached and shown again rather than added twice.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            transaction.attach(fragment);
            transaction.show(fragment);

        } else {
            fragment = getFragment(position);
            transaction.add(container.getId(), fragment,
                    makeFragmentTag(container.getId(), itemId, className));
        }
        if (fragment != currentFragment ) {
            // The item id is the fourth part of the tag built by makeFragmentTag
            if ( currentFragment!=null &&  Integer.parseInt(currentFragment.getTag().split(":")[3]) == position ){
                transaction.hide(currentFragment);
            }
            // A newly instantiated page gets false in both calls. Only setPrimaryItem
            // passes true, and only to the primary page.
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Unlike a plain commit, this does not throw when the host's state is already saved,
            // but changes made at that point are not kept in the saved state.
            transaction.commitAllowingStateLoss();
            transaction = null;
            // Runs the committed transaction at once, so added and attached fragments have created
            // their views before the update pass ends.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // No page state is saved, and restoreState ignores whatever it is given.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public long getItemIdAt(int position) {
        // The default item id is the position itself, and it becomes the id part of each fragment
        // tag.
        return position;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getFragment(int position);

    private static String makeFragmentTag(int viewId, long id, String className) {
        // For container id 100, item id 2 and class a.B this gives android:switcher:100:2:a.B,
        // whose fourth colon-separated part is 2.
        return "android:switcher:" + viewId + ":" + id + ":" + className;
    }

}
