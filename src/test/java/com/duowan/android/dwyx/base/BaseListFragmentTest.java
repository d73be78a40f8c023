/*
 * Tests the list fragment base through a small banner-list subclass hosted in a bare
 * FragmentActivity. The subclass supplies text-only row and banner adapters and a header that
 * holds the banner and an indicator row, and it records its refresh, load-more and page-select
 * callbacks in a list the test reads. The single test moves the fragment through the loading and
 * content states, feeds it two list pages and one banner page, and lays the views out. It then
 * drives a scroll, banner paging and taps, and checks which activity each tap starts.
 */
package com.duowan.android.dwyx.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.android.dwyx.base.adapter.BaseListAdapter;
import com.duowan.android.dwyx.model.CarouselItem;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.news.ArticleDetailActivity;
import com.duowan.android.dwyx.news.NewsGalleryActivity;
import com.duowan.android.dwyx.view.infinitebanner.ScrollBannerView;
import com.duowan.webapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

    public static class NewsList extends BaseBannerFragment<News2, CarouselItem> {
        /**
         * Callbacks append here in the order they fire; the test asserts on exact indices, so an
         * extra callback would shift "page 1" away from index 1.
         */
        final List<String> calls = new ArrayList<String>();
        /**
         * Set by createHeaderView so the test can page the banner and inspect the indicator row
         * directly.
         */
        ScrollBannerView banner;
        LinearLayout dots;

        @Override
        protected BaseListAdapter<News2> createListAdapter() {
            // Builds a fresh TextView for every row and ignores convertView, so each row shows
            // only its item's title.
            return new BaseListAdapter<News2>(getActivity()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = new TextView(getContext());
                    row.setText(getItem(position).getTitle());
                    return row;
                }
            };
        }

        @Override
        protected BaseListAdapter<CarouselItem> createBannerAdapter() {
            return new BaseListAdapter<CarouselItem>(getActivity()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Banner pages are plain TextViews titled by their item; the last loop in the
                    // test casts each banner child to TextView and finds the gallery page by this
                    // text.
                    TextView page = new TextView(getContext());
                    page.setText(getItem(position).getTitle());
                    return page;
                }
            };
        }

        @Override
        protected boolean showHeader() {
            return true;
        }

        @Override
        protected View createHeaderView() {
            LinearLayout header = new LinearLayout(getActivity());
            header.setOrientation(LinearLayout.VERTICAL);
            banner = new ScrollBannerView(getActivity());
            // The fragment is both the banner's click listener and, through PageChangeListener,
            // its page listener; setCurrentItem(1) in the test reaches onBannerPageSelected this
            // way and adds "page 1".
            banner.setListAdapter(bannerAdapter);
            banner.setOnItemClickListener(this);
            banner.setOnPageChangeListener(new PageChangeListener());
            // A fixed 300x100 size gives the banner real dimensions after layout, so its page
            // children exist when the test clicks one.
            header.addView(banner, new LinearLayout.LayoutParams(300, 100));
            dots = new LinearLayout(getActivity());
            header.addView(dots);
            return header;
        }

        @Override
        protected boolean hasMoreData() {
            // Always reporting more data leaves the load-more path open, so coming to rest at the
            // end calls onLoadMore.
            return true;
        }

        @Override
        public void onRefresh() {
            calls.add("refresh");
        }

        @Override
        protected void onLoadMore() {
            calls.add("more");
        }

        @Override
        protected void onBannerPageSelected(int index) {
            calls.add("page " + index);
        }
    }

    /**
     * The type decides which screen a tap opens; the test uses NORMAL_NEWS rows and expects
     * ArticleDetailActivity.
     */
    private static News2 news(int id, int type) {
        News2 news = new News2();
        news.setId(id);
        news.setType(type);
        news.setTitle("news " + id);
        return news;
    }

    /**
     * An exact 300x2000 measure is far taller than three rows plus the header, so the last row is
     * on screen once laid out.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 2000);
    }

    @Test
    public void listShowsPagesAsksForMoreAtTheEndAndOpensTappedNews() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        NewsList f = new NewsList();
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), f).commitNow();

        // The loading view comes from the base layout, so it is looked up in the fragment's view
        // rather than in NewsList.
        f.setState(BaseEmptyFragment.STATE_LOADING);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.loading_view).getVisibility());
        int normal = News2.NewsType.NORMAL_NEWS.value;
        // Page 0 brings two items and page 1 appends one, which gives the adapter count of 3
        // checked below.
        f.setListData(0, Arrays.asList(news(1, normal), news(2, normal)), true, true, false);
        f.setListData(1, Arrays.asList(news(3, normal)), true, false, false);
        f.setState(BaseEmptyFragment.STATE_CONTENT);
        // FOOTER_END is expected to show the "loaded" footer and hide the spinner footer.
        f.setFooterState(BaseListFragment.FOOTER_END);
        assertEquals(3, f.listAdapter.getCount());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.footer_loaded).getVisibility());
        assertEquals(View.GONE, f.getView().findViewById(R.id.footer_loading).getVisibility());

        CarouselItem gallery = new CarouselItem();
        gallery.setNewsId(7);
        gallery.setType(News2.NewsType.GALLERY.value);
        gallery.setTitle("gallery");
        CarouselItem second = new CarouselItem();
        second.setTitle("second");
        f.setBannerData(0, Arrays.asList(gallery, second), true, true);
        // One indicator child per banner page, so two pages give two dots.
        f.initIndicator(f.dots, 2);
        assertEquals(2, f.dots.getChildCount());

        layout(root);
        // Runs the work posted by layout so the list's row views are attached before the scroll
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        // a scroll that comes to rest with the last row on screen
        f.refreshView.onScrollStateChanged(f.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The idle report is sent twice and still yields a single "more", so this also checks that
        // a second rest at the same end does not load again.
        f.refreshView.onScrollStateChanged(f.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList("more"), f.calls);

        // A non-smooth jump to page 1 fires the page listener at once, adding "page 1" after
        // "more".
        f.banner.setCurrentItem(1, false);
        assertEquals("page 1", f.calls.get(1));

        ListView list = f.listView;
        int firstRow = list.getHeaderViewsCount();
        // List positions count header views first, so firstRow + 1 is the second news item, a
        // NORMAL_NEWS row that opens ArticleDetailActivity.
        list.performItemClick(list.getChildAt(firstRow + 1), firstRow + 1, 0);
        assertEquals(ArticleDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Going back to page 0 and laying out again makes sure the gallery page is among the
        // banner's children before the loop clicks it; a GALLERY-type carousel item opens
        // NewsGalleryActivity.
        f.banner.setCurrentItem(0, false);
        layout(root);
        for (int i = 0; i < f.banner.getChildCount(); i++) {
            View page = f.banner.getChildAt(i);
            if ("gallery".equals(((TextView) page).getText().toString())) {
                page.performClick();
            }
        }
        assertEquals(NewsGalleryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
