/*
 * Drives the offline download settings screen through its controls and then through its cache
 * cleanup. First it plants a 2,000,000-byte file under channel1 in external downloads and inserts
 * one offline-data row. It then ticks both check boxes, taps the one-update row and moves the
 * video seek bar. It expects the four stored preferences, the visible marker and an offline_start
 * action as the last broadcast. Confirming the clean dialog must delete the file, empty the
 * offline-data table and show a zero total.
 */
package com.duowan.webapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** W16: offline settings persist, broadcast start/cancel, and clean the offline cache. */
@RunWith(RobolectricTestRunner.class)
public class OfflineSettingTest {

	@Test
	public void settingsPersistAndCleanCache() throws Exception {
		standin.StandIns.start();
		OfflineDownloadSettingActivity a = Robolectric.buildActivity(OfflineDownloadSettingActivity.class).setup().get();
		File pkg = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "channel1/newslist.json");
		pkg.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(pkg);
		// The cache is given a nonzero size before cleaning, so a zero total afterwards shows that
		// the cleanup really ran.
		out.write(new byte[2000000]);
		out.close();
		ContentValues row = new ContentValues();
		row.put("channelId", "1");
		row.put("status", 3);
		a.getContentResolver().insert(DbContract.OFFLINE_DATA_URI, row);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
		((CheckBox) a.findViewById(R.id.offline_download_checkbox)).setChecked(true);
		((CheckBox) a.findViewById(R.id.offline_video_checkbox)).setChecked(true);
		a.findViewById(R.id.one_update_layout).performClick();
		SeekBar bar = (SeekBar) a.findViewById(R.id.video_progress);
		bar.setProgress(120);
		// setProgress does not call the stop-tracking callback of a SeekBar listener, so the test
		// calls onStopTrackingTouch itself. That call is what the saved value of 120 depends on.
		a.onStopTrackingTouch(bar);
		assertTrue(prefs.getBoolean("offline_download_status", false));
		assertTrue(prefs.getBoolean("offline_download_video_status", false));
		// The default of true means a missing key fails this check, so the one-update tap must
		// actively store false.
		assertFalse(prefs.getBoolean("offline_download_updata", true));
		assertEquals(120, prefs.getInt("limit_video_cache_size", 0));
		assertEquals(View.VISIBLE, a.findViewById(R.id.one_updata_iv).getVisibility());
		List<Intent> sent = shadowOf(a.getApplication()).getBroadcastIntents();
		// Only the most recent broadcast is checked, so any broadcasts sent earlier during setup
		// or the toggles do not affect the result.
		assertEquals("com.duowan.webapp.offline_start", sent.get(sent.size() - 1).getAction());

		a.findViewById(R.id.clean_temp).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The main looper is idled so that any work the cleanup posted to the main thread has run
		// before the file, table and total are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(pkg.exists());
		Cursor c = a.getContentResolver().query(DbContract.OFFLINE_DATA_URI, null, null, null, null);
		assertEquals(0, c.getCount());
		c.close();
		assertEquals("共0MB", ((TextView) a.findViewById(R.id.total_temp)).getText().toString());
	}
}
