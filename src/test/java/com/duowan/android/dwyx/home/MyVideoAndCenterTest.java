/*
 * Drives the user center, login, my-videos and my-collection screens with Robolectric, each test
 * starting from StandIns.start() and a fresh DwyxApplication.init in setUp. Downloads are created
 * through the DownloadHelper singleton and read back through status(), which queries the
 * download's row. Tests poll with the await helper from UserCenterJobsTest, which idles the main
 * looper between checks. setWifi switches the network type, so pausedDownload can leave a download
 * sitting in STATUS_PAUSED on a mobile network until a test turns Wi-Fi on. rows() pulls the list
 * adapter out of one page of MyVideoActivity's pager.
 */
package com.duowan.android.dwyx.home;

import static com.duowan.android.dwyx.home.UserCenterJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.api.data.VideoData;
import com.duowan.android.dwyx.home.view.MyCollectedNewsItemView;
import com.duowan.android.dwyx.home.view.MyCollectedVideoItemView;
import com.duowan.android.dwyx.home.view.MyVideoView;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.io.DateFormatUtil;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.prefs.DownloadHelper;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.video.UserHomePageActivity;
import com.duowan.webapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import standin.StandIns;

/** The user center, my videos (downloads) and my collection against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoAndCenterTest {
    /**
     * Assigned in setUp only after the application is initialised; the helpers and tests use it to
     * enqueue downloads and query their rows.
     */
    private DownloadHelper downloads;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // External storage is reported as mounted before init, so code that checks Environment's
        // storage state finds it usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DwyxApplication.init(RuntimeEnvironment.getApplication());
        downloads = DownloadHelper.getInstance();
    }

    /**
     * Replaces the active network with a connected one whose type is TYPE_WIFI when wifi is true
     * and TYPE_MOBILE otherwise; the app sees this through the shadowed ConnectivityManager.
     */
    private static void setWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Reads the "status" column of the download's row, or -1 when the cursor is empty, as for an
     * unknown id. The finally block closes the cursor even when getColumnIndexOrThrow throws.
     */
    private int status(long id) {
        Cursor cursor = downloads.queryDownload(id);
        try {
            return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow("status")) : -1;
        } finally {
            cursor.close();
        }
    }

    /** A download that waits for Wi-Fi (it is started on a mobile network). */
    private long pausedDownload(int vid) throws Exception {
        setWifi(false);
        Video2 video = new Video2();
        video.setVid(vid);
        video.setTitle("等待中的视频" + vid);
        video.setDownloadUrl("http://media.dwyx.example/video/" + vid + ".mp4");
        // Enqueued while the network is mobile, so the download is expected to settle in
        // STATUS_PAUSED; await fails the test if it does not get there within its polling limit.
        final long id = downloads.enqueueTask(video, false);
        await(() -> status(id) == DownloadManager.STATUS_PAUSED);
        return id;
    }

    /** The download rows of page 0 (downloaded) or 1 (downloading). */
    private static ListAdapter rows(MyVideoActivity activity, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_page);
        // getChildAt(page) assumes the pager's children are in page order, with page 0 first.
        MyVideoView view = (MyVideoView) pager.getChildAt(page).findViewById(R.id.my_video_view);
        ListAdapter adapter = ((ListView) view.findViewById(android.R.id.list)).getAdapter();
        // When the list has header or footer views, its adapter is a HeaderViewListAdapter.
        // Unwrapping it gives data rows only, so getCount and getView(0) refer to downloads and
        // not to headers.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void theCenterShowsTheLoggedInUserAndTheNewVersionTipAndItsOwnPageLogsOut() throws Exception {
        // Before any login the button is visible, and clicking it records an intent for
        // UdbLoginActivity that getNextStartedActivity returns.
        UserCenterActivity out = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals(View.VISIBLE, out.findViewById(R.id.btn_login).getVisibility());
        out.findViewById(R.id.btn_login).performClick();
        assertEquals(UdbLoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        // alice/alice-pass is answered with the account yy50001, which the later checks expect.
        final UdbLoginActivity login = Robolectric.buildActivity(UdbLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText("alice");
        ((EditText) login.findViewById(R.id.password)).setText("alice-pass");
        login.findViewById(R.id.login).performClick();
        await(() -> login.isFinishing());
        // A new center is built only after the login screen finishes, so it starts with the stored
        // user. Its account text still arrives asynchronously, which is why it is polled.
        final UserCenterActivity in = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        await(() -> "账号：yy50001".contentEquals(((TextView) in.findViewById(R.id.tv_account)).getText()));
        assertEquals(View.GONE, in.findViewById(R.id.btn_login).getVisibility());
        await(() -> in.findViewById(R.id.iv_tip).getVisibility() == View.VISIBLE);

        in.findViewById(R.id.iv_userinfo).performClick();
        // The intent recorded by the iv_userinfo click is passed to buildActivity, so the profile
        // page gets the same extras it would get in the app.
        final UserHomePageActivity own = Robolectric.buildActivity(UserHomePageActivity.class,
                shadowOf(in).getNextStartedActivity()).setup().get();
        // On the user's own page the btn_subscribe button serves as the exit button, and it is
        // awaited until it is shown.
        await(() -> own.findViewById(R.id.btn_subscribe) != null && own.findViewById(R.id.btn_subscribe).isShown());
        Button exit = (Button) own.findViewById(R.id.btn_subscribe);
        assertEquals("退出", exit.getText().toString());
        assertEquals("yy50001", ((TextView) own.findViewById(R.id.tv_user_name)).getText().toString());
        exit.performClick();
        await(() -> own.isFinishing());
        // Logging out from the own page clears the stored uid back to 0.
        assertEquals(0, PreferenceStore.getInt("uid"));
    }

    @Test
    public void tappingAWaitingDownloadResumesIt() throws Exception {
        final long id = pausedDownload(5);
        // The screen is built while the network is still mobile. Wi-Fi is turned on only
        // afterwards, so it is the tap on the row that moves the download on.
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        setWifi(true);
        // Page 1 is the downloading page; its first row is expected to be the paused download.
        rows(activity, 1).getView(0, null, null).performClick();
        // Leaving STATUS_PAUSED is checked first, then completion, so a download that never
        // resumes fails at the first await.
        await(() -> status(id) != DownloadManager.STATUS_PAUSED);
        await(() -> downloads.isCompleted(id));
    }

    @Test
    public void startAllLabelFollowsTheNewStateAndResumesThePausedDownloads() throws Exception {
        final long id = pausedDownload(6);
        // the downloading page is still one after the screen is made again
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().recreate().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_page);
        Button startPause = (Button) pager.getChildAt(1).findViewById(R.id.btn_start_pause);
        // With a download waiting, the start/pause button reads "全部开始".
        assertEquals("全部开始", startPause.getText().toString());
        setWifi(true);
        startPause.performClick();
        // The label changes on the click itself, before any download leaves the paused state.
        assertEquals("全部暂停", startPause.getText().toString());
        await(() -> status(id) != DownloadManager.STATUS_PAUSED);
        await(() -> downloads.isCompleted(id));
    }

    @Test
    public void aFinishedVideoShowsItsDurationAndTheListSurvivesLeavingTheScreen() throws Exception {
        setWifi(true);
        Video2 video = new Video2();
        video.setVid(7);
        video.setTitle("已下载的视频");
        video.setDuration(125);
        video.setDownloadUrl("http://media.dwyx.example/video/7.mp4");
        // Enqueued with Wi-Fi on and true as the second argument, unlike pausedDownload, and
        // awaited until complete before the screen is built.
        final long id = downloads.enqueueTask(video, true);
        await(() -> downloads.isCompleted(id));
        ActivityController<MyVideoActivity> controller = Robolectric.buildActivity(MyVideoActivity.class).setup();
        ListAdapter downloaded = rows(controller.get(), 0);
        int count = downloaded.getCount();
        assertNotEquals(0, count);
        View row = downloaded.getView(0, null, null);
        // The expected text comes from the same DateFormatUtil.formatDuration call for 125, so the
        // check does not depend on the format itself.
        assertEquals(DateFormatUtil.formatDuration(125), ((TextView) row.findViewById(R.id.tv_duration)).getText().toString());

        // Walks the activity through pause, stop, restart, start and resume; idling the looper
        // lets any posted reload finish before the row count is compared with the one saved
        // before.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, rows(controller.get(), 0).getCount());
    }

    /** The row that holds the given view is as wide as the list. */
    private static void assertFillsTheList(View inRow, Class<?> rowType) {
        // Climbs the parents until it reaches a view of rowType. If no ancestor matches, the climb
        // reaches a null parent and the test fails with an exception.
        View row = inRow;
        while (!rowType.isInstance(row)) {
            row = (View) row.getParent();
        }
        // The non-zero check keeps a list that was never laid out, where both widths are 0, from
        // passing.
        assertNotEquals(0, row.getWidth());
        assertEquals(((View) row.getParent()).getWidth(), row.getWidth());
    }

    @Test
    public void collectedVideosAndNewsAreListedFullWidthAndTheSelectedOnesRemoved() throws Exception {
        final ContentRepository repository = ContentRepository.getInstance();
        // An array holds the two flags because the lambdas can only capture effectively final
        // locals, while array elements can still be written.
        final boolean[] done = new boolean[2];
        // Video 2 and news 102 are collected through the repository and confirmed before the
        // screen is built, so each fragment expects exactly one item.
        repository.collectVideo(2, true, (data, error, more) -> done[0] = true);
        await(() -> done[0]);
        repository.collectNews(102, true, (data, error, more) -> done[1] = true);
        await(() -> done[1]);
        MyCollectedActivity activity = Robolectric.buildActivity(MyCollectedActivity.class).setup().get();
        final MyCollectedVideoFragment videos = (MyCollectedVideoFragment) activity.fragments.get(0);
        final MyCollectedNewsFragment news = (MyCollectedNewsFragment) activity.fragments.get(1);
        await(() -> videos.getItemCount() == 1 && news.getItemCount() == 1);
        // Idling 100 ms of main-looper time lets layout and delayed posts run, so the rows have
        // real widths to compare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFillsTheList(videos.getView().findViewById(R.id.tv_name), MyCollectedVideoItemView.class);
        assertFillsTheList(news.getView().findViewById(R.id.tv_title), MyCollectedNewsItemView.class);

        // Uses the title bar's right button and then select-all on the page shown first; the
        // delete label then counts that page's one item.
        activity.findViewById(R.id.title_bar_right).performClick();
        activity.findViewById(R.id.btn_select_all).performClick();
        assertEquals("删除(1)", ((Button) activity.findViewById(R.id.btn_delete)).getText().toString());
        activity.findViewById(R.id.btn_delete).performClick();
        // Deletion happens only after the confirmation dialog's positive button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        await(() -> videos.getItemCount() == 0);
        final VideoData[] left = new VideoData[1];
        // Asks the server for the collected videos, so the removal is checked there and not only
        // in the fragment's list.
        repository.requestCollectedVideos((data, error, more) -> left[0] = data, false);
        await(() -> left[0] != null);
        assertEquals(0, left[0].getVideos().size());
        // The news fragment keeps its item, showing that the deletion touched only the selected
        // page.
        assertEquals(1, news.getItemCount());
    }
}
