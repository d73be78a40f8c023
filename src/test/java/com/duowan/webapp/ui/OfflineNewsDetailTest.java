/*
 * Checks that a detail screen opened with a News whose id and channel id are set loads that
 * article's downloaded file as a file URL. The file sits at channel_<channelId>/<id> under the
 * app's external downloads directory. The Intent is written to a Parcel and read back before the
 * activity is built, so the News extra reaches the screen in serialized form, as it would on a
 * real launch.
 */
package com.duowan.webapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.webkit.WebView;

import com.duowan.webapp.R;
import com.duowan.webapp.logic.model.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** W18: a tapped offline headline opens its downloaded article file (channel_<channelId>/<id>) in the WebView. */
@RunWith(RobolectricTestRunner.class)
public class OfflineNewsDetailTest {

	@Test
	public void loadsTheArticleFileOfItsChannel() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		News news = new News();
		news.setId("1002");
		news.setChannelId("101");
		Intent tap = new Intent(context, OfflineNewsDetailActivity.class).putExtra("com.duowan.news", news);
		// The system parcels the Intent between the list and the started screen.
		Parcel parcel = Parcel.obtain();
		tap.writeToParcel(parcel, 0);
		// Reading must start from position zero. Without this rewind, createFromParcel would start
		// reading after the data just written.
		parcel.setDataPosition(0);
		Intent delivered = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		File article = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "channel_101/1002");
		article.getParentFile().mkdirs();
		// An empty file is enough, because the check compares only the URL the WebView last loaded
		// and not the file's content.
		new FileOutputStream(article).close();

		OfflineNewsDetailActivity activity = Robolectric.buildActivity(OfflineNewsDetailActivity.class, delivered).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.content_webview);
		assertEquals("file://" + article.getAbsolutePath(), shadowOf(web).getLastLoadedUrl());
	}
}
