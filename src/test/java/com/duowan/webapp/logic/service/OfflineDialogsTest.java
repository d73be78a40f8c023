/*
 * Checks that a connectivity broadcast reporting a mobile network while a download run is marked
 * active makes the offline service open its warning dialog. It then checks that the positive
 * button of that dialog and of the continue dialog each send the continue broadcast and close
 * their screen.
 */
package com.duowan.webapp.logic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.duowan.webapp.R;
import com.duowan.webapp.ui.OfflineContinueDialogActivity;
import com.duowan.webapp.ui.OfflineDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

/** W17 (and W15's continue prompt): a run cut by a mobile network offers to go on; "continue" resumes it. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDialogsTest {

	/**
	 * Clicks the positive button and checks that the latest broadcast is the continue action and
	 * that the dialog is finishing.
	 */
	static void assertContinues(Activity dialog) {
		dialog.findViewById(R.id.positiveButton).performClick();
		List<Intent> sent = shadowOf(dialog.getApplication()).getBroadcastIntents();
		assertEquals("com.duowan.webapp.offline_continue", sent.get(sent.size() - 1).getAction());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void mobileNetworkStopsTheRunAndTheDialogContinuesIt() {
		Context context = RuntimeEnvironment.getApplication();
		OfflineDownloadService service = Robolectric.buildService(OfflineDownloadService.class).create().get();
		// The static flag is set by hand so the network change lands in what the service sees as a
		// run in progress.
		OfflineDownloadService.downloading = true;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports the active network as a connected mobile connection.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// Lets the service's receiver handle the broadcast and start the dialog.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OfflineDialogActivity.class.getName(), started.getComponent().getClassName());
		assertContinues(Robolectric.buildActivity(OfflineDialogActivity.class, started).setup().get());
		// The continue dialog is built with no extras, so it must work from a bare launch.
		assertContinues(Robolectric.buildActivity(OfflineContinueDialogActivity.class).setup().get());
		// The service is destroyed at the end so it does not outlive the test.
		service.onDestroy();
	}
}
