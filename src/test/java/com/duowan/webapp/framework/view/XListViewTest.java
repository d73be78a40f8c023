/*
 * Drives an XListView with synthetic touch drags under Robolectric and checks which listener calls
 * and EventBus events the drags cause. The drag helper feeds one whole down, move and up gesture
 * and then drains the main looper, so each assertion after it sees the list's settled state. The
 * first test covers pull-to-refresh and load-more through OnRefreshListener. The second covers a
 * ListTouchListener turning upward and downward drags into tab-bar events. Both tests record into
 * the shared calls list in arrival order.
 */
package com.duowan.webapp.framework.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventListener;
import com.duowan.webapp.framework.view.xlistview.ListTouchListener;
import com.duowan.webapp.framework.view.xlistview.OnRefreshListener;
import com.duowan.webapp.framework.view.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    /**
     * JUnit creates a fresh instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Sends one gesture at x 50: a down at fromY, four moves in equal steps 10 ms apart, and an up
     * at toY 50 ms after the down. For drag(list, 100, 400) the moves land at 175, 250, 325 and
     * 400, a steady 300-pixel pull.
     */
    static void drag(android.view.View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, toY, 0));
        // Runs whatever the gesture posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullDownRefreshesAndPullUpAtTheEndLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        // Load-more written as hideTabBar, as the news list does.
        list.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void hideTabBar() {
                calls.add("more");
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // The list adds exactly one header, which is child 0 while the list sits at the top.
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals("the header takes no room until pulled", 0, list.getChildAt(0).getHeight());

        // A 40-pixel pull is too short to start a refresh, so no call is recorded.
        drag(list, 100, 140);
        assertEquals("[]", calls.toString());
        drag(list, 100, 400);
        assertEquals("[refresh]", calls.toString());
        drag(list, 100, 400);
        assertEquals("a refresh in progress is not started again", "[refresh]", calls.toString());
        // While refreshing, the header holds at 60 pixels; stopRefresh collapses it back to 0 once
        // the looper runs.
        assertEquals(60, list.getChildAt(0).getHeight());
        list.stopRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildAt(0).getHeight());

        // Selecting the second-to-last row brings the end of the list into view, so the upward
        // 300-pixel drag counts as a pull past the end and reaches hideTabBar.
        list.setSelection(list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idle();
        drag(list, 400, 100);
        assertEquals("[refresh, more]", calls.toString());
        list.stopLoadMore();
        // With load-more disabled, the same upward drag adds no call.
        list.setPullLoadEnable(false);
        drag(list, 400, 100);
        assertEquals("[refresh, more]", calls.toString());
    }

    @Test
    public void pushingAListUpHidesTheTabBarAndPullingItDownShowsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        list.setPullRefreshEnable(false);
        list.setOnTouchListener(new ListTouchListener());
        activity.setContentView(list);
        // EventBus is static, so the listener is removed in finally and cannot leak into other
        // tests even when a drag throws.
        EventListener listener = (type, data) -> calls.add(type.name());
        EventBus.register(listener);
        try {
            drag(list, 300, 200);
            drag(list, 200, 300);
        } finally {
            EventBus.unregister(listener);
        }
        // A drag fires several moves, so one event type may be posted more than once; the
        // LinkedHashSet drops repeats and keeps first-seen order.
        assertEquals("[HIDE_TABBAR, SHOW_TABBAR]", new java.util.LinkedHashSet<>(calls).toString());
    }
}
