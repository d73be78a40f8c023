/*
 * Tests the comment web screen, the video player and the favourites list through their views and
 * package-visible fields. The player tests open vu2001, wait until its VideoView plays, and then
 * move the main looper forward in virtual time with idleFor to check the clock labels, definition
 * switching, pause and completion. Buffering is driven by calling the player's info and buffer
 * callbacks directly. Favourites are seeded through the content provider before the list screen is
 * built.
 */
package com.duowan.webapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.util.UrlIdGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Comments page (W21/V14), favourites (W22) and the full-screen player on its base (W7/W8). */
@RunWith(RobolectricTestRunner.class)
public class DetailPlayerTest {

    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
    }

    @Test
    public void commentsLoadTheArticlesPageAndBackStepsInsideIt() {
        // The hyphen in the file name shows the path rewrite: /lol/14-0501.htm becomes
        // %2Flol%2F140501.htm in the comment address.
        String article = "http://news.portal.example/lol/14-0501.htm";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("com.duowan.url", article);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview);
        // The expected address holds the article's domain, the UrlIdGenerator id of the full
        // article URL and the encoded path.
        assertEquals("http://comment3.portal.example/index.php?r=phone/index&domain=news.portal.example&uniqid="
                + UrlIdGenerator.generate(article) + "&url=%2Flol%2F140501.htm&assest&_=1398309263762",
                shadowOf(web).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.comment), ((TextView) activity.findViewById(R.id.top_return_iv)).getText());

        // After a navigation inside the comment site, back is handled by the page and does not
        // close the screen.
        web.loadUrl("http://comment3.portal.example/index.php?r=phone/addcom");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }

    /**
     * Opens the player on vu2001 by id alone and waits until playback starts.
     */
    private static VideoPlayActivity playVu2001() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("com.duowan.letvvu", "vu2001");
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        UserAccountScreensTest.waitFor(() -> activity.videoView.isPlaying());
        return activity;
    }

    @Test
    public void playerPlaysTheVusStandardStreamWithTimeDefinitionSwitchAndPause() throws Exception {
        VideoPlayActivity activity = playVu2001();
        // Standard definition picks the stream ending _2; the switch below expects _3.
        assertEquals("http://video.app.example/vu2001_2.mp4", activity.videoUrl);
        assertEquals(activity.getString(R.string.standard_definition), ((Button) activity.findViewById(R.id.video_definition_btn)).getText());
        assertEquals(View.GONE, activity.findViewById(R.id.cache_progress).getVisibility());

        // 5.5 s of looper time moves the current-time label to 00:05 of a one-minute stream.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("01:00", ((TextView) activity.findViewById(R.id.time_total)).getText().toString());
        assertEquals("00:05", ((TextView) activity.findViewById(R.id.time_current)).getText().toString());

        // A switch to 高清 goes on from there, and the time runs on the new stream, even when the old
        // stream's completion (message 6) comes only after the new stream is prepared.
        activity.findViewById(R.id.video_definition_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.high_definition_text).performClick();
        UserAccountScreensTest.waitFor(() -> "http://video.app.example/vu2001_3.mp4".equals(activity.videoUrl) && activity.videoView.isPlaying());
        // Message 6 stands for the old stream's late completion; the new stream goes on from
        // 00:05, so 2.5 s later the label reads 00:07.
        activity.eventHandler.sendEmptyMessage(6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:07", ((TextView) activity.findViewById(R.id.time_current)).getText().toString());

        // Pausing from the control bar stops playback and shows the large play button.
        activity.findViewById(R.id.controlbar_play_btn).performClick();
        assertFalse(activity.videoView.isPlaying());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());

        activity.findViewById(R.id.play_btn).performClick();
        // Resuming and running 60 s reaches the end of the one-minute stream, which finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bufferingShowsTheRingUntilItEnds() throws Exception {
        VideoPlayActivity activity = playVu2001();
        View ring = activity.findViewById(R.id.cache_progress);
        // 701 and 702 are the MediaPlayer info codes for buffering start and buffering end.
        activity.onInfo(701, 0);
        activity.onPlayingBufferCache(40);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ring.getVisibility());
        // Buffer progress of 100 hides the ring even without the end code.
        activity.onPlayingBufferCache(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ring.getVisibility());
        // A start followed at once by the end code leaves the ring hidden.
        activity.onInfo(701, 0);
        activity.onInfo(702, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ring.getVisibility());
    }

    @Test
    public void aMissingLocalFileClosesThePlayer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .setData(Uri.parse("/sdcard/Movies/none.mp4"));
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals("/sdcard/Movies/none.mp4", activity.videoUrl);
        UserAccountScreensTest.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouritesListSelectAllAndDelete() {
        // Two favourites, a1 and a2, each stored as JSON content under its article id.
        for (int i = 1; i <= 2; i++) {
            ContentValues values = new ContentValues();
            values.put("articleId", "a" + i);
            values.put("content", "{\"id\":\"a" + i + "\",\"title\":\"标题" + i + "\"}");
            RuntimeEnvironment.getApplication().getContentResolver().insert(DbContract.COLLECTION_URI, values);
        }
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_collection).getVisibility());

        // The top delete text enters edit mode and shows the delete bar.
        activity.findViewById(R.id.delete_top_text).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_bar).getVisibility());
        activity.findViewById(R.id.seleteall_btn).performClick();
        // Select all then delete removes both rows; the empty view appears and the bar hides.
        activity.findViewById(R.id.delete_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_collection).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.delete_bar).getVisibility());
    }
}
