/*
 * Drives OfflineDownloadActivity against a live OfflineDownloadService and an unfinished offline
 * row for channel 101. The first visit's dialogs open the settings screen and offer to continue;
 * continuing runs the download until the row reaches status 3, and a second continue leaves the
 * service idle. The right-hand button then sends the start broadcast after a confirm dialog and
 * the cancel broadcast on the next tap, switching its label each time. Screen and service are torn
 * down at the end.
 */
package com.duowan.webapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.service.OfflineDownloadService;
import com.duowan.webapp.logic.service.OfflineDownloadServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** W15: the offline screen offers to continue an unfinished run, which then completes (a continue with nothing left leaves it idle); its button starts (after a mobile-network confirm) and cancels by broadcast. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {

	/**
	 * Returns the action of the most recent broadcast sent through the application; the list must
	 * not be empty.
	 */
	static String lastBroadcast(Activity activity) {
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		return sent.get(sent.size() - 1).getAction();
	}

	@Test
	public void continuesUnfinishedRunThenStartsAndCancels() throws Exception {
		standin.StandIns.start();
		// downloading is a static flag, so it is reset here in case an earlier test left it set.
		OfflineDownloadService.downloading = false;
		Context context = RuntimeEnvironment.getApplication();
		OfflineDownloadServiceTest.channel(context, "101", 1);
		ContentValues row = new ContentValues();
		row.put("channelId", "101");
		row.put("channelName", "101");
		row.put("channelType", 1);
		row.put("url", "http://download.example/app/offline/channel_101.zip");
		// Status 1 marks the row as unfinished; the continued run below moves it to status 3.
		row.put("status", 1);
		context.getContentResolver().insert(DbContract.OFFLINE_DATA_URI, row);
		// The service is created before the screen and destroyed at the end of the test.
		OfflineDownloadService service = Robolectric.buildService(OfflineDownloadService.class).create().get();
		// The controller is kept so that the screen can be paused, stopped and destroyed at the
		// end.
		ActivityController<OfflineDownloadActivity> screen = Robolectric.buildActivity(OfflineDownloadActivity.class).setup();
		OfflineDownloadActivity activity = screen.get();

		// First visit: the explanation's "setting" opens the settings; the unfinished row is offered to continue.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Started activities are taken in order: the settings screen first, then the continue
		// offer.
		assertEquals(OfflineDownloadSettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Intent offer = shadowOf(activity).getNextStartedActivity();
		assertEquals(OfflineContinueDialogActivity.class.getName(), offer.getComponent().getClassName());
		// The offer's own intent is turned into its dialog screen, and its positive button is
		// tapped.
		Robolectric.buildActivity(OfflineContinueDialogActivity.class, offer).setup().get()
				.findViewById(R.id.positiveButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Waits for the resumed run to finish before checking the row.
		OfflineDownloadServiceTest.awaitRun(context);
		assertEquals(1, OfflineDownloadServiceTest.count(context, DbContract.OFFLINE_DATA_URI, "status=3 and channelId='101'"));

		// Continuing once more, with nothing left to resume, leaves the screen idle.
		Robolectric.buildActivity(OfflineContinueDialogActivity.class, offer).setup().get()
				.findViewById(R.id.positiveButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(OfflineDownloadService.downloading);
		TextView right = (TextView) activity.findViewById(R.id.right_text);
		assertEquals(activity.getString(R.string.updata), right.getText().toString());
		right.performClick();
		// This confirm dialog must be accepted before the start broadcast goes out.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.duowan.webapp.offline_start", lastBroadcast(activity));
		// While a run is started, the button shows the cancel label.
		assertEquals(activity.getString(R.string.cancel), right.getText().toString());
		right.performClick();
		assertEquals("com.duowan.webapp.offline_cancel", lastBroadcast(activity));
		assertEquals(activity.getString(R.string.updata), right.getText().toString());
		// Waits for the run to end before the screen and service are torn down.
		OfflineDownloadServiceTest.awaitRun(context);
		screen.pause().stop().destroy();
		service.onDestroy();
	}
}
