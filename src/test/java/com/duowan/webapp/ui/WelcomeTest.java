/*
 * Covers the app start and the main tab screen: WelcomeActivity's first-run guide and later-run
 * splash, MainFragmentTabActivity's tabs, toolbox popup and double-back exit, the privilege tab's
 * in-page back, and the channel refresh with the update check. Channel counts are read straight
 * from DbContract.CHANNEL_URI through mainChannels(), and channels() reads a tab's shown channels
 * after clicking it. The static exitPending flag of MainFragmentTabActivity is reset before each
 * test and read by reflection, so a value left behind by an earlier test cannot leak into the next
 * one.
 */
package com.duowan.webapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.duowan.webapp.MainFragmentTabActivity;
import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.framework.ui.BaseModuleFragment;
import com.duowan.webapp.logic.model.Channel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start (W4, W5): guide or splash, then the main tabs, their toolbox, back twice to exit, channel refresh and update check. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Before
    public void standIns() throws Exception {
        standin.StandIns.start();
        // exitPending is static, so setBoolean takes a null target; clearing it means no test
        // starts with an exit already pending.
        java.lang.reflect.Field exitPending = MainFragmentTabActivity.class.getDeclaredField("exitPending");
        exitPending.setAccessible(true);
        exitPending.setBoolean(null, false);
    }

    private static int mainChannels() {
        // Counts the channel rows with prefectId 0, the ones the main tabs show: four after the
        // asset channels are saved and seven after the server refresh below.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(DbContract.CHANNEL_URI, null, "prefectId = 0", null, null);
        int n = c.getCount();
        // Closes the cursor before returning, because only the count is needed.
        c.close();
        return n;
    }

    @Test
    public void firstRunGuideSavesAssetChannelsAndItsLastPageOpensTheTabs() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent must name WelcomeActivity, so the test starts where the
        // launcher starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals("the launcher", WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.view_pager);
        View start = welcome.findViewById(R.id.start_app_btn);
        // The guide has four pages, and its start button stays hidden on every page but the last.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        // The guide saves the asset channels in the background; waiting for four rows keeps the
        // tab checks below from reading an empty table.
        GameToolsSupport.await(() -> mainChannels() == 4);
        // Index 3 is the last of the four guide pages, the only page that shows the start button.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        Intent opened = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainFragmentTabActivity.class.getName(), opened.getComponent().getClassName());
        // The click must store false under app_frist_start, the value with which
        // laterRunSplashOpensTheTabsAfterOneSecond gets the splash instead of the guide.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(welcome).getBoolean("app_frist_start", true));
        MainFragmentTabActivity main = Robolectric.buildActivity(MainFragmentTabActivity.class, opened).setup().get();
        assertEquals("[今日头条, 要闻, 网游]", channels(main, R.id.tab_news, R.string.headline));
        assertEquals("[解说]", channels(main, R.id.tab_video, R.string.video));
        assertEquals("[壁纸]", channels(main, R.id.tab_atlas, R.string.atlas));
    }

    /** The channel names of a main tab, in the order its pages show them. */
    private static String channels(MainFragmentTabActivity main, int tab, int tag) {
        // Clicking the tab shows its fragment, which is found by a tag equal to its string
        // resource; shownChannels lists the channels in page order.
        main.findViewById(tab).performClick();
        List<String> names = new ArrayList<>();
        for (Channel channel : ((BaseModuleFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(tag))).shownChannels) {
            names.add(channel.getChannelName());
        }
        // List.toString gives the "[a, b]" form that the assertions compare against.
        return names.toString();
    }

    @Test
    public void laterRunSplashOpensTheTabsAfterOneSecond() {
        // Storing false under the first-start key makes WelcomeActivity show the splash instead of
        // the guide.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("app_frist_start", false).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // After 900 ms nothing has started yet, and 200 ms more (1100 ms in all) opens the tabs,
        // which bounds the splash delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainFragmentTabActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // The splash must finish itself after starting the tabs.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void mainTabsSwitchToolboxOpensToolsAndBackTwiceExits() {
        MainFragmentTabActivity main = Robolectric.buildActivity(MainFragmentTabActivity.class).setup().get();
        TextView title = (TextView) main.findViewById(R.id.title_text);
        assertEquals("示例头条", title.getText().toString());
        assertEquals(4, mainChannels());
        main.findViewById(R.id.tab_video).performClick();
        assertEquals("示例视频", title.getText().toString());

        // top_return_iv opens the toolbox, read back as the app's latest popup window.
        main.findViewById(R.id.top_return_iv).performClick();
        GridView tools = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridview);
        // Toolbox position 1 starts LiveActivity and stores app_award as true.
        tools.performItemClick(null, 1, 1);
        assertEquals("com.duowan.webapp.ui.LiveActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("app_award", false));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only sets exitPending, and 2100 ms of looper time clears it again.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(exitPending());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(exitPending());
        // Two backs in quick succession finish the activity: the first sets the flag again and the
        // second, arriving while it is set, exits.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    /** J7: back on the privilege tab goes back inside its page (reloading the home page); only at the home page does it start the exit. */
    @Test
    public void backOnThePrivilegeTabGoesBackInItsPage() {
        MainFragmentTabActivity main = Robolectric.buildActivity(MainFragmentTabActivity.class).setup().get();
        main.findViewById(R.id.tab_privilege).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView page = (android.webkit.WebView) main.findViewById(R.id.webview);
        // History gets the home page and then the gift page, and the gift page is loaded, so one
        // back has a page to go to.
        shadowOf(page).pushEntryToHistory("http://portal.example/");
        shadowOf(page).pushEntryToHistory("http://portal.example/gift.html");
        page.loadUrl("http://portal.example/gift.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown returns true because the back was used inside the page: no exit is started,
        // and the home page is loaded again.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(exitPending());
        assertEquals("http://portal.example/", shadowOf(page).getLastLoadedUrl());
        // At the home page there is nothing left to go back to, so this back starts the exit.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(exitPending());
    }

    /** 48 hours after the channels were saved the server is asked what changed since: columns changed since come, unchanged ones keep the user's columns. */
    @Test
    public void after48HoursTheChannelsComeAgainFromTheServerAndAnOldUpdateCheckRuns() throws Exception {
        // The first start saves the four main channels.
        Robolectric.buildActivity(MainFragmentTabActivity.class).setup();
        assertEquals(4, mainChannels());
        android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().putLong("mian_channel_update", 1396310400000L).commit(); // saved before the server's columns changed
        // A start with the older save time fetches the columns that changed since, bringing the
        // main channel count to seven.
        Robolectric.buildActivity(MainFragmentTabActivity.class).setup();
        GameToolsSupport.await(() -> mainChannels() == 7);

        MainFragmentTabActivity main = Robolectric.buildActivity(MainFragmentTabActivity.class).setup().get();
        // Through the news tab's + editor the grid item at position 2 is picked, after which the
        // tab shows 单机 in place of 网游.
        main.findViewById(R.id.tab_news).performClick();
        ((BaseModuleFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.headline))).addTabButton.performClick();
        ((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.draggable_grid)).performItemClick(null, 2, 2);
        assertEquals("[今日头条, 要闻, 单机]", channels(main, R.id.tab_news, R.string.headline));
        long now = System.currentTimeMillis();
        // The channel save time and the update-check time are both set 49 hours back (49 × 3600000
        // = 176400000 ms), one hour past the 48-hour limit, so the next start refreshes the
        // channels and runs the check.
        preferences.edit().putLong("mian_channel_update", now - 49 * 3600000L).commit();
        com.duowan.webapp.util.AccountHelper.setLastCheckTime(now - 49 * 3600000L);
        Robolectric.buildActivity(MainFragmentTabActivity.class).setup();
        // The update check must end in exactly one notification, which the test waits for.
        GameToolsSupport.await(() -> shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).size() == 1);
        // The user's edited columns survive the refresh, because the server reports no change to
        // them since the last save.
        assertEquals("[今日头条, 要闻, 单机]", channels(Robolectric.buildActivity(MainFragmentTabActivity.class).setup().get(),
                R.id.tab_news, R.string.headline));
    }

    private static boolean exitPending() {
        try {
            // Reads the static flag by reflection; a missing field becomes an AssertionError, so a
            // caller fails the test without having to declare a checked exception.
            java.lang.reflect.Field f = MainFragmentTabActivity.class.getDeclaredField("exitPending");
            f.setAccessible(true);
            return f.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
