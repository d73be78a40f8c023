/*
 * Lays out 20 albums of alternating heights in an MXListView and checks several behaviours. Albums
 * fill two columns, each placed under the shorter column. A tap reports the album's position
 * without headers. Flinging to the end calls onLoadMore. Pulling down from the top grows the hint
 * by the pulled distance, and releasing calls onRefresh. Listener calls are collected in order in
 * calls and compared as strings.
 */
package com.duowan.webapp.framework.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.webapp.framework.view.multcolumnlist.internal.AlbumClickListener;
import com.duowan.webapp.framework.view.xlistview.LoadMoreListener;
import com.duowan.webapp.framework.view.xlistview.MXListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MXListViewTest {

    /**
     * Holds listener events in call order, compared as strings.
     */
    private final List<String> calls = new ArrayList<>();

    /** Albums of alternating heights. */
    private static BaseAdapter albums(final int count) {
        return new BaseAdapter() {
            public int getCount() {
                return count;
            }

            public Object getItem(int position) {
                return position;
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                TextView album = new TextView(parent.getContext());
                album.setText("album " + position);
                // -1 is MATCH_PARENT. Even positions are 100 px tall and odd ones 160 px.
                album.setLayoutParams(new ViewGroup.LayoutParams(-1, position % 2 == 0 ? 100 : 160));
                return album;
            }
        };
    }

    @Test
    public void albumsFillTwoColumnsTapsOpenAndTheEndLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MXListView list = new MXListView(activity, null);
        list.setOnAlbumClickListener(new AlbumClickListener() {
            @Override
            public void onItemClick(int position) {
                // Subtracting the header count makes album positions start at 0, so the second
                // album reports "open 1".
                calls.add("open " + (position - list.getHeaderCount()));
            }
        });
        list.setLoadMoreListener(new LoadMoreListener() {
            public void onRefresh() {
                calls.add("refresh");
            }

            public void onLoadMore() {
                calls.add("more");
            }
        });
        list.enableLoadMore();
        list.setListAdapter(albums(20));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 is the pull hint header, which has height 0 before any pull.
        assertEquals("the pull hint takes no room until pulled", 0, list.getChildAt(0).getHeight());

        // Children 1 to 3 are the first three albums.
        View first = list.getChildAt(1), second = list.getChildAt(2), third = list.getChildAt(3);
        assertEquals(0, first.getLeft());
        assertTrue(second.getLeft() > 0);
        assertEquals(first.getTop(), second.getTop());
        // The third album goes under the shorter first column.
        assertEquals(first.getLeft(), third.getLeft());
        // Album 0 is 100 px tall and album 1 is 160 px, so album 2 starts at album 0's bottom in
        // the left column.
        assertEquals(first.getBottom(), third.getTop());

        long t = SystemClock.uptimeMillis();
        float x = second.getLeft() + 5, y = second.getTop() + 5;
        // A down and an up at the same point, 50 ms apart, make a tap on album 1.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("[open 1]", calls.toString());

        // Twenty moves of 100 px each, from y 400 up to -1600, carry the list to its end; the
        // release adds "more".
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 50, 400, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 + i, MotionEvent.ACTION_MOVE, 50, 400 - i * 100, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, -1600, 0));
        assertEquals("[open 1, more]", calls.toString());

        // Back at the top, a 200 px pull (from y 100 to 300) makes the hint 200 tall. Releasing
        // collapses it to 0 and adds "refresh".
        list.scrollTo(0, 0);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_DOWN, 50, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_MOVE, 50, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the hint shows as far as it is pulled", 200, list.getChildAt(0).getHeight());
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 50, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildAt(0).getHeight());
        assertEquals("[open 1, more, refresh]", calls.toString());
    }
}
