/*
 * Drives the ThreadList activity under Robolectric against the forum server's fixed data. Each
 * test opens a board by its fid extra and polls until loading ends. It then clicks views and
 * asserts on the activity's fields, such as threads, typeId and the visibility of its layouts.
 * Tests that need a user log bob in through AppContext, and some add posts through AppContext
 * before the screen opens so the board has more rows. The ids helper turns a thread list into an
 * int array, so a whole order can be compared at once.
 */
package com.duowan.bbs.activity;

import static com.duowan.bbs.activity.ForumHomeTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.bean.PostDraft;
import com.duowan.bbs.bean.ThreadItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** B4: a board lists its threads by page, filters by thread type and sorts from the side menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ThreadListTest {
    private AppContext app;

    /**
     * Runs before every test, calling StandIns.start and ForumServer.reset before the application
     * is fetched. The cast to AppContext holds because the Config annotation names AppContext as
     * the application class.
     */
    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
        standin.ForumServer.reset();
        app = (AppContext) RuntimeEnvironment.getApplication();
    }

    /**
     * Copies the thread ids in list order, so assertArrayEquals checks both which threads are
     * shown and their order. An empty list gives an empty array. The method is static and
     * package-private, so other classes in this package can call it.
     */
    static int[] ids(List<? extends ThreadItem> items) {
        int[] ids = new int[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = items.get(i).getThreadId();
        }
        return ids;
    }

    /**
     * setup runs the activity through create, start and resume, with the board id passed as a
     * String extra. It then blocks until the loading layout is gone and at least one thread has
     * arrived. A board with no threads would therefore never meet this condition.
     */
    private ThreadList open(String fid) throws Exception {
        final ThreadList list = Robolectric.buildActivity(ThreadList.class, new Intent().putExtra("fid", fid)).setup().get();
        waitFor(() -> list.loadingLayout.getVisibility() == View.GONE && !list.threads.isEmpty());
        return list;
    }

    @Test
    public void boardSortsFromTheSideMenuAndFiltersByType() throws Exception {
        // Board 20 starts with thread 103 above thread 102.
        final ThreadList list = open("20");
        assertEquals("攻略心得", list.headTitle.getText().toString());
        assertArrayEquals(new int[] {103, 102}, ids(list.threads));

        // Choosing the hot sort reloads the list. Waiting for 102 to lead shows that the new order
        // has arrived, not the old one, before the arrays and the sort icon are checked.
        list.findViewById(IdRes.sort_hot_layout).performClick();
        waitFor(() -> list.threads.get(0).getThreadId() == 102);
        assertArrayEquals(new int[] {102, 103}, ids(list.threads));
        assertEquals(View.VISIBLE, list.findViewById(IdRes.sort_hot_icon).getVisibility());

        // Clicking the title opens the type popup, whose first category is 全部. Position 2 is
        // therefore two places past 全部, and the asserts tie it to typeId 4 and to a list holding
        // only thread 103.
        list.headTitle.performClick();
        assertEquals("全部", list.forumCategories.get(0).getName());
        list.popupList.performItemClick(null, 2, 0);
        waitFor(() -> list.threads.size() == 1);
        assertArrayEquals(new int[] {103}, ids(list.threads));
        assertEquals(4, list.typeId);

        // The list view may carry header rows, so the first thread sits at position
        // getHeaderViewsCount(). Clicking it must start an activity whose tid extra is 103.
        list.threadListView.getRefreshableView().performItemClick(null, list.threadListView.getRefreshableView().getHeaderViewsCount(), 0);
        assertEquals(103, shadowOf(list).getNextStartedActivity().getIntExtra("tid", 0));
    }

    @Test
    public void theListShowsAgainWhenAnEmptyTypeIsLeft() throws Exception {
        // On board 10, type position 1 has no threads. After loading, the list view itself is
        // hidden.
        final ThreadList list = open("10");
        list.headTitle.performClick();
        list.popupList.performItemClick(null, 1, 0);
        waitFor(() -> list.threads.isEmpty() && list.loadingLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, list.threadListView.getVisibility());
        // Going back to position 0 (全部) must show the list again and keep the empty-search layout
        // hidden, so the empty state does not stick once a type with threads is chosen.
        list.headTitle.performClick();
        list.popupList.performItemClick(null, 0, 0);
        waitFor(() -> !list.threads.isEmpty() && list.loadingLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.threadListView.getVisibility());
        assertEquals(View.GONE, list.emptySearchLayout.getVisibility());
    }

    @Test
    public void pullingUpAddsTheNextPage() throws Exception {
        // Logs bob in and posts 21 new threads to board 30, so the board holds more than one page.
        app.saveLoginUser(app.fetchLoginUser("bob", "bob123"));
        for (int i = 0; i < 21; i++) {
            PostDraft draft = new PostDraft();
            draft.setForumId(30);
            draft.setSubject("第 " + i + " 帖");
            draft.setMessage("内容");
            app.submitReply(draft);
        }
        final ThreadList list = open("30");
        // The first load holds exactly 20 threads, one full page.
        assertEquals(20, list.threads.size());
        // Calls the listener's pull-up handler directly, with a null view argument, to load the
        // next page. The list must grow to 22, and the last thread, at index 21, must have id 104.
        new ThreadListRefreshListener(list).onPullUpToRefresh(null);
        waitFor(() -> list.threads.size() == 22);
        assertEquals(104, list.threads.get(21).getThreadId());
    }

    @Test
    public void unreadBadgeHidesOnceTheMessagesAreRead() throws Exception {
        // With bob logged in, board 10 shows the unread badge.
        app.saveLoginUser(app.fetchLoginUser("bob", "bob123"));
        final ThreadList list = open("10");
        assertEquals(View.VISIBLE, list.unreadCountLayout.getVisibility());
        // The test expects that calling fetchOptionalInfo for every message of fetchMessageById(1)
        // leaves none unread.
        for (com.duowan.bbs.model.PmMessage pm : app.fetchMessageById(1).getList()) {
            app.fetchOptionalInfo(pm.getId());
        }
        // A new thread in board 10 gives the pull-down refresh a visible change to wait for. This
        // way the badge is checked only after that refresh has finished.
        PostDraft draft = new PostDraft();
        draft.setForumId(10);
        draft.setSubject("新帖");
        draft.setMessage("内容");
        app.submitReply(draft);
        final int before = list.threads.size();
        new ThreadListRefreshListener(list).onPullDownToRefresh(null);
        waitFor(() -> list.threads.size() == before + 1);
        assertEquals(View.GONE, list.unreadCountLayout.getVisibility());
    }

    @Test
    public void sideMenuShowsTheLoginBlockOnlyWhenLoggedOut() throws Exception {
        // While logged out, the side menu shows the login block and hides the user block.
        ThreadList list = open("10");
        assertEquals(View.VISIBLE, list.findViewById(IdRes.logged_out_block).getVisibility());
        assertEquals(View.GONE, list.findViewById(IdRes.user_info_block).getVisibility());
        // bob is saved before the login click, so the app already has a user when the result comes
        // back. The click itself must start MoreAccountManage for a result.
        app.saveLoginUser(app.fetchLoginUser("bob", "bob123"));
        list.findViewById(IdRes.btn_login).performClick();
        assertEquals("com.duowan.bbs.activity.MoreAccountManage", shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Feeding RESULT_OK back from MoreAccountManage must swap the two side-menu blocks.
        shadowOf(list).receiveResult(new Intent().setClassName(list, "com.duowan.bbs.activity.MoreAccountManage"), android.app.Activity.RESULT_OK, null);
        assertEquals(View.GONE, list.findViewById(IdRes.logged_out_block).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(IdRes.user_info_block).getVisibility());
    }
}
