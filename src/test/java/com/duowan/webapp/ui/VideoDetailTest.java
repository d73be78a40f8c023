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
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.Video;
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
import java.util.ArrayList;

/** The video detail shows its video, its source and digest, switches to the comment page and the related tab, starts a download row, shows a related video picked (V13) and ends its page timing on leaving. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    private static Video video(String id, String title) {
        Video video = new Video();
        video.setId(id);
        video.setTitle(title);
        video.setVu("vu" + id);
        video.setVideo1Url("http://video.app.example/vu" + id + "_1.mp4");
        video.setUrl("http://v.portal.example/video/" + id + ".html");
        video.setSource("示例视频");
        video.setDigest("摘要" + id);
        return video;
    }

    private static ActivityController<VideoDetailActivity> open() throws Exception {
        standin.StandIns.start();
        ArrayList<Video> videos = new ArrayList<Video>();
        videos.add(video("2001", "解说：精彩对局回顾"));
        videos.add(video("2002", "解说：新手入门"));
        videos.add(video("2003", "赛事：决赛集锦"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putParcelableArrayListExtra("com.duowan.video", videos).putExtra("index", 0);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
    }

    @Test
    public void afterAPauseThePlayerGoesOnFromWhereItWas() throws Exception {
        ActivityController<VideoDetailActivity> controller = open();
        VideoDetailActivity activity = controller.get();
        UserAccountScreensTest.waitFor(() -> activity.videoView.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500));
        controller.pause().resume();
        UserAccountScreensTest.waitFor(() -> activity.videoView.isPlaying());
        assertEquals(7, activity.videoView.getCurrentPosition());
    }

    @Test
    public void detailShowsTheVideoSwitchesToCommentsAndRelatedAndStartsADownloadRow() throws Exception {
        ActivityController<VideoDetailActivity> controller = open();
        VideoDetailActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("解说：精彩对局回顾", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("评论", ((TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.stv)).getChildAt(0)).getChildAt(1)).getText().toString());
        View explain = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.detail)).getView();
        assertEquals("示例视频", ((TextView) explain.findViewById(R.id.label_text)).getText().toString());
        assertEquals("摘要2001", ((TextView) explain.findViewById(R.id.desc_text)).getText().toString());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        WebView comments = (WebView) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.comment)).getView().findViewById(R.id.webview);
        assertEquals("http://comment3.portal.example/index.php?r=phone/index&domain=v.portal.example&uniqid="
                + UrlIdGenerator.generate("http://v.portal.example/video/2001.html") + "&url=/video/2001.html&assest&_=1398309263762",
                shadowOf(comments).getLastLoadedUrl());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView related = (ListView) ((ViewGroup) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.related)).getView()).getChildAt(0);
        assertEquals(2, related.getAdapter().getCount() - related.getHeaderViewsCount() - related.getFooterViewsCount());

        // The page stores downloads under this fixed path; a file left by an earlier run would count as downloaded.
        File stored = new File("/mnt/sdcard//Duowan/download/" + UrlIdGenerator.generate("解说：精彩对局回顾"));
        stored.delete();
        new File(stored.getPath() + ".tmp").delete();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.download_iv).performClick();
        assertEquals("解说：精彩对局回顾 已加入下载队列", ShadowToast.getTextOfLatestToast());
        try (Cursor rows = activity.getContentResolver().query(DbContract.DOWNLOAD_URI, null, "name=?",
                new String[] {"解说：精彩对局回顾"}, null)) {
            assertEquals(1, rows.getCount());
        } finally {
            stored.delete();
            new File(stored.getPath() + ".tmp").delete();
        }

        // A related video becomes the one shown: detail tab first, its title, its stream, the others related.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        related.performItemClick(null, related.getHeaderViewsCount(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, activity.index);
        assertEquals("解说：新手入门", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals("解说：新手入门", activity.backText.getText().toString());
        UserAccountScreensTest.waitFor(() -> "http://video.app.example/vu2002_2.mp4".equals(activity.videoUrl));
        assertEquals("http://video.app.example/vu2002_2.mp4", activity.videoUrl);
        UserAccountScreensTest.waitFor(() -> activity.videoView.isPlaying());
        assertTrue(activity.videoView.isPlaying());
        assertEquals("赛事：决赛集锦", ((Video) related.getAdapter().getItem(related.getHeaderViewsCount())).getTitle());

        // Leaving the page ends the page timing its start opened.
        controller.pause().stop().destroy();
        assertTrue(ShadowLog.getLogsForTag("ReportAgent").stream().anyMatch(log -> log.msg.startsWith("event pageEnd_videoDetail ")));
    }
}
