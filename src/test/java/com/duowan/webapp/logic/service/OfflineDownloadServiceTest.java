/*
 * Exercises the offline download service end to end: channels are inserted through the content
 * resolver, a broadcast starts or continues a run, and the test polls the static downloading flag
 * while draining the main looper until the run ends. Results are checked as row counts in the
 * offline tables and as files under the app's external downloads and movies folders. The second
 * test holds one HTTP host on a latch so a cancel broadcast can arrive while a package download is
 * still open.
 */
package com.duowan.webapp.logic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.duowan.webapp.common.db.DbContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** W14: on "offline_start" the service downloads the enabled channels' packages and their videos and records them. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadServiceTest {

	/**
	 * Inserts a channel through the content provider, using the id as its name and zero for
	 * showType and prefectId.
	 */
	public static void channel(Context context, String id, int type) {
		ContentValues row = new ContentValues();
		row.put("channelId", id);
		row.put("channelName", id);
		row.put("channelType", type);
		row.put("showType", 0);
		row.put("prefectId", 0);
		context.getContentResolver().insert(DbContract.CHANNEL_URI, row);
	}

	/**
	 * Counts rows matching a raw where clause and closes the cursor before returning.
	 */
	public static int count(Context context, android.net.Uri uri, String where) {
		Cursor c = context.getContentResolver().query(uri, null, where, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/** Runs the main looper until the service's run is over (or 20 s pass). */
	public static void awaitRun(Context context) throws InterruptedException {
		// Waits at least 20 rounds, 2 s, so a run that has not yet set downloading is not taken as
		// finished, and at most 200 rounds, 20 s, if the flag never clears.
		for (int i = 0; i < 200 && (i < 20 || OfflineDownloadService.downloading); i++) {
			Thread.sleep(100);
			// Each round drains the main looper so work the run posts there can proceed.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Answers a host only once the returned latch is released (up to 20 s), with the body given. */
	public static java.util.concurrent.CountDownLatch hold(String host, java.util.concurrent.Callable<byte[]> body) {
		// A single count: one countDown lets every request waiting on this host through.
		java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
		standin.HttpStandIn.register(host, r -> {
			try {
				// A request waits up to 20 s; if the latch is never released it answers with the
				// body anyway after the timeout.
				release.await(20, java.util.concurrent.TimeUnit.SECONDS);
				r.respond(200, "application/octet-stream", body.call());
			} catch (Exception e) {
				// Any failure, such as an interrupted wait or a body that throws, becomes a 500
				// with an empty body.
				r.respond(500, "text/plain", new byte[0]);
			}
		});
		return release;
	}

	@Test
	public void downloadsEnabledChannelsAndVideos() throws Exception {
		standin.StandIns.start();
		Context context = RuntimeEnvironment.getApplication();
		// Written with commit so the values are stored before the service is created.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("offline_download_video_status", true).putBoolean("offline_download_updata", false).commit();
		channel(context, "101", 1);
		channel(context, "201", 2);
		OfflineDownloadService service = Robolectric.buildService(OfflineDownloadService.class).create().get();
		// Sent after create, so the service's receiver is registered to get it.
		context.sendBroadcast(new Intent("com.duowan.webapp.offline_start"));
		shadowOf(Looper.getMainLooper()).idle();
		awaitRun(context);

		// Status 3 marks a finished package row: one per channel, two in all.
		assertEquals(2, count(context, DbContract.OFFLINE_DATA_URI, "status=3"));
		File downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		assertTrue(new File(downloads, "channel_101/newslist.json").exists());
		assertTrue(new File(downloads, "channel_101/1001").exists());
		// The type 2 channel is checked for videos: two finished video rows.
		assertEquals(2, count(context, DbContract.OFFLINE_VIDEO_URI, "status=3 and channelId='201'"));
		// The file for vu2001 must exist and hold data.
		assertTrue(new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "vu2001").length() > 0);
		service.onDestroy();
	}
	/** The cancel broadcast stops a run in flight: its package is discarded, its row stays unfinished. */
	@Test
	public void cancelStopsTheRun() throws Exception {
		standin.StandIns.start();
		// The held host serves the channel package fetched from the download host, but only once
		// released, so the run stays blocked mid-download until countDown.
		java.util.concurrent.CountDownLatch release = hold("hold.example",
				() -> new java.net.URL("http://download.example/app/offline/channel_101.zip").openStream().readAllBytes());
		Context context = RuntimeEnvironment.getApplication();
		channel(context, "101", 1);
		ContentValues row = new ContentValues();
		row.put("channelId", "101");
		row.put("channelName", "101");
		row.put("channelType", 1);
		// A pending row at status 1 that points at the held host; the continue broadcast picks it
		// up.
		row.put("url", "http://hold.example/channel_101.zip");
		row.put("status", 1);
		context.getContentResolver().insert(DbContract.OFFLINE_DATA_URI, row);
		OfflineDownloadService service = Robolectric.buildService(OfflineDownloadService.class).create().get();
		context.sendBroadcast(new Intent("com.duowan.webapp.offline_continue"));
		shadowOf(Looper.getMainLooper()).idle();
		// The flag is already true, so the run is in flight and waiting on the held request.
		assertTrue(OfflineDownloadService.downloading);
		context.sendBroadcast(new Intent("com.duowan.webapp.offline_cancel"));
		// Gives the cancel up to about 5 s, 200 rounds of 25 ms, to clear the flag while the
		// request is still held.
		for (int i = 0; i < 200 && OfflineDownloadService.downloading; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		// The package arrives only after the cancel, so the run must throw it away.
		release.countDown();
		awaitRun(context);
		// The row stays at status 1 and no news list from the package is written.
		assertEquals(1, count(context, DbContract.OFFLINE_DATA_URI, "status=1"));
		assertTrue(!new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "channel_101/newslist.json").exists());
		service.onDestroy();
	}
}
