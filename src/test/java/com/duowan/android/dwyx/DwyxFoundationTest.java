/*
 * Robolectric tests of the app's base services after start-up: storage directories, the image
 * loader, preferences, the recommend-video disk cache, video downloads with their wifi rule, and
 * the video database. Before each test, setUp calls StandIns.start, mounts external storage and
 * initialises DwyxApplication as the app's own start does. Asynchronous results are waited for
 * through await, which lets main-looper callbacks run between checks. Tests that leave files,
 * preferences or downloads behind remove them at the end so later tests start clean.
 */
package com.duowan.android.dwyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.duowan.android.dwyx.api.cache.RecommendVideoCache;
import com.duowan.android.dwyx.api.cache.ValueCallback;
import com.duowan.android.dwyx.api.data.RecommendVideoData;
import com.duowan.android.dwyx.database.DatabaseManager;
import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.prefs.DownloadHelper;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.prefs.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class DwyxFoundationTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // As on a phone: the app's external files dir is there (else the storage probe tries /mnt/).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As DuowanApp.onCreate does.
        DwyxApplication.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls the condition up to 200 times, sleeping 25 ms and idling the main looper between
     * tries, so at most about 5 s pass; callbacks posted to the main thread only run during that
     * idle. The final check turns a timeout into an assertion failure rather than a silent return,
     * and a condition that is already true costs no wait.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * Makes the shadow ConnectivityManager report a connected active network, of wifi type when
     * wifi is true and of mobile type otherwise.
     */
    private static void setWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) DwyxApplication.getInstance()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void startUpMakesTheStorageDirsAndTheImageCacheAndOpensThePreferences() {
        assertTrue(new File(StoragePaths.getVideoDir()).isDirectory());
        assertTrue(new File(StoragePaths.getPicDir()).isDirectory());
        assertTrue(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited());
        PreferenceStore.putString(PreferenceStore.KEY_SESSION_ID, "s1");
        // clearLoginInfo must reset the uid saved here to 0 but leave the session id alone, which
        // the next two asserts check.
        PreferenceStore.saveLoginInfo("token", 7, 3600);
        PreferenceStore.clearLoginInfo();
        assertEquals(0, PreferenceStore.getInt(PreferenceStore.KEY_UID));
        assertEquals("s1", PreferenceStore.getString(PreferenceStore.KEY_SESSION_ID));
        // Removed so the session id does not leak into later tests.
        PreferenceStore.remove(PreferenceStore.KEY_SESSION_ID);
    }

    @Test
    public void anImageIsFetchedIntoItsViewInPlaceOfTheDefaultIcon() throws Exception {
        final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.getInstance().display("http://img.dwyx.example/video/1.png", view);
        // Done once the view holds a bitmap 2 pixels wide, the width of the served image, rather
        // than whatever drawable it had before the fetch.
        await(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 2);
    }

    @Test
    public void diskCacheGivesBackWhatItSavedAndNullBeforeThat() throws Exception {
        // "unset" marks that no callback has run yet, so a null result can still be told apart
        // from no answer.
        final Object[] read = {"unset"};
        RecommendVideoCache cache = RecommendVideoCache.getInstance();
        // Deleting the cache file first makes the first load report null.
        cache.getFile().delete();
        cache.loadAsync(new ValueCallback<RecommendVideoData>() {
            @Override
            public void onResult(RecommendVideoData result) {
                read[0] = result;
            }
        });
        await(() -> !"unset".equals(read[0]));
        assertNull(read[0]);

        RecommendVideoData data = new RecommendVideoData();
        Video2 video = new Video2();
        video.setTitle("cached");
        data.setRecommendVideos(Collections.singletonList(video));
        // A null Boolean means the save callback has not yet run.
        final Boolean[] saved = {null};
        cache.saveAsync(data, result -> saved[0] = result);
        await(() -> saved[0] != null);
        // Resets the marker so the second await waits for the new load instead of passing on the
        // old null.
        read[0] = "unset";
        cache.loadAsync(result -> read[0] = result);
        await(() -> !"unset".equals(read[0]));
        assertEquals("cached", ((RecommendVideoData) read[0]).getRecommendVideos().get(0).getTitle());
    }

    @Test
    public void aVideoDownloadFillsItsFileAndIsReportedDone() throws Exception {
        Video2 video = new Video2();
        video.setVid(3);
        video.setDownloadUrl("http://media.dwyx.example/video/3.mp4");
        final DownloadHelper helper = DownloadHelper.getInstance();
        // Enqueued with true; the wifi-only test passes false and is held back off wifi.
        final long id = helper.enqueueTask(video, true);
        Application app = (Application) DwyxApplication.getAppContext();
        // The download's thread marks it done, then broadcasts.
        await(() -> helper.isCompleted(id) && !shadowOf(app).getBroadcastIntents().isEmpty());
        // The task is found by vid 3, and its file is the vid plus .mp4 in the video directory,
        // holding the full served size.
        assertTrue(helper.hasTask(3));
        assertTrue(helper.isTaskDone(3));
        assertEquals(standin.DwyxServer.MEDIA_SIZE, new File(StoragePaths.getVideoDir(), "3.mp4").length());
        // The last broadcast must be the completion, carrying this download's id.
        Intent done = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(DownloadManager.ACTION_DOWNLOAD_COMPLETE, done.getAction());
        assertEquals(id, done.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));

        // Deleting the task removes both its record and the downloaded file.
        helper.deleteTask(id);
        assertFalse(helper.hasTask(3));
        assertFalse(new File(StoragePaths.getVideoDir(), "3.mp4").exists());
    }

    @Test
    public void aWifiOnlyDownloadWaitsOffWifiAndRunsWhenResumedOnWifi() throws Exception {
        setWifi(false);
        Video2 video = new Video2();
        video.setVid(4);
        video.setDownloadUrl("http://media.dwyx.example/video/4.mp4");
        final DownloadHelper helper = DownloadHelper.getInstance();
        final long id = helper.enqueueTask(video, false);
        // Off wifi, a download enqueued with false pauses instead of failing, and the paused row's
        // reason is DownloadManager.PAUSED_QUEUED_FOR_WIFI.
        await(() -> status(helper, id) == DownloadManager.STATUS_PAUSED);
        Cursor paused = helper.queryByStatus(DownloadManager.STATUS_PAUSED);
        assertEquals(1, paused.getCount());
        paused.moveToFirst();
        assertEquals(DownloadManager.PAUSED_QUEUED_FOR_WIFI, paused.getInt(paused.getColumnIndexOrThrow("reason")));
        paused.close();

        setWifi(true);
        helper.resumeTask(id);
        await(() -> helper.isCompleted(id));
        // Deleted so the task does not stay queued for later tests.
        helper.deleteTask(id);
    }

    /**
     * Status column of the download's row, or -1 when no row exists; the cursor is closed in every
     * case.
     */
    private static int status(DownloadHelper helper, long id) {
        Cursor cursor = helper.queryDownload(id);
        try {
            return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow("status")) : -1;
        } finally {
            cursor.close();
        }
    }

    @Test
    public void databaseFindsVideosByDownloadState() {
        DatabaseManager db = DatabaseManager.getInstance();
        // Cleared first so the counts below see only the two videos saved here.
        db.clearAllTables();
        Video2 done = new Video2();
        done.setVid(1);
        done.setDownloadId(11);
        // Status 8 equals DownloadManager.STATUS_SUCCESSFUL and 2 equals STATUS_RUNNING; only the
        // first counts as done, so the done count is 1 and vid 2 is not found among done videos.
        done.setDownloadStatus(8);
        Video2 running = new Video2();
        running.setVid(2);
        running.setDownloadId(12);
        running.setDownloadStatus(2);
        assertTrue(db.saveVideo(done));
        assertTrue(db.saveVideo(running));
        assertEquals(1, db.countVideosByStatus(true));
        assertNotNull(db.findVideoByIdAndStatus(1, true));
        assertNull(db.findVideoByIdAndStatus(2, true));
        assertEquals(2, db.findVideoByDownloadId(12).getVid());
        // Deleting by download id 12 removes vid 2, leaving one video in all.
        assertTrue(db.deleteVideoByDownloadId(12));
        assertEquals(1, db.countAllVideos());
    }
}
