/*
 * Shows the rows of a ListAdapter as ViewPager pages, asking the ListAdapter for a new view each
 * time a page is instantiated. The page count is a stored number that updateItemCount sets;
 * notifyDataSetChanged re-reads it from the ListAdapter before calling the parent. Subclasses
 * override updateItemCount to set a larger count and a positionOffset. Every pager position goes
 * through toRealPosition, which removes the offset and wraps the result into the data range. Click
 * listeners report that wrapped data index.
 */
package com.duowan.android.dwyx.view.infinitebanner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有操作position的地方都必须调用{@link #toRealPosition}方法，以确定ListAdapter的数据源索引
 *
 */
public class BannerPagerAdapter extends PrimaryItemPagerAdapter {

    public static final int INITIAL_CAPACITY = 4;
    // 页面总数
    private int itemCount;
    // 当前页面位置和getView(position)方法位置position的相位差
    private int positionOffset;
    private ListAdapter listAdapter;
    // TODO 确实有用么？
    private List<PageEntry> pageEntries = new ArrayList<>(INITIAL_CAPACITY);
    private BaseBannerView.OnItemClickListener itemClickListener;

    public BannerPagerAdapter(ListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    // item个数相关begin
    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getPositionOffset() {
        return positionOffset;
    }

    public void setPositionOffset(int positionOffset) {
        this.positionOffset = positionOffset;
    }

    public void setItemClickListener(BaseBannerView.OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * 更新页面个数相关参数
     *
     * @param adapterCount {@link ListAdapter#getCount()}
     */
    public void updateItemCount(int adapterCount) {
        itemCount = adapterCount;
    }
    // item个数相关end

    // overrides of PagerAdapter
    @Override
    public void notifyDataSetChanged() {
        // Marking entries POSITION_NONE makes getItemPosition report their pages as gone, so the
        // pager rebuilds them.
        for (PageEntry pageEntry : pageEntries) {
            if (pageEntry == null)
                continue;

            pageEntry.itemPosition = POSITION_NONE;
        }
        // The count is refreshed before super so the pager reads the new count during the change.
        updateItemCount(listAdapter.getCount());
        super.notifyDataSetChanged();
    }

    //item个数相关
    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 真实索引的计算，请在所有需要转换position为listAdapter索引的地方调用此方法
     * 且此方法只负责处理listAdapter存在数据的情况
     *
     * @param position 当前ViewPager位置
     * @return 真实数据源索引
     */
    public int toRealPosition(int position) {
        // A null or empty ListAdapter maps every position to 0, so callers must not assume a row
        // exists at that index.
        if (listAdapter != null) {
            final int count = listAdapter.getCount();
            if (count > 0) {
                position = wrapPosition(position, count);
            } else {
                position = 0;
            }
        } else {
            position = 0;
        }
        return position;
    }

    private int wrapPosition(int pos, int itemCount) {
        // >=0 时，正常 否则为负数不能直接取余数值，一般处理方法是加上除数后，再取余
        pos -= positionOffset;
        // Java's % keeps the sign of the dividend, hence the extra add. Example with offset 4 and
        // count 3: pos 2 becomes -2, -2 % 3 is -2, and (-2 + 3) % 3 gives 1. Pos 10 becomes 6, and
        // 6 % 3 gives 0.
        return pos >= 0 ? pos % itemCount : (pos % itemCount + itemCount) % itemCount;
    }

    @Override
    public int getItemPosition(Object object) {
        int position = POSITION_NONE;
        // The loop does not stop early, so the last matching entry wins; with no match the result
        // is POSITION_NONE.
        for (PageEntry pageEntry : pageEntries) {
            position = object.equals(pageEntry.view) ? pageEntry.itemPosition : position;
        }
        return position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View itemView = createItemView(container, position);
        container.addView(itemView);
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        return itemView;
    }

    private View createItemView(ViewGroup container, int position) {
        final int realPosition = toRealPosition(position);
        // No convert view is passed, so the ListAdapter builds a fresh view for every instantiated
        // page.
        View itemView = listAdapter.getView(realPosition, null, container);

        // 如果该itemView已有父布局，先从父布局中移出
        if (itemView.getParent() != null) {
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        }

        // realPosition is captured when the view is built, so a click reports the data index
        // rather than the pager position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, listAdapter, realPosition);
                }
            }
        });
        return itemView;
    }

    /**
     * 包装ViewPager的item
     */
    private class PageEntry {
        int itemPosition;
        View view;
    }
}
