/*
 * Seeds two unfinished rows in the download table, one of which is already a live task, then
 * attaches FileDownloadingFragment and drives its restore, its tap to resume, its tap to pause and
 * its delete-all. OfflineDownloadServiceTest.hold("hold.example", …) returns the latch named
 * release, which is counted down only after the deletion checks at the end. The controller status
 * numbers are compared as the fragment sets them: 2 after the restore, not 2 after the first tap,
 * 1 while running, 2 after the second tap and 4 after the delete.
 */
package com.duowan.webapp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.AppComponents;
import com.duowan.webapp.logic.model.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** V10: the downloading tab restores unfinished rows not yet in its list (past one that is), paused (not on Wi-Fi), resumes on a tap and pauses again on the next while running, deletes all selected. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadingTest {

	@Test
	public void restoresResumesPausesAndDeletes() throws Exception {
		standin.StandIns.start();
		java.util.concurrent.CountDownLatch release = com.duowan.webapp.logic.service.OfflineDownloadServiceTest.hold("hold.example", () -> new byte[1]);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The shared list is cleared so that the only task known beforehand is the one added
		// below.
		AppComponents.getInstance().getDownloadTasks().clear();
		for (String name : new String[] { "a", "b" }) {
			ContentValues row = new ContentValues();
			row.put("url", "http://hold.example/video/" + name + ".mp4");
			row.put("filePath", host.getCacheDir() + "/" + name + ".mp4");
			row.put("name", name);
			row.put("status", 1);
			host.getContentResolver().insert(DbContract.DOWNLOAD_URI, row);
		}
		// Task a is registered before the fragment exists, so the restore adds only b's row
		// alongside it: two tasks in all.
		AppComponents.getInstance().addDownloadTask(new DownloadTask("a", "", "http://hold.example/video/a.mp4", ""));
		FileDownloadingFragment fragment = new FileDownloadingFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		assertEquals(2, fragment.downloadTasks.size());
		// Index 1 holds the restored task b, which comes back with status 2.
		DownloadTask first = fragment.downloadTasks.get(1);
		assertEquals(2, first.controller.getStatus());

		GridView grid = (GridView) fragment.getView().findViewById(R.id.download_list);
		// Tapping grid position 1 resumes the restored task, so its status leaves 2 at once.
		grid.performItemClick(null, 1, 1);
		assertNotEquals(2, first.controller.getStatus());
		// Polls for status 1 up to 400 times at 25 ms each, about 10 s, without failing on a
		// timeout; the row text check below fails in that case instead.
		for (int i = 0; i < 400 && first.controller.getStatus() != 1; i++) {
			Thread.sleep(25);
		}
		// With nothing received yet, the running row reads 0/0KB.
		assertEquals("下载中 0/0KB", ((android.widget.TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.download_state)).getText().toString());
		// A second tap while the task is running pauses it again.
		grid.performItemClick(null, 1, 1);
		assertEquals(2, first.controller.getStatus());

		// Edit mode, select all and delete ask for confirmation in a dialog, and its positive
		// button confirms the deletion.
		fragment.enableEditMode();
		fragment.setAllSelected(1);
		fragment.deleteSelected();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the deletion's posted work before the results are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, fragment.downloadTasks.size());
		// The deletion stops the task with status 4 and removes both rows from DOWNLOAD_URI.
		assertEquals(4, first.controller.getStatus());
		Cursor c = host.getContentResolver().query(DbContract.DOWNLOAD_URI, null, null, null, null);
		assertEquals(0, c.getCount());
		c.close();
		// The latch is released last, so nothing held finishes while the checks run.
		release.countDown();
	}
}
