/*
 * Checks the download manager's finished-downloads tab from end to end through a single
 * FileDownloadActivity test. Two download rows go into the content provider before a second
 * activity is built, so that the grid on the second tab lists both. Tapping the first row starts
 * the video player with that file's path. Multi-select then deletes one checked row, and after
 * that every row, ending with the file removed from disk and the download table empty.
 */
package com.duowan.webapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.AppComponents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** W23: the download manager's done tab plays a video, and its multi-select deletes the one selected, then all selected. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {

	@Test
	public void playsAndDeletesOneSelectedThenAllSelected() throws Exception {
		// Started before any activity is built, so it is in place during setup().
		standin.StandIns.start();
		// The download task list is shared through a singleton, so tasks left by earlier tests are
		// cleared here.
		AppComponents.getInstance().getDownloadTasks().clear();
		// This first instance only supplies the cache directory and content resolver; the rows are
		// inserted afterwards.
		FileDownloadActivity a = Robolectric.buildActivity(FileDownloadActivity.class).setup().get();
		// Only done.mp4 is created on disk, and the other row's path points to no file, so the
		// final file check concerns only this one.
		File file = new File(a.getCacheDir(), "done.mp4");
		file.createNewFile();
		for (String name : new String[] { "done", "other" }) {
			ContentValues row = new ContentValues();
			row.put("url", "http://video.app.example/" + name + ".mp4");
			row.put("filePath", new File(a.getCacheDir(), name + ".mp4").getPath());
			row.put("name", name);
			// Both rows get status 3, and the grid on the second tab later counts both of them.
			row.put("status", 3);
			a.getContentResolver().insert(DbContract.DOWNLOAD_URI, row);
		}
		// Building the activity again makes it read the rows inserted above during setup.
		a = Robolectric.buildActivity(FileDownloadActivity.class).setup().get();
		// The first child of the stv view holds the tab labels in tab order.
		android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.stv)).getChildAt(0);
		assertEquals("下载中", ((android.widget.TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("已下载", ((android.widget.TextView) tabs.getChildAt(1)).getText().toString());
		((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(1);
		// Idling lets the page switch finish and the fragment's views attach before the search
		// below.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = null;
		// Stays null if no FileDownloaderFragment is attached, and the count check then fails.
		for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof com.duowan.webapp.ui.fragment.FileDownloaderFragment) {
				grid = (GridView) f.getView().findViewById(R.id.download_list);
			}
		}
		assertEquals(2, grid.getAdapter().getCount());
		// Row 0 is the "done" row; it is the one left after the single delete below.
		grid.performItemClick(null, 0, 0);
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		// The intent's data is the plain file path, not a file: URI.
		assertEquals(file.getPath(), play.getData().toString());

		// Enters multi-select mode; the check box below is reached through a row view built by
		// getView.
		a.findViewById(R.id.delete_top_text).performClick();
		// Position 1 is the "other" row.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.download_check).performClick();
		a.findViewById(R.id.delete_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the confirmed deletion and the grid refresh run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("done", ((com.duowan.webapp.logic.model.DownloadTask) grid.getAdapter().getItem(0)).name);

		// Multi-select is entered again, which shows the delete bar.
		a.findViewById(R.id.delete_top_text).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.delete_bar).getVisibility());
		a.findViewById(R.id.seleteall_btn).performClick();
		a.findViewById(R.id.delete_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, grid.getAdapter().getCount());
		// Deleting the "done" row also removed its file from the cache directory.
		assertFalse(file.exists());
		// Both deletes also removed their database rows, so the table is empty.
		Cursor c = a.getContentResolver().query(DbContract.DOWNLOAD_URI, null, null, null, null);
		assertEquals(0, c.getCount());
		c.close();
	}
}
