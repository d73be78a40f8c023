/*
 * Robolectric tests of the forum tab. MainBbsFragment and ThreadListFragment are attached to a
 * bare FragmentActivity through host, and Index's board grid is launched as an activity. Each test
 * starts from a freshly reset forum server. Loads finish asynchronously, so each test polls with
 * ForumHomeTest.waitFor until the view state changes. Threads are compared by id through
 * ThreadListTest.ids, so the order of ids matters in the assertions.
 */
package com.duowan.bbs.activity;

import static com.duowan.bbs.activity.ForumHomeTest.waitFor;
import static com.duowan.bbs.activity.ThreadListTest.ids;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B2-B4 in the webapp's forum tab (the fragments) and the older board grid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ForumTabTest {

    /**
     * Runs before every test, so each test sees the same seed boards and threads whatever earlier
     * tests posted.
     */
    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
        standin.ForumServer.reset();
    }

    /**
     * commitNow attaches the fragment synchronously into the activity's content frame, so its
     * views exist when host returns. The host is returned so tests can look up views through the
     * activity.
     */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void homeFragmentListsTheBoards() throws Exception {
        final MainBbsFragment home = new MainBbsFragment();
        host(home);
        // The list view's count (4) is one more than the 3 boards held in threadData, so the two
        // are checked separately.
        waitFor(() -> home.listView.getCount() == 4);
        assertEquals(3, home.threadData.getBoards().size());
    }

    @Test
    public void boardFragmentListsSortsAndHasItsSideMenu() throws Exception {
        final ThreadListFragment board = board("20");
        FragmentActivity host = host(board);
        // Board "20" holds two threads, which arrive as 103 then 102 in the default order.
        waitFor(() -> board.threadList.size() == 2);
        assertArrayEquals(new int[] {103, 102}, ids(board.threadList));

        ListView side = (ListView) host.findViewById(IdRes.side_list);
        // The side list's adapter holds one row more than the three boards.
        assertEquals(1 + 3, side.getAdapter().getCount());
        assertEquals(View.VISIBLE, host.findViewById(IdRes.offline_layout).getVisibility());
        assertEquals(View.GONE, host.findViewById(IdRes.online_layout).getVisibility());
        // The filter click only reorders the two threads, so the wait checks the first id rather
        // than the size, which stays 2.
        host.findViewById(IdRes.filter_layout).performClick();
        waitFor(() -> board.threadList.get(0).getThreadId() == 102);
        assertArrayEquals(new int[] {102, 103}, ids(board.threadList));
    }

    @Test
    public void boardFragmentShowsItsListAgainWhenAnEmptyTypeIsLeft() throws Exception {
        final ThreadListFragment board = board("10");
        host(board);
        waitFor(() -> board.threadList.size() == 1);
        // Opens the sort list and picks its second entry, which leaves board "10" with no threads.
        // The wait also requires the loading layout to be gone, so the visibility is not read
        // mid-load.
        board.forumTitleText.performClick();
        board.sortListView.performItemClick(null, 1, 0);
        waitFor(() -> board.threadList.isEmpty() && board.loadingLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, board.refreshListView.getVisibility());
        // Picking the first sort entry again must make the refresh list VISIBLE once more after it
        // was hidden for the empty result.
        board.forumTitleText.performClick();
        board.sortListView.performItemClick(null, 0, 0);
        waitFor(() -> board.threadList.size() == 1 && board.loadingLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, board.refreshListView.getVisibility());
    }

    /** The prefecture forum tab's board page for a board id. */
    private static ThreadListFragment board(String fid) {
        // The board id goes in as a string argument under "fid", the same key and type the grid's
        // intent carries.
        ThreadListFragment board = new ThreadListFragment();
        Bundle args = new Bundle();
        args.putString("fid", fid);
        board.setArguments(args);
        return board;
    }

    @Test
    public void boardGridShowsTheBoards() throws Exception {
        final Index index = Robolectric.buildActivity(Index.class).setup().get();
        final GridView grid = (GridView) index.findViewById(IdRes.board_grid);
        // The adapter may still be null before the boards load, so the null check comes first.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // Grid position 1 is the board with fid "20", and the grid opens it as a started activity
        // rather than a fragment.
        grid.performItemClick(null, 1, 0);
        Intent board = shadowOf(index).getNextStartedActivity();
        assertEquals("20", board.getStringExtra("fid"));
    }
}
