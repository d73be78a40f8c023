/*
 * Shows a ListAdapter's items as pager pages by wrapping the adapter in a BannerPagerAdapter and
 * watching it through one DataSetObserver. setListAdapter moves the observer to the new adapter,
 * wraps it and calls resetAdapter. The first reset after a wrap installs the wrapper with the
 * list's count and jumps to getFirstItemPos; later resets only notify the wrapper. The click
 * listener is kept in this view, so it carries over to each new wrapper. Subclasses hook in
 * through initAttributes, wrapAdapter and getFirstItemPos.
 */
package com.duowan.android.dwyx.view.infinitebanner;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * A ViewPager whose pages are the views of a ListAdapter, wrapped in a BannerPagerAdapter. A
 * change of the list's data resets the pages; a tap on a page reports its data index.
 */
public class BaseBannerView extends ViewPager {
    private ListAdapter listAdapter;
    private BannerPagerAdapter pagerAdapter;
    private OnItemClickListener itemClickListener;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetAdapter();
        }

        @Override
        public void onInvalidated() {
            resetAdapter();
        }
    };

    public interface OnItemClickListener {
        void onItemClick(View view, ListAdapter adapter, int position);
    }

    public BaseBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs from the constructor, before a subclass's own field initialisers, so an
        // override must not rely on those fields.
        initAttributes(context, attrs);
    }

    public BaseBannerView(Context context) {
        this(context, null);
    }

    protected void initAttributes(Context context, AttributeSet attrs) {
    }

    public ListAdapter getListAdapter() {
        return listAdapter;
    }

    public void setListAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so that its later changes no longer reset this
        // pager.
        if (listAdapter != null) {
            listAdapter.unregisterDataSetObserver(dataObserver);
        }
        listAdapter = adapter;
        // A null adapter clears the pager and leaves no observer registered.
        pagerAdapter = adapter == null ? null : wrapAdapter(adapter);
        if (pagerAdapter == null) {
            setAdapter(null);
            return;
        }
        // The listener is handed over before the first reset so that the first pages already
        // report clicks.
        pagerAdapter.setItemClickListener(itemClickListener);
        adapter.registerDataSetObserver(dataObserver);
        resetAdapter();
    }

    public BannerPagerAdapter wrapAdapter(ListAdapter listAdapter) {
        return new BannerPagerAdapter(listAdapter);
    }

    /** Shows the list's current data: the first call sets the pager adapter at the first page. */
    protected void resetAdapter() {
        if (pagerAdapter == null) {
            return;
        }
        // This is true on the first reset after a new wrapper is made. For example, with 5 list
        // items it sets the count to 5, installs the wrapper and jumps to page getFirstItemPos()
        // without animation.
        if (getAdapter() != pagerAdapter) {
            pagerAdapter.updateItemCount(listAdapter.getCount());
            setAdapter(pagerAdapter);
            setCurrentItem(getFirstItemPos(), false);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    protected int getFirstItemPos() {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        // With no wrapper yet, the listener is only stored, and setListAdapter passes it on later.
        if (pagerAdapter != null) {
            pagerAdapter.setItemClickListener(listener);
        }
    }
}
