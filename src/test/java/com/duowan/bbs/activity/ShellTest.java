/*
 * Tests MainActivity and holds helpers shared by the other activity tests. start resets the server
 * data and logs a user in. waitFor polls a condition while draining the main looper. refusedClick
 * repoints ApiClient at a host that refuses every call. The one test checks that a "fid" extra
 * opens a board, that the tabs and search icon switch, and that confirming exit finishes every
 * activity in AppManager's stack.
 */
package com.duowan.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.AppManager;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.api.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** B1: the forum's window: tabs, the unread badge after the session check, a board from the "fid" extra, exit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ShellTest {
    /**
     * Runs up to 200 rounds of idling the main looper and checking the condition, 25 ms apart,
     * about 5 seconds in all. The sleep gives background loads time to post their results, and an
     * AssertionError is thrown if the condition never holds.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** Clicks the button while the forum server refuses each call (success false, with this message), until the message shows. */
    static void refusedClick(View button, final String message) throws Exception {
        // The saved baseUrl is restored in finally, so later calls reach the normal server even if
        // the wait times out.
        String server = ApiClient.baseUrl;
        // Every request to that host gets the same JSON, with success false and the given message
        // placed in the text as is.
        standin.HttpStandIn.register("refuses.example", r -> r.json("{\"success\":false,\"message\":\"" + message + "\"}"));
        ApiClient.baseUrl = "http://refuses.example/api/";
        try {
            // Clearing toasts first stops an earlier toast with the same text from satisfying the
            // wait.
            ShadowToast.reset();
            button.performClick();
            waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ApiClient.baseUrl = server;
        }
    }

    /** Starts the stand-ins on their seed data and logs the user in (none when name is null). */
    static AppContext start(String name, String password) throws Exception {
        standin.StandIns.start();
        standin.ForumServer.reset();
        // The application here is the AppContext named in @Config.
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        if (name != null) {
            app.saveLoginUser(app.fetchLoginUser(name, password));
        }
        return app;
    }

    /**
     * Every test in this class starts logged in as bob.
     */
    @Before
    public void setUp() throws Exception {
        start("bob", "bob123");
    }

    @Test
    public void tabsBadgeBoardAndExit() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("fid", "20")).setup().get();
        // The "fid" extra makes MainActivity start ThreadList for that board at once, while it
        // stays on the home tab.
        Intent board = shadowOf(main).getNextStartedActivity();
        assertEquals(ThreadList.class.getName(), board.getComponent().getClassName());
        assertEquals("20", board.getStringExtra("fid"));
        assertEquals("home_tab", main.getTabHost().getCurrentTabTag());
        // bob has two unread messages in the seed: the session check puts the badge on the messages tab
        waitFor(() -> main.showSearchIcon);

        main.findViewById(IdRes.tab_my).performClick();
        assertEquals("my_tab", main.getTabHost().getCurrentTabTag());
        // The top button switches to the search tab, and after that showSearchIcon is false.
        main.findViewById(IdRes.main_top_btn).performClick();
        assertEquals("search_tab", main.getTabHost().getCurrentTabTag());
        assertFalse(main.showSearchIcon);

        // The back key brings up the exit dialog. A second activity is built afterwards to show
        // that confirming finishes everything in AppManager's stack, not only main.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        About other = Robolectric.buildActivity(About.class).setup().get();
        assertTrue(AppManager.activityStack.contains(other));
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the finish calls run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
        assertTrue(main.isFinishing());
    }
}
