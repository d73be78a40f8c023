/*
 * One Robolectric test runs an offline download through OfflineDownloadService and watches the
 * headline tab of OfflineDownloadActivity. It first clears the service's downloading flag, stores
 * a last-run time in the default preferences, reports a connected Wi-Fi network and registers
 * channel "101" through OfflineDownloadServiceTest.channel. It then starts the run from the
 * activity's right_text view, waits with OfflineDownloadServiceTest.awaitRun and polls the main
 * looper until three data rows show. Finally it checks the progress label, bar and layout, and the
 * intent a tap starts.
 */
package com.duowan.webapp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.logic.model.News;
import com.duowan.webapp.logic.service.OfflineDownloadService;
import com.duowan.webapp.logic.service.OfflineDownloadServiceTest;
import com.duowan.webapp.ui.OfflineDownloadActivity;
import com.duowan.webapp.ui.OfflineNewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** V11: the headline tab shows the run's progress, then lists the downloaded channel's articles; a tap opens one offline. */
@RunWith(RobolectricTestRunner.class)
public class OffineHeadLineTest {

	@Test
	public void showsProgressListsDownloadedArticlesAndOpensOne() throws Exception {
		standin.StandIns.start();
		// downloading is a static field, so it is reset here; a value left by an earlier test in
		// the same process would otherwise carry into this run.
		OfflineDownloadService.downloading = false;
		Context context = RuntimeEnvironment.getApplication();
		// commit writes the timestamp synchronously, so it is in place before the service and the
		// activity are built.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putLong("offline_download_lasttime", System.currentTimeMillis()).commit();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes ConnectivityManager report an active, connected Wi-Fi network.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		OfflineDownloadServiceTest.channel(context, "101", 1);
		OfflineDownloadService service = Robolectric.buildService(OfflineDownloadService.class).create().get();
		ActivityController<OfflineDownloadActivity> screen = Robolectric.buildActivity(OfflineDownloadActivity.class).setup();
		OfflineDownloadActivity activity = screen.get();
		View tab = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.headline)).getView();
		ListView list = (ListView) tab.findViewById(R.id.pullToRefreshListView);
		// Data rows are the list count minus header and footer views; before the run there are
		// none.
		assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		activity.findViewById(R.id.right_text).performClick();
		// Idling the main looper runs whatever the click posted before the test waits on the run.
		shadowOf(Looper.getMainLooper()).idle();
		OfflineDownloadServiceTest.awaitRun(context);
		// Polls up to 100 times at 50 ms each, about five seconds, and idles the main looper on
		// each pass so posted UI updates apply. It stops early at three data rows; a timeout is
		// caught by the assertion below.
		for (int i = 0; i < 100 && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 3; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String progress = ((TextView) tab.findViewById(R.id.progress_text)).getText().toString();
		// The label is a channel name followed by two numbers separated by a slash and ending in
		// K, all in parentheses, for example 要闻(12/30K).
		assertTrue(progress, progress.matches("要闻\\(\\d+/\\d+K\\)"));
		assertEquals(100, ((ProgressBar) tab.findViewById(R.id.progress)).getProgress());
		// At the end the bar reads 100 while its layout is hidden.
		assertEquals(View.GONE, tab.findViewById(R.id.progress_layout).getVisibility());
		assertEquals(3, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		// The position counts header views, so header count + 1 is the second article, expected to
		// be 1002 of channel 101.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(OfflineNewsDetailActivity.class.getName(), open.getComponent().getClassName());
		News news = open.getParcelableExtra("com.duowan.news");
		assertEquals("1002", news.getId());
		assertEquals("101", news.getChannelId());
		// The activity is taken down through its lifecycle. The service is destroyed by hand
		// because buildService only created it.
		screen.pause().stop().destroy();
		service.onDestroy();
	}
}
