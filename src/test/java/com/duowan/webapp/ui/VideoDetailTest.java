/*
 * Drives VideoDetailActivity under Robolectric, reaching it the way a user does. open() hosts the
 * 解说 channel page, taps its first video row and builds the detail from the intent that tap
 * started. The tests wait on background work with UserAccountScreensTest.waitFor and move the main
 * looper's clock with idle or idleFor, so posted UI work and player time advance. The long test
 * walks one activity instance through its pager tabs, a download that FileDownloadActivity then
 * lists, a switch to a related video and teardown, so each step depends on the state the previous
 * one left. The last test builds the detail straight from push intents, with and without a Video
 * extra.
 */
package com.duowan.webapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.AppComponents;
import com.duowan.webapp.logic.model.DownloadTask;
import com.duowan.webapp.logic.model.Video;
import com.duowan.webapp.ui.fragment.FileDownloaderFragment;
import com.duowan.webapp.ui.fragment.VideoTemplateFragment;
import com.duowan.webapp.util.UrlIdGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

/** The video detail shows its video, its source and digest, switches to the comment page and the related tab, downloads its video into 已下载, shows a related video picked (V13) and ends its page timing on leaving. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    /** The detail as the video tab opens it: the first of the 解说 channel's videos (2001, 2002) tapped. */
    private static ActivityController<VideoDetailActivity> open() throws Exception {
        standin.StandIns.start();
        // Hosts a VideoTemplateFragment for the channel named 解说 with id 201, the page whose rows
        // open the detail.
        VideoTemplateFragment list = GameToolsSupport.channelPage(new VideoTemplateFragment(), "解说", "201", 2);
        ListView rows = list.listView;
        // Waits until the adapter holds more entries than its header and footer views, so at least
        // one real video row is there; a bare getCount() > 0 would already pass on the headers
        // alone.
        UserAccountScreensTest.waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // The first video row sits right after the headers, so its position equals
        // getHeaderViewsCount(); clicking its view makes the fragment start the detail activity.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
        // The intent recorded on the host activity carries the tapped video, so the detail gets
        // the same extras the list would pass; setup() runs it through create, start and resume.
        return Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(list.getActivity()).getNextStartedActivity()).setup();
    }

    @Test
    public void afterAPauseThePlayerGoesOnFromWhereItWas() throws Exception {
        ActivityController<VideoDetailActivity> controller = open();
        VideoDetailActivity activity = controller.get();
        UserAccountScreensTest.waitFor(() -> activity.videoView.isPlaying());
        // 7500 ms of looper time pass before the pause, and the position read after the resume
        // must be 7, the whole seconds already played, not 0 as it would be after a restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500));
        controller.pause().resume();
        UserAccountScreensTest.waitFor(() -> activity.videoView.isPlaying());
        assertEquals(7, activity.videoView.getCurrentPosition());
    }

    @Test
    public void detailShowsTheVideoSwitchesToCommentsAndRelatedAndDownloadsIt() throws Exception {
        ActivityController<VideoDetailActivity> controller = open();
        VideoDetailActivity activity = controller.get();
        // Lets the detail's posted loading finish before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("解说：精彩对局回顾", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // Three pages, with detail at index 0, comments at 1 and related at 2; the steps below
        // select them by these indices.
        assertEquals(3, pager.getAdapter().getCount());
        // Reads the label at index 1 inside the tab strip's first child, which must be the
        // comments tab.
        assertEquals("评论", ((TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.stv)).getChildAt(0)).getChildAt(1)).getText().toString());
        // Each page fragment is found by a tag equal to its string resource; the comment and
        // related pages below are found the same way.
        View explain = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.detail)).getView();
        assertEquals("示例视频", ((TextView) explain.findViewById(R.id.label_text)).getText().toString());
        assertEquals("第一周", ((TextView) explain.findViewById(R.id.desc_text)).getText().toString());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        WebView comments = (WebView) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.comment)).getView().findViewById(R.id.webview);
        // The comment URL carries the UrlIdGenerator id of the video's page URL and that page's
        // path URL-encoded (each / as %2F), with the trailing parameters compared literally.
        assertEquals("http://comment3.portal.example/index.php?r=phone/index&domain=v.portal.example&uniqid="
                + UrlIdGenerator.generate("http://v.portal.example/video/2001.html") + "&url=%2Fvideo%2F2001.html&assest&_=1398309263762",
                shadowOf(comments).getLastLoadedUrl());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView related = (ListView) ((ViewGroup) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.related)).getView()).getChildAt(0);
        // Only data rows are counted, by subtracting header and footer views: exactly one related
        // video is listed.
        assertEquals(1, related.getAdapter().getCount() - related.getHeaderViewsCount() - related.getFooterViewsCount());

        // The page stores downloads under this fixed path; a file left by an earlier run would count as downloaded.
        File stored = new File("/mnt/sdcard//Duowan/download/" + UrlIdGenerator.generate("解说：精彩对局回顾"));
        stored.delete();
        // The .tmp partial is removed as well, so the download starts from nothing.
        new File(stored.getPath() + ".tmp").delete();
        // Marks external storage mounted before the download click, which writes under
        // /mnt/sdcard.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clearing the shared task list makes the task this click creates the one at index 0, read
        // just below.
        AppComponents.getInstance().getDownloadTasks().clear();
        activity.findViewById(R.id.download_iv).performClick();
        assertEquals("解说：精彩对局回顾 已加入下载队列", ShadowToast.getTextOfLatestToast());
        // The seed video's best stream downloads with its progress shown, then leaves 下载中 for 已下载.
        DownloadTask task = AppComponents.getInstance().getDownloadTasks().get(0);
        // The task takes the URL ending in _3, the same URL the last test sets through
        // setVideo3Url.
        assertEquals("http://video.app.example/vu2001_3.mp4", task.url);
        // Waits for controller status 3; only after it must downloaded size, file size and the
        // stored file's length all agree.
        UserAccountScreensTest.waitFor(() -> task.controller.getStatus() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        // downloadedSize > 0 keeps an empty file from passing, since an empty download would also
        // match a zero total.
        assertTrue(task.downloadedSize > 0 && task.downloadedSize == task.fileSize && stored.length() == task.fileSize);
        // The download manager is shown on its second page; of its tab fragments, only the
        // FileDownloaderFragment's grid must hold the finished video, while every other tab's grid
        // is empty.
        FileDownloadActivity manager = Robolectric.buildActivity(FileDownloadActivity.class).setup().get();
        ((ViewPager) manager.findViewById(R.id.vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment tab : manager.getSupportFragmentManager().getFragments()) {
            GridView grid = (GridView) tab.getView().findViewById(R.id.download_list);
            assertEquals(tab instanceof FileDownloaderFragment ? 1 : 0, grid.getAdapter().getCount());
        }
        // Removes the downloaded file so a later run does not find it already present.
        stored.delete();

        // A related video picked 5 s into this one becomes the one shown: detail tab first, its title, its
        // stream played from its beginning, the others related.
        UserAccountScreensTest.waitFor(() -> activity.videoView.isPlaying());
        // Five seconds play in the first video, so the zero position checked after the switch
        // proves the new video starts from its beginning rather than carrying the time over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the first data row of the related list, its only video.
        related.performItemClick(null, related.getHeaderViewsCount(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a related video returns the pager to the detail page and sets index 1, the
        // second of the channel's two videos.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, activity.index);
        assertEquals("解说：新手入门", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals("解说：新手入门", activity.backText.getText().toString());
        // videoUrl changes after the click has been handled, so the test waits for the second
        // video's _2 URL before asserting it.
        UserAccountScreensTest.waitFor(() -> "http://video.app.example/vu2002_2.mp4".equals(activity.videoUrl));
        assertEquals("http://video.app.example/vu2002_2.mp4", activity.videoUrl);
        UserAccountScreensTest.waitFor(() -> activity.videoView.isPlaying());
        assertTrue(activity.videoView.isPlaying());
        assertEquals(0, activity.videoView.getCurrentPosition());
        // The previously shown video now fills the related list, so the two videos have swapped
        // places.
        assertEquals("解说：精彩对局回顾", ((Video) related.getAdapter().getItem(related.getHeaderViewsCount())).getTitle());
        pager.setCurrentItem(2);
        // Checks the row as it is drawn, not only the adapter item above.
        View shown = GameToolsSupport.shownRow(related, related.getHeaderViewsCount());
        assertEquals("解说：精彩对局回顾", ((TextView) shown.findViewById(R.id.video_title)).getText().toString());

        // Leaving the page ends the page timing its start opened.
        controller.pause().stop().destroy();
        // Any ReportAgent log message starting with the pageEnd event for this page passes.
        assertTrue(ShadowLog.getLogsForTag("ReportAgent").stream().anyMatch(log -> log.msg.startsWith("event pageEnd_videoDetail ")));
    }

    /** A push without a video downloads and shares nothing (no crash); a video with only its Video3 URL downloads that URL. */
    @Test
    public void aVideoWithOnlyItsVideo3UrlIsDownloadedAndAPushWithoutAVideoIsNot() throws Exception {
        standin.StandIns.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A push intent with no video extra; the download and share clicks on this instance must
        // not throw.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("push", true);
        VideoDetailActivity none = Robolectric.buildActivity(VideoDetailActivity.class, push).setup().get();
        none.findViewById(R.id.download_iv).performClick();
        none.findViewById(R.id.share_iv).performClick();

        // Only the Video3 URL is set, so the download can use no other URL.
        Video video = new Video();
        video.setTitle("仅高清");
        video.setVideo3Url("http://video.app.example/vu2001_3.mp4");
        File stored = new File("/mnt/sdcard//Duowan/download/" + UrlIdGenerator.generate("仅高清"));
        stored.delete();
        new File(stored.getPath() + ".tmp").delete();
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, new Intent(push).putExtra("video", video)).setup().get();
        activity.findViewById(R.id.download_iv).performClick();
        // Exactly one row in the download table also shows that the video-less clicks above stored
        // nothing.
        Cursor rows = activity.getContentResolver().query(DbContract.DOWNLOAD_URI, null, null, null, null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("http://video.app.example/vu2001_3.mp4", rows.getString(rows.getColumnIndex("url")));
        rows.close();
        // The task list is not cleared in this test, so the task just added is the last one.
        DownloadTask task = AppComponents.getInstance().getDownloadTasks().get(AppComponents.getInstance().getDownloadTasks().size() - 1);
        // Waits for status 3 so the download is complete before its file is deleted.
        UserAccountScreensTest.waitFor(() -> task.controller.getStatus() == 3);
        stored.delete();
    }
}
