/*
 * Checks the app's custom widgets, each built directly in a bare Activity whose content is a
 * FrameLayout root. The layout helper adds a widget to root and measures and lays out root at an
 * exact size, so the widget gets real bounds. The tests cover TitleBarView clicks and modes,
 * TabStripView selection and which changes reach its listener, and ScrollableViewPager refusing
 * touches. They also cover InfiniteBannerView's start position, auto play and tap positions,
 * ScrollBannerView following adapter changes, CustomToast's 600 ms lifetime and
 * DrawableCenterButton's two subscribe states.
 */
package com.duowan.android.dwyx.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.duowan.android.dwyx.view.infinitebanner.BaseBannerView;
import com.duowan.android.dwyx.view.infinitebanner.InfiniteBannerView;
import com.duowan.android.dwyx.view.infinitebanner.ScrollBannerView;
import com.duowan.webapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Activity activity;
    private FrameLayout root;
    /**
     * Collects listener results. JUnit makes a new instance per test, so it starts empty each
     * time.
     */
    private final List<Integer> taps = new ArrayList<Integer>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Each call adds another child to root. Root is measured at the requested size, and the
     * child's layout params ask for the same size.
     */
    private void layout(View view, int width, int height) {
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    @Test
    public void titleBarReportsLeftAndRightAndHidesRightInMode1() {
        TitleBarView bar = new TitleBarView(activity, null);
        bar.setTitle("新闻");
        bar.setOnItemClickListener(new TitleBarView.OnTitleBarItemClickListener() {
            @Override
            public void onItemClick(int item) {
                taps.add(item);
            }
        });
        assertEquals("新闻", ((TextView) bar.findViewById(R.id.common_title_txt)).getText().toString());
        bar.findViewById(R.id.title_bar_left).performClick();
        bar.findViewById(R.id.title_bar_right).performClick();
        // The left item reports 1 and the right item reports 2.
        assertEquals(Arrays.asList(1, 2), taps);
        bar.setMode(1);
        assertEquals(View.GONE, bar.findViewById(R.id.title_bar_right).getVisibility());
        bar.setMode(0);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.title_bar_right).getVisibility());
    }

    @Test
    public void tabStripSelectsOnTapAndReportsOnlyTaps() {
        TabStripView strip = new TabStripView(activity, null);
        strip.setOnSwitchListener(new TabStripView.TabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                taps.add(index);
            }
        });
        // Index 1 is selected at setup without calling the listener; taps stays empty until the
        // click.
        strip.setTabs(new String[] {"a", "b", "c"}, 1);
        assertTrue(strip.getChildAt(1).isSelected());
        strip.getChildAt(2).performClick();
        assertEquals(Arrays.asList(2), taps);
        assertTrue(strip.getChildAt(2).isSelected());
        assertFalse(strip.getChildAt(1).isSelected());
        // Selecting from code moves the selection but does not call the listener, so taps is still
        // [2].
        strip.setSelectedIndex(0);
        assertEquals(Arrays.asList(2), taps);
        assertTrue(strip.getChildAt(0).isSelected());
    }

    @Test
    public void pagerWithoutScanScrollTakesNoSwipe() {
        ScrollableViewPager pager = new ScrollableViewPager(activity);
        layout(pager, 400, 300);
        pager.setScanScroll(false);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // With scan scroll off, the pager neither intercepts nor handles even the initial DOWN
        // event.
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
    }

    private ListAdapter pages(String... texts) {
        // Each page is a single TextView holding its text, which is what findPage matches.
        return new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, texts);
    }

    @Test
    public void infiniteBannerStartsOnFirstItemPlaysOnAndTapReportsDataIndex() {
        InfiniteBannerView banner = new InfiniteBannerView(activity);
        banner.setListAdapter(pages("p0", "p1", "p2"));
        banner.setOnItemClickListener(new BaseBannerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ListAdapter adapter, int position) {
                taps.add(position);
            }
        });
        // The parent offers 2000 pixels of height, but the banner sets its own height from its
        // width.
        layout(banner, 2057, 2000);
        // height follows the 2.057 width/height ratio
        assertEquals(1000, banner.getMeasuredHeight());
        int start = banner.getCurrentItem();
        // The pager position starts above 3 rather than 0, leaving pages to scroll back through.
        assertTrue(start > 3);
        banner.startAutoPlay();
        // 4000 ms of looper time must advance exactly one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(start + 1, banner.getCurrentItem());
        // Lays out again after the page change so newly made pages have bounds before they are
        // clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(2057, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 2057, 2000);
        findPage(banner, "p1").performClick();
        findPage(banner, "p0").performClick();
        // Taps report the data index (p1 gives 1, p0 gives 0), not the pager position.
        assertEquals(Arrays.asList(1, 0), taps);
        banner.stopAutoPlay();
    }

    private static View findPage(ViewGroup pager, String text) {
        // Only direct children are searched. A missing page throws an AssertionError naming the
        // text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no page " + text);
    }

    @Test
    public void scrollBannerFollowsDataChangesAndStopsAtTheLastPage() {
        ScrollBannerView banner = new ScrollBannerView(activity);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<String>(Arrays.asList("a")));
        banner.setListAdapter(adapter);
        layout(banner, 400, 300);
        assertEquals(1, banner.getAdapter().getCount());
        adapter.add("b");
        // Adding to the adapter must show up in the banner's own adapter count without setting the
        // adapter again.
        assertEquals(2, banner.getAdapter().getCount());
        banner.startAutoPlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12000));
        // After 12000 ms of auto play over two pages, the banner must stay on the last page, index
        // 1, rather than wrap back to 0.
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void toastShowsItsTextAndGoesAfter600Ms() {
        CustomToast toast = CustomToast.makeText(activity, "已复制到粘贴板");
        toast.show();
        assertEquals("已复制到粘贴板",
                ((TextView) toast.getView().findViewById(R.id.tips_msg)).getText().toString());
        // Robolectric records a shown toast as the latest toast.
        assertEquals(toast, ShadowToast.getLatestToast());
        assertFalse(shadowOf(toast).isCancelled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // 600 ms of looper time must cancel the toast.
        assertTrue(shadowOf(toast).isCancelled());
    }

    @Test
    public void subscribeButtonSwapsLabelIconAndState() {
        DrawableCenterButton button = new DrawableCenterButton(activity);
        button.setSubscribeStatus(false);
        assertEquals(activity.getString(R.string.subscribe), button.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable. It is present only while
        // unsubscribed, and subscribing removes it and selects the button.
        assertTrue(button.getCompoundDrawables()[0] != null);
        button.setSubscribeStatus(true);
        assertEquals(activity.getString(R.string.cancel_subscribe), button.getText().toString());
        assertTrue(button.isSelected());
        assertEquals(null, button.getCompoundDrawables()[0]);
    }
}
