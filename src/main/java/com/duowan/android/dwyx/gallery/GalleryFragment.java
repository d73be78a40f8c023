/*
 * Shows the gallery's columns as a tab strip above a ViewPager with one waterfall page per column,
 * plus an overlay view that switches between loading, load-failed and empty states. When the view
 * is created it first applies the cached column list and only then asks the repository for fresh
 * columns. The reload button repeats just the repository request. Every column list goes through
 * updateContent, which swaps the adapter's items while keeping the shown column selected by its
 * id. Tab taps move the pager and pager moves update the tab strip.
 */
package com.duowan.android.dwyx.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.duowan.android.dwyx.api.cache.GalleryColumnCache;
import com.duowan.android.dwyx.api.cache.ValueCallback;
import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.Column;
import com.duowan.android.dwyx.model.ColumnList;
import com.duowan.android.dwyx.view.TabStripView;
import com.duowan.webapp.R;

import java.util.List;

public class GalleryFragment extends BaseTrackedFragment {

    public static GalleryFragment newInstance() {
        GalleryFragment fragment = new GalleryFragment();
        return fragment;
    }

    public GalleryFragment() {
        // Required empty public constructor
    }

    private TabStripView tabStrip;
    private ViewPager viewPager;
    private GalleryPagerAdapter adapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView, so the adapter and its items outlive a view
        // teardown. The child fragment manager makes the page fragments belong to this fragment.
        adapter = new GalleryPagerAdapter(getChildFragmentManager());
    }

    private View rootView;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gallery_fragment, container, false);
        tabStrip = (TabStripView) rootView.findViewById(R.id.tab_strip_view);
        tabStrip.setOnSwitchListener(new TabSwitchListener());
        // On first creation items are still null, so this sets an empty tab list; real titles come
        // later through updateContent.
        tabStrip.setTabs(adapter.getTitles());
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_gallery);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setAdapter(adapter);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        emptyView.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                ContentRepository.getInstance().loadColumns(dataListener);
            }
        });
        // The repository request starts only inside this callback, after the cached list has been
        // applied. A null cached value leaves the screen in the loading state.
        GalleryColumnCache.getInstance().loadAsync(new ValueCallback<ColumnList>() {

            @Override
            public void onResult(ColumnList value) {
                updateContent(value);
                ContentRepository.getInstance().loadColumns(dataListener);
            }
        });
        return rootView;
    }

    private class TabSwitchListener implements TabStripView.TabSelectListener {
        @Override
        public void onTabSelected(final int index) {
            viewPager.setCurrentItem(index);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(final int position, final float positionOffset,
                                   final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            tabStrip.setSelectedIndex(position);
            // The position comes from the pager, so it indexes the same item order that getTitles
            // uses.
            StatHelper.reportEventAndStat(getActivity(), "gallery_column_switch",
                    "column", adapter.getTitles()[position]);
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }
    }

    /**
     * A null apiResult means success and the data is applied. On failure the failed view appears
     * only when no columns are loaded yet; otherwise the columns already shown stay visible. The
     * local flag is not used.
     */
    private ContentRepository.ResultCallback<ColumnList> dataListener = new ContentRepository.ResultCallback<ColumnList>() {

        @Override
        public void onResult(final ColumnList data, final ApiResult apiResult, final boolean local) {
            if (apiResult == null) {
                updateContent(data);
            } else if (adapter.getCount() == 0) {
                showLoadFailed();
            } else {
                showContent();
            }
        }
    };

    private void updateContent(final ColumnList data) {
        // Null data means nothing to show yet, so the loading state is kept instead of clearing
        // the current columns.
        if (data == null) {
            showLoading();
        } else {
            // Remembers the visible column's id before the swap. If the user is on id 7 at
            // position 2 and the new list puts id 7 first, the pager moves to 0. If id 7 is gone,
            // positionOfId gives 0. With no items this id is -1.
            long curId = adapter.getItemId(viewPager.getCurrentItem());
            adapter.setItems(data.getColumnList());
            viewPager.setCurrentItem(adapter.positionOfId(curId));
            // Tabs are rebuilt after the pager position is set, so the strip highlights the same
            // index as the pager.
            tabStrip.setTabs(adapter.getTitles(), viewPager.getCurrentItem());
            if (adapter.getCount() == 0) {
                showEmpty();
            } else {
                showContent();
            }
        }
    }

    private class GalleryPagerAdapter extends FragmentPagerAdapter {

        private List<Column> items;

        public GalleryPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(final int position) {
            // Gives -1 when no items are set or the position is out of range, so updateContent can
            // call this before any columns arrive.
            return items == null || position < 0 || position >= items.size() ? -1 : items.get(
                    position).getId();
        }

        /**
         * Linear search by column id. It returns 0 both when no items are set and when the id is
         * absent, so the caller always gets a usable first position.
         */
        public int positionOfId(final long columnId) {
            int index = 0;
            if (items != null) {
                for (Column column : items) {
                    if (column.getId() == columnId) {
                        return index;
                    }
                    index++;
                }
                return 0;
            } else {
                return 0;
            }
        }

        @Override
        public Fragment getItem(final int position) {
            // Returns null for positions outside the list.
            return items == null || position < 0 || position >= items.size() ? null :
                    WaterfallFlowFragment.newInstance(items.get(position).getId());
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemPosition(final Object object) {
            // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so a
            // reordered column list does not leave pages in old slots. FragmentPagerAdapter tags
            // fragments by getItemId, so a column's existing page can be found again by its column
            // id.
            return POSITION_NONE;
        }

        public void setItems(final List<Column> items) {
            // notifyDataSetChanged must follow the swap so the pager re-reads getCount and the
            // pages.
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Index i of the result matches pager position i. It is an empty array when no items are
         * set.
         */
        public String[] getTitles() {
            if (items == null) {
                return new String[0];
            } else {
                String[] result = new String[items.size()];
                int index = 0;
                for (Column column : items) {
                    result[index++] = column.getName();
                }
                return result;
            }
        }
    }

    private void startLoadingAnimation() {
        Animation animation =
                AnimationUtils.loadAnimation(getActivity(), R.anim.article_detail_loading);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator); // 设置线性插值
        animation.setFillAfter(true); // 设置不回到起始位置
        // The animation runs on the progress view inside the overlay; stopLoadingAnimation clears
        // it from the same view.
        emptyView.findViewById(R.id.reload_progressbar_inner).startAnimation(animation);
    }

    protected void stopLoadingAnimation() {
        View reLoadProgressbarInner = emptyView.findViewById(R.id.reload_progressbar_inner);
        reLoadProgressbarInner.clearAnimation();
    }

    public void showLoading() {
        startLoadingAnimation();
        // Loading hides both the tabs and the pager; only the loading child of the overlay is
        // shown.
        tabStrip.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.load_fail_view).setVisibility(View.GONE);
        emptyView.findViewById(R.id.content_empty_view).setVisibility(View.GONE);
    }

    public void showEmpty() {
        stopLoadingAnimation();
        // Unlike the loading and failed states, empty keeps the tab strip visible while the pager
        // is hidden.
        tabStrip.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.loading_view).setVisibility(View.GONE);
        emptyView.findViewById(R.id.load_fail_view).setVisibility(View.GONE);
        emptyView.findViewById(R.id.content_empty_view).setVisibility(View.VISIBLE);
    }

    public void showLoadFailed() {
        stopLoadingAnimation();
        tabStrip.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.loading_view).setVisibility(View.GONE);
        emptyView.findViewById(R.id.load_fail_view).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.content_empty_view).setVisibility(View.GONE);
    }

    /**
     * Hides the whole overlay without resetting its children; the other show methods set those
     * children each time the overlay is shown again.
     */
    private void showContent() {
        stopLoadingAnimation();
        tabStrip.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

}
