/*
 * Turns the banner adapter into a looping one. With two or more rows the page count becomes
 * Integer.MAX_VALUE, and the start offset sits near the middle on a multiple of the row count. The
 * start page therefore maps to row 0, and the user can scroll far in either direction.
 */
package com.duowan.android.dwyx.view.infinitebanner;

import android.widget.ListAdapter;

/**
 * 无限滑动的adpater
 *
 */
public class InfinitePagerAdapter extends BannerPagerAdapter {
    public static final int SINGLE_ITEM = 1;
    // 无限轮播的最大页数
    public static final int MAX_COUNT = Integer.MAX_VALUE;

    private int totalCount;

    public InfinitePagerAdapter(ListAdapter listAdapter) {
        super(listAdapter);
    }

    @Override
    public void updateItemCount(int adapterCount) {
        totalCount = adapterCount;
        if (adapterCount > 1) {
            setItemCount(MAX_COUNT);
        } else if (adapterCount == SINGLE_ITEM) {
            // 仅有一条数据的情况下，不支持滚动
            setItemCount(SINGLE_ITEM);
        } else {
            setItemCount(0);
        }

        final int itemCount = getItemCount();
        // Example with the maximum count: half is 1073741823. For 3 rows that is already a
        // multiple of 3, so the offset is 1073741823. For 2 rows the offset is 1073741822. For 1
        // row, half of 1 is 0, so the offset is 0.
        int positionOffset = (adapterCount > 0 ? itemCount / 2 - (itemCount / 2) % adapterCount : 0);
        setPositionOffset(positionOffset);
    }

    public boolean isInfinite() {
        return getItemCount() == MAX_COUNT;
    }

    public int getStartPosition() {
        return getPositionOffset();
    }
}
