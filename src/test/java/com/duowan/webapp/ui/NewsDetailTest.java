/*
 * Builds NewsDetailActivity from an intent, either with a list of three seed articles and an
 * index, or as a pushed id. It waits until the empty view hides, then inspects the HTML that was
 * last passed to the web view's loadDataWithBaseURL. The tests cover the rendered article,
 * toggling collection in COLLECTION_URI, the related rows, stripping pictures on a 2G network in
 * no-picture mode, and loading a pushed article from a stored row or else from the server.
 */
package com.duowan.webapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.News;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** W19: a list item's article renders from the template, collects and uncollects, and lists its related items. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    /**
     * Set in setUp before each test.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Every seed article gets the same source, which the page shows as "来源：示例网".
     */
    private static News news(String id, String title, String time, int views) {
        News news = new News();
        news.setId(id);
        news.setTitle(title);
        news.setPublishTime(time);
        news.setSource("示例网");
        news.setViewCount(views);
        return news;
    }

    /** Opens the first of three seed articles as the news list hands it on, and waits for its body. */
    private NewsDetailActivity open() throws InterruptedException {
        ArrayList<News> list = new ArrayList<News>();
        list.add(news("1001", "示例新版本今日上线", "2014-05-01 10:00", 320));
        list.add(news("1002", "夏季赛程公布", "2014-05-02 09:30", 210));
        list.add(news("1003", "开发者访谈", "2014-05-03 15:20", 95));
        Intent intent = new Intent(context, NewsDetailActivity.class)
                .putParcelableArrayListExtra("com.duowan.news", list).putExtra("index", 0);
        final NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The empty view hides once the article body has been shown.
        UserAccountScreensTest.waitFor(() -> detail.emptyView.getVisibility() == View.GONE);
        return detail;
    }

    /**
     * Returns the HTML last passed to loadDataWithBaseURL, after the template has been applied.
     */
    private static String page(NewsDetailActivity detail) {
        return shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Counts the collection rows for article 1001, which is the article open() shows.
     */
    private int collected() {
        Cursor cursor = context.getContentResolver().query(DbContract.COLLECTION_URI, null, "articleId = ?",
                new String[] {"1001"}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void listItemRendersItsArticleCollectsUncollectsAndShowsRelatedItems() throws Exception {
        NewsDetailActivity detail = open();
        String page = page(detail);
        assertTrue(page, page.contains("示例新版本今日上线"));
        assertTrue(page.contains("2014-05-01 10:00"));
        assertTrue(page.contains("来源：示例网"));
        // The body paragraph is followed directly by a picture, which the 2G test expects to be
        // removed.
        assertTrue(page.contains("<p>新版本带来一张新地图和两名新角色。</p><img"));
        LinearLayout tags = (LinearLayout) detail.findViewById(R.id.tagInfo);
        assertEquals(2, tags.getChildCount());
        assertEquals("要闻", ((TextView) tags.getChildAt(0)).getText().toString());

        // The first tap adds a collection row, and the second tap removes it again.
        detail.findViewById(R.id.collection_iv).performClick();
        assertEquals(1, collected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.collection_iv).performClick();
        assertEquals(0, collected());
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());

        // The row item1 shows the third seed article, so the row number is not the article's list
        // index.
        View second = detail.findViewById(R.id.item1);
        assertEquals("开发者访谈", ((TextView) second.findViewById(R.id.tvTitle)).getText().toString());
        // A view count of 95 is shown as "95 阅读".
        assertEquals("95 阅读", ((TextView) second.findViewById(R.id.viewcount_text)).getText().toString());
        second.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The related row opens that same article by its index in the list that was passed in,
        // here 2.
        assertEquals(2, next.getIntExtra("index", -1));
    }

    /** Of three items two are related: the rows left over are hidden, not shown empty (a tap on one crashed). */
    @Test
    public void relatedRowsBeyondTheRelatedItemsAreHidden() throws Exception {
        NewsDetailActivity detail = open();
        // Only item1 is filled in; item2 and item3 are hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.item1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.item2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.item3).getVisibility());
    }

    /** No-picture mode on a 2G network leaves the article's pictures out. */
    @Test
    public void noPictureModeOnA2gNetworkStripsPictures() throws Exception {
        // The preference key is spelled with three t's, as the screen reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("settting_picture_mode", true).commit();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An EDGE mobile connection is used as the 2G network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        String page = page(open());
        assertTrue(page.contains("<p>新版本带来一张新地图和两名新角色。</p>"));
        // The paragraph stays, but every <img is removed.
        assertFalse(page.contains("<img"));
    }

    /**
     * A pushed open passes no article list, only the page type, id and push id.
     */
    private NewsDetailActivity openPushed(String id) throws InterruptedException {
        Intent intent = new Intent(context, NewsDetailActivity.class).putExtra("push", true)
                .putExtra("page_type", "news_imp").putExtra("id", id).putExtra("pushId", 7);
        final NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        UserAccountScreensTest.waitFor(() -> detail.emptyView.getVisibility() == View.GONE);
        return detail;
    }

    /** A pushed id is read from the stored pushes first, else (none, or a row that can't be read) fetched by id. */
    @Test
    public void pushedIdComesFromTheStoredPushElseFromTheServer() throws Exception {
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("articleId", "1002");
        // The stored row holds the article's info and its body as one JSON string.
        row.put("content", "{\"info\":{\"id\":\"1002\",\"title\":\"存下的标题\"},\"content\":\"<p>存下的正文</p>\"}");
        context.getContentResolver().insert(DbContract.NEWS_CONTENT_URI, row);
        String stored = page(openPushed("1002"));
        assertTrue(stored, stored.contains("存下的标题") && stored.contains("<p>存下的正文</p>"));
        // Article 1003 has no stored row, so its title and body come from a fetch by id.
        String fetched = page(openPushed("1003"));
        assertTrue(fetched, fetched.contains("开发者访谈") && fetched.contains("<p>开发者介绍了新玩法的由来。</p>"));
        row.put("articleId", "1001");
        // The same values object is reused, with content that cannot be parsed as JSON.
        row.put("content", "{bad");
        context.getContentResolver().insert(DbContract.NEWS_CONTENT_URI, row);
        String unreadable = page(openPushed("1001"));
        // The unreadable stored row falls back to a fetch, which shows the seed title for 1001.
        assertTrue(unreadable, unreadable.contains("示例新版本今日上线"));
    }
}
