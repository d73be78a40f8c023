/*
 * Opens MainBbs and checks its list, which has a hot-threads header row followed by the boards. It
 * checks the clicks that open a board or the hot-thread screen with their extras, and the
 * replacement of threadData when the logged-in user changes. waitFor alternates between idling the
 * main looper and sleeping 25 ms, so that results from background HTTP calls reach the UI.
 * ForumScreensTest imports waitFor as well.
 */
package com.duowan.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.bean.ThreadData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** B2: the forum home lists the boards and the hot threads and reloads when the user changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ForumHomeTest {
    private AppContext app;

    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
        standin.ForumServer.reset();
        app = (AppContext) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (background HTTP answers meanwhile). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds with a 25 ms sleep each, about 5 seconds plus idling time, before it
        // gives up.
        for (int i = 0; i < 200; i++) {
            // Idling before the check delivers any posted results first, so a condition that
            // already holds returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void homeListsBoardsAndHotThreadsAndReloadsForANewUser() throws Exception {
        ActivityController<MainBbs> controller = Robolectric.buildActivity(MainBbs.class).setup();
        final MainBbs home = controller.get();
        // 4 rows: one hot-thread header and the 3 boards from the seed.
        waitFor(() -> home.listView.getCount() == 4);
        ListView list = home.listView;
        assertTrue(((android.widget.TextView) list.getAdapter().getView(0, null, list)).getText().toString().startsWith("热门帖子"));
        assertEquals("综合讨论", ((com.duowan.bbs.bean.ForumBoard) list.getItemAtPosition(1)).getName());

        // Row 2 is the second board. It opens ThreadList with fid 20 passed as a string extra.
        list.performItemClick(null, 2, 0);
        Intent board = shadowOf(home).getNextStartedActivity();
        assertEquals(ThreadList.class.getName(), board.getComponent().getClassName());
        assertEquals("20", board.getStringExtra("fid"));
        // Row 0 opens HotThreadActivity with the hot threads as a serializable list whose first
        // entry is thread 100.
        list.performItemClick(null, 0, 0);
        Intent hot = shadowOf(home).getNextStartedActivity();
        assertEquals(HotThreadActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals(100, ((com.duowan.bbs.bean.ThreadItem) ((java.util.List<?>) hot.getSerializableExtra("hotThread")).get(0)).getThreadId());

        ThreadData before = home.threadData;
        // Pausing and resuming as the same user keeps the same ThreadData instance, so nothing is
        // reloaded.
        controller.pause().resume();
        assertTrue(before == home.threadData);
        app.saveLoginUser(app.fetchLoginUser("bob", "bob123"));
        // After a login, resuming replaces threadData, and the new data then loads in the
        // background until 3 boards arrive.
        controller.pause().resume();
        assertNotSame(before, home.threadData);
        waitFor(() -> home.threadData.getBoards().size() == 3);
    }
}
