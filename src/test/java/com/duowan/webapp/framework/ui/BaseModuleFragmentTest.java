/*
 * Tests of the news tab's channel bar. They check which channels get a tab and a page, that
 * tapping a tab switches pages, and that the channel editor popup reorders, hides and shows
 * channels. Its changes must survive into a newly built news tab. channels() inserts rows through
 * the content resolver. newsTab() hosts a NewsFragment and opens the editor. tabs() reads the tab
 * names off the strip.
 */
package com.duowan.webapp.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.ui.fragment.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseModuleFragmentTest {

    /**
     * The strip is the first child of the view with id stv, and every child of the strip is a
     * TextView holding a tab name.
     */
    private static List<String> tabs(BaseModuleFragment fragment) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) fragment.rootView.findViewById(R.id.stv)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static void click(AdapterView<?> grid, int position) {
        // Passes a null view and uses the position as the id, then idles so updates posted by the
        // click run.
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** V1/V2: a tab shows one page per shown channel of its type (hidden ones and other types left out); the editor reorders, hides and shows channels. */
    @Test
    public void channelTabsSwitchPagesAndTheEditorHidesAndShowsChannels() throws Exception {
        standin.StandIns.start();
        // The expected tabs start with the headline channel, which is not among these rows. They
        // leave out 103 (showType 2) and 201 (type 2), and there is one pager page per tab.
        channels(new String[][] {{"101", "英雄", "1", "0"}, {"102", "视频", "1", "0"}, {"103", "赛事", "1", "2"}, {"201", "解说", "2", "0"}});
        BaseModuleFragment fragment = newsTab();
        assertEquals("[今日头条, 英雄, 视频]", tabs(fragment).toString());
        assertEquals(3, fragment.pagerAdapter.getCount());

        ViewGroup strip = (ViewGroup) ((ViewGroup) fragment.rootView.findViewById(R.id.stv)).getChildAt(0);
        // Tapping the third tab selects pager item 2.
        strip.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.viewPager.getCurrentItem());
        assertEquals("视频", fragment.getCurrentChannel().getChannelName());

        // The popup holds two grids: the draggable one lists shown channels, the other lists
        // hidden ones.
        View editor = fragment.morePopup.getContentView();
        AdapterView<?> shown = (AdapterView<?>) editor.findViewById(R.id.draggable_grid);
        AdapterView<?> hidden = (AdapterView<?>) editor.findViewById(R.id.column_edit_gv_gvcolumn);
        shadowOf(Looper.getMainLooper()).idle();
        // Presses on position 2 and holds for one second of looper time so a long press can fire.
        // It then moves over position 1 and releases.
        View from = shown.getChildAt(2), to = shown.getChildAt(1);
        long t = android.os.SystemClock.uptimeMillis();
        shown.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from.getLeft() + 5, from.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shown.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_MOVE, to.getLeft() + 5, to.getTop() + 5, 0));
        shown.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1100, android.view.MotionEvent.ACTION_UP, to.getLeft() + 5, to.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dragged to the front of the others", "[今日头条, 视频, 英雄]", tabs(fragment).toString());
        // Position 0 is the headline channel, and clicking it changes nothing.
        click(shown, 0);
        assertEquals("the headline stays", "[今日头条, 视频, 英雄]", tabs(fragment).toString());
        // Clicking the third shown entry hides it; the hidden grid then holds two channels.
        click(shown, 2);
        assertEquals("[今日头条, 视频]", tabs(fragment).toString());
        assertEquals(2, hidden.getAdapter().getCount());
        // Clicking hidden position 1 shows that channel again at the end of the tabs. The current
        // page stays at 2.
        click(hidden, 1);
        assertEquals("[今日头条, 视频, 赛事]", tabs(fragment).toString());
        assertEquals(2, fragment.viewPager.getCurrentItem());
    }

    /** Rows of the app's Channel table: id, name, type, showType; their order is their index. */
    private static void channels(String[][] rows) {
        // Each row's position plus one becomes its channelIndex, so rows are ordered 1, 2, 3 and
        // so on; prefectId is 0 for all.
        for (int i = 0; i < rows.length; i++) {
            ContentValues values = new ContentValues();
            values.put("channelId", rows[i][0]);
            values.put("channelName", rows[i][1]);
            values.put("channelType", Integer.parseInt(rows[i][2]));
            values.put("showType", Integer.parseInt(rows[i][3]));
            values.put("channelIndex", i + 1);
            values.put("prefectId", 0);
            RuntimeEnvironment.getApplication().getContentResolver().insert(DbContract.CHANNEL_URI, values);
        }
    }

    /**
     * Hosts a NewsFragment in a FrameLayout with id pop inside a bare activity. commitNow makes
     * its views exist before addTabButton is clicked, and that click opens the editor popup read
     * through morePopup.
     */
    private static BaseModuleFragment newsTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(R.id.pop);
        activity.setContentView(root);
        NewsFragment fragment = new NewsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.pop, fragment).commitNow();
        fragment.addTabButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** V2: the news tab's columns, reordered, hidden and shown again, come back so in the next news tab. */
    @Test
    public void customisedColumnsPersistInTheChannelTable() throws Exception {
        standin.StandIns.start();
        channels(new String[][] {{"101", "要闻", "1", "0"}, {"102", "网游", "1", "0"}, {"103", "单机", "1", "0"}});
        BaseModuleFragment news = newsTab();
        assertEquals("[今日头条, 要闻, 网游, 单机]", tabs(news).toString());
        // Moving position 3 to 1 gives the headline tab, 单机, 要闻, 网游. Clicking shown position 3
        // then hides 网游.
        news.onRearrange(3, 1);
        click((AdapterView<?>) news.morePopup.getContentView().findViewById(R.id.draggable_grid), 3);
        assertEquals("[今日头条, 单机, 要闻]", tabs(news).toString());

        // A new news tab reads the same order back from the channel table.
        BaseModuleFragment next = newsTab();
        assertEquals("[今日头条, 单机, 要闻]", tabs(next).toString());
        // Showing hidden position 0 again appends it. A third news tab confirms that this change
        // was saved as well.
        click((AdapterView<?>) next.morePopup.getContentView().findViewById(R.id.column_edit_gv_gvcolumn), 0);
        assertEquals("[今日头条, 单机, 要闻, 网游]", tabs(newsTab()).toString());
    }
}
