package com.duowan.android.dwyx.activity;

import static com.duowan.android.dwyx.gallery.GalleryTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.home.UserCenterActivity;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.news.ArticleDetailActivity;
import com.duowan.android.dwyx.news.ColumnActivity;
import com.duowan.android.dwyx.news.NewsGalleryActivity;
import com.duowan.android.dwyx.news.WebActivity;
import com.duowan.android.dwyx.prefs.DownloadHelper;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.video.SearchVideoUserActivity;
import com.duowan.android.dwyx.video.UserHomePageActivity;
import com.duowan.android.dwyx.video.VideoInfoActivity;
import com.duowan.android.dwyx.view.ScrollableViewPager;
import com.duowan.webapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import standin.StandIns;

/** The dwyx start: main window, push click, deep link, network and download broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class DwyxStartTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        DwyxApplication.init(app);
        PreferenceStore.putBoolean(PreferenceStore.KEY_SHOW_CHANNEL, false);
    }

    /**
     * Takes the oldest started-activity intent off the shadow's queue, or null when nothing was
     * started, so each call sees a new start.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Text of the shared title bar view that each tab updates.
     */
    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.common_title_txt)).getText().toString();
    }

    @Test
    public void tabsSwitchAndTitleBarButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScrollableViewPager pager = (ScrollableViewPager) main.findViewById(R.id.customviewpager);
        assertEquals("资讯", title(main));
        main.findViewById(R.id.tab_gallery).performClick();
        // Idling lets the tab's posted page change and title update run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("图库", title(main));
        assertTrue(main.findViewById(R.id.tab_gallery).isSelected());
        main.findViewById(R.id.tab_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("视频", title(main));
        main.findViewById(R.id.title_bar_right).performClick();
        // next consumes the search start, so the following click's intent is the one read next.
        assertEquals(SearchVideoUserActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.title_bar_left).performClick();
        assertEquals(UserCenterActivity.class.getName(), next().getComponent().getClassName());
    }

    /** A push click starts the main window, which opens the screen of the push's type with its id. */
    @Test
    public void pushClickOfEachTypeOpensItsScreenWithItsId() {
        // Indexed by push type minus one: type 1 opens the article screen, type 6 the news
        // gallery.
        Class<?>[] screens = {ArticleDetailActivity.class, VideoInfoActivity.class, ColumnActivity.class,
                UserHomePageActivity.class, WebActivity.class, NewsGalleryActivity.class};
        for (int type = 1; type <= 6; type++) {
            // The push service's feedback broadcast, limited to this package, with custom_content
            // as JSON string fields type, pushID and link.
            app.sendBroadcast(new Intent("com.tencent.android.tpush.action.FEEDBACK").setPackage(app.getPackageName())
                    .putExtra("custom_content", "{\"type\":\"" + type + "\",\"pushID\":\"7\",\"link\":\"http://web.example/7\"}"));
            shadowOf(Looper.getMainLooper()).idle();
            Intent push = next();
            assertEquals(MainActivity.class.getName(), push.getComponent().getClassName());
            // The window is started from a receiver rather than an activity, so it needs
            // FLAG_ACTIVITY_NEW_TASK.
            assertTrue((push.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // Creating the window with the push intent is what opens the typed screen.
            Robolectric.buildActivity(MainActivity.class, push).setup();
            Intent opened = next();
            assertEquals(screens[type - 1].getName(), opened.getComponent().getClassName());
            List<Object> values = new ArrayList<Object>();
            for (String key : opened.getExtras().keySet()) {
                values.add(opened.getExtras().get(key));
            }
            // List.contains compares with equals, so the value's type is checked too: type 5 must
            // carry the link, types 2 and 4 the Integer 7, the rest the String "7"; for type 2 a
            // String "7" would fail.
            assertTrue(type + ": " + values, values.contains(type == 5 ? "http://web.example/7" : type == 2 || type == 4 ? (Object) 7 : "7"));
        }
    }

    /** A push of a video or uploader type that carries only a link started the window with an empty id: it crashed. */
    @Test
    public void pushWithOnlyALinkStartsTheWindowWithoutAScreen() {
        Intent push = new Intent(app, MainActivity.class).putExtra("type", 4).putExtra("link", "http://web.example/7");
        assertNotNull(Robolectric.buildActivity(MainActivity.class, push).setup().get());
        // null means no screen was started beyond the window itself.
        assertNull(next());
    }

    @Test
    public void deepLinkOfEachTypeOpensItsScreen() {
        String[] links = {"dwyx://open?type=1&url=http%3A%2F%2Fweb.example%2F1", "dwyx://open?type=2&id=9", "dwyx://open?type=3&id=5"};
        Class<?>[] screens = {WebActivity.class, ArticleDetailActivity.class, VideoInfoActivity.class};
        for (int i = 0; i < 3; i++) {
            Activity link = Robolectric.buildActivity(OutLinkActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(links[i]))).setup().get();
            // The link screen finishes itself once it has forwarded.
            assertTrue(link.isFinishing());
            Intent opened = next();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Checks the extras' text contains the decoded URL or the id, whichever the link
            // carried.
            assertTrue(opened.getExtras().toString().contains(i == 0 ? "http://web.example/1" : i == 1 ? "9" : "5"));
        }
        // A video link without its id crashed the start; it now opens nothing.
        Robolectric.buildActivity(OutLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("dwyx://open?type=3"))).setup();
        assertNull(next());
    }

    /**
     * EventBus calls the public onEvent method whose parameter type matches the posted event, so
     * this class receives every Boolean posted to the default bus.
     */
    public static class WifiWatcher {
        final List<Boolean> seen = new ArrayList<Boolean>();

        public void onEvent(Boolean connected) {
            seen.add(connected);
        }
    }

    @Test
    public void wifiChangeIsPostedToTheVideoScreens() {
        WifiWatcher watcher = new WifiWatcher();
        // The default bus is shared across the process, so the finally block unregisters the
        // watcher even when an assertion fails.
        EventBus.getDefault().register(watcher);
        try {
            NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
            // A wifi network-state broadcast with a disconnected network must post exactly one
            // false.
            app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, lost));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, watcher.seen.size());
            assertFalse(watcher.seen.get(0));
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
    }

    @Test
    public void finishedDownloadIsHandledByTheReceiver() throws Exception {
        Video2 video = new Video2();
        video.setVid(3);
        video.setDownloadUrl("http://media.dwyx.example/video/3.mp4");
        final long id = DownloadHelper.getInstance().enqueueTask(video, true);
        // Waits until the download's row reports DownloadManager.STATUS_SUCCESSFUL.
        await(() -> {
            Cursor c = DownloadHelper.getInstance().queryDownload(id);
            try {
                return c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
            } finally {
                c.close();
            }
        });
        // Idling drains main-thread work the download queued before the test sends its own
        // completion broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        // Confirms the first receiver registered for this intent is DownloadFinishReceiver, so the
        // broadcast below reaches it.
        assertEquals("com.duowan.android.dwyx.downloads.DownloadFinishReceiver",
                shadowOf(app).getReceiversForIntent(done).get(0).getClass().getName());
        app.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        // Handling a finished download must show no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // Removes the task and its file for later tests.
        DownloadHelper.getInstance().deleteTask(id);
    }
}
