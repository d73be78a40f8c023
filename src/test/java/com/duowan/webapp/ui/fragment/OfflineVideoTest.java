/*
 * One Robolectric test shows OfflineVideoFragment over two database rows. One row is in the
 * offline-video table with a vu. The other, with a different URL, is in the downloads table, and
 * the grid is expected to list only the first. A tap downloads the listed video; the test polls
 * task.controller until its status is 3, then checks that the file has bytes and that the table
 * row has status=3. It then counts DataSetObserver callbacks after a DOWNLOADING post on EventBus,
 * and checks that a second tap starts VideoPlayActivity.
 */
package com.duowan.webapp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.AppComponents;
import com.duowan.webapp.logic.model.DownloadTask;
import com.duowan.webapp.ui.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** V12: the offline videos tab lists the offline videos (not the detail page's downloads), downloads one on a tap, records it done, then plays it; its own pause/resume events redraw the grid. */
@RunWith(RobolectricTestRunner.class)
public class OfflineVideoTest {

	@Test
	public void downloadsThenPlaysAndRedrawsOnItsOwnEvents() throws Exception {
		standin.StandIns.start();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Empties the task list held by the AppComponents singleton, so that tasks from earlier
		// tests do not show in the grid.
		AppComponents.getInstance().getDownloadTasks().clear();
		File file = new File(host.getCacheDir(), "vu2001");
		ContentValues row = new ContentValues();
		row.put("url", "http://video.app.example/vu2001_1.mp4");
		row.put("filePath", file.getPath());
		row.put("name", "v");
		row.put("status", 1);
		// The download-table row copies row before vu is added, so it has no vu and carries a
		// different URL.
		ContentValues detailDownload = new ContentValues(row);
		detailDownload.put("url", "http://video.app.example/vu2002_1.mp4");
		host.getContentResolver().insert(DbContract.DOWNLOAD_URI, detailDownload);
		row.put("vu", "vu2001");
		host.getContentResolver().insert(DbContract.OFFLINE_VIDEO_URI, row);
		OfflineVideoFragment fragment = new OfflineVideoFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		GridView grid = (GridView) fragment.getView().findViewById(R.id.download_list);
		// Only the offline-video row is listed; the row in the downloads table is not.
		assertEquals(1, grid.getAdapter().getCount());
		DownloadTask task = (DownloadTask) grid.getAdapter().getItem(0);
		assertEquals("http://video.app.example/vu2001_1.mp4", task.url);

		grid.performItemClick(null, 0, 0);
		// Up to 100 polls of 50 ms each. Status 3 is the same value the status=3 query below looks
		// for in the table.
		for (int i = 0; i < 100 && task.controller.getStatus() != 3; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more idle applies main-thread updates posted after the status reached 3.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(file.length() > 0);
		Cursor c = host.getContentResolver().query(DbContract.OFFLINE_VIDEO_URI, null, "status=3", null, null);
		assertEquals(1, c.getCount());
		c.close();

		// A one-slot array lets the anonymous observer raise a count that the test can read.
		final int[] redraws = { 0 };
		grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				redraws[0]++;
			}
		});
		EventBus.post(EventType.DOWNLOADING, null);
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one onChanged call follows the single posted event.
		assertEquals(1, redraws[0]);

		// A second tap on the same item, now finished, starts the player instead of another
		// download.
		grid.performItemClick(null, 0, 0);
		Intent play = shadowOf(host).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
	}
}
