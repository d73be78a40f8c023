package com.duowan.android.dwyx.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.view.TabStripView;
import com.duowan.webapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DwyxApplication.init(RuntimeEnvironment.getApplication());
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
            step();
        }
        assertTrue("timed out", condition.call());
    }

    /** Runs what is due, then lets 16 ms pass: a scroller that posts itself again ends in time. */
    public static void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    }

    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, 50 + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, 50 + dy, 0));
    }

    @Test
    public void galleryTabsListTheGalleryColumnsEachWithItsPictureFeed() throws Exception {
        final GalleryFragment gallery = GalleryFragment.newInstance();
        FragmentActivity activity = host(gallery);
        final TabStripView tabs = (TabStripView) activity.findViewById(R.id.tab_strip_view);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_gallery);
        await(() -> tabs.getChildCount() == 2 && pager.getVisibility() == View.VISIBLE);
        assertEquals("壁纸", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Cosplay", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        tabs.getChildAt(1).performClick();
        step();
        assertEquals(1, pager.getCurrentItem());
        // FragmentPagerAdapter tags each page with its item id, here the column id.
        final Fragment page = gallery.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":32");
        assertNotNull(page);
        final RecyclerView feed = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        await(() -> feed.getChildCount() > 0);
        assertEquals("Cosplay 一", ((TextView) feed.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void feedShowsTwoColumnsPagesNearTheEndAndStartsAgainOnPull() throws Exception {
        FragmentActivity activity = host(WaterfallFlowFragment.newInstance(31));
        final RecyclerView feed = (RecyclerView) activity.findViewById(R.id.recycler_view);
        await(() -> feed.getAdapter().getItemCount() == 10 && feed.getChildCount() > 0);
        assertEquals(2, ((StaggeredGridLayoutManager) feed.getLayoutManager()).getSpanCount());
        assertEquals("壁纸二", ((TextView) feed.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Scrolling comes to rest near the end: the next page is appended.
        feed.smoothScrollToPosition(9);
        await(() -> feed.getAdapter().getItemCount() >= 12);
        await(() -> feed.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(12 + 1, feed.getAdapter().getItemCount());
        // Everything is loaded: the full-width footer says so.
        feed.scrollToPosition(12);
        await(() -> feed.findViewHolderForAdapterPosition(12) != null);
        assertEquals(View.VISIBLE, feed.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.footer_loaded).getVisibility());

        // A pull from the top refreshes from the first page.
        feed.scrollToPosition(0);
        step();
        drag(activity.findViewById(R.id.ptr_frame), 900);
        await(() -> feed.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aColumnTheServerDoesNotKnowShowsTheFailedStateWithRetry() throws Exception {
        FragmentActivity activity = host(WaterfallFlowFragment.newInstance(99));
        final View failed = activity.findViewById(R.id.load_fail_view);
        await(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        activity.findViewById(R.id.btn_reload).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_view).getVisibility());
        step();
        await(() -> failed.getVisibility() == View.VISIBLE);
    }
}
