/*
 * Robolectric tests that send push broadcasts to the app's push receiver and check four things:
 * the notifications it posts, the screen each notification's intent opens, the ids recorded
 * through AccountHelper, and how the push messages screen lists the pushed items. The push helper
 * sends one broadcast, drains the main looper and returns the single notification it added. Later
 * tests build the target activity from that notification's saved intent. They then poll, with
 * short sleeps and looper idles, until background loading fills the fragment's maps. Pushes within
 * one test share state, such as the news count and the pushed-id lists.
 */
package com.duowan.webapp.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.ui.GameToolsSupport;
import com.duowan.webapp.ui.NewsDetailActivity;
import com.duowan.webapp.ui.WelfareCenterActivity;
import com.duowan.webapp.ui.fragment.NewsTemplateFragment;
import com.duowan.webapp.util.AccountHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/** A push becomes a notification that opens its screen and is listed under my messages. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private Context context;
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        // Called first in each test's setup, ahead of reading the application and its notification
        // service.
        standin.StandIns.start();
        context = RuntimeEnvironment.getApplication();
        // The shadow of this manager lists every posted notification, which push compares before
        // and after each broadcast.
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Sends the message-received broadcast with a fixed message text and the given custom JSON,
     * then fails unless exactly one notification was added. Removing the earlier notifications
     * from the new list leaves that one at index 0.
     */
    private Notification push(String custom) {
        List<Notification> before = shadowOf(manager).getAllNotifications();
        // setPackage limits delivery to receivers inside this app's package.
        context.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(context.getPackageName())
                .putExtra("message", "m").putExtra("custom_content", custom));
        // Without this idle the broadcast stays queued and the receiver has not posted anything
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(before.size() + 1, all.size());
        all.removeAll(before);
        return all.get(0);
    }

    /**
     * Reads the class name from the component of the intent saved in the notification's content
     * PendingIntent. An intent with no component would throw here, so the untyped case below reads
     * the component directly instead.
     */
    private static String target(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    /**
     * The three pushes share state: the news count and the per-type pushed-id lists keep what
     * earlier pushes recorded.
     */
    @Test
    public void eachKindOfPushOpensItsScreenAndAMissingContentTypeIsNoCrash() {
        Notification news = push("{\"page_type\":\"news_imp\",\"id\":\"1001\",\"title\":\"要闻\",\"content\":\"新版本\",\"content_type\":\"news\"}");
        assertEquals(NewsDetailActivity.class.getName(), target(news));
        assertEquals("要闻", shadowOf(news).getContentTitle());
        // The first news push sets the news count to 1 and stores its id at index 0 of the "news"
        // list.
        assertEquals(1, AccountHelper.getNewsNum());
        assertEquals("1001", AccountHelper.getPushedId("news", 0));

        // The activities page type opens the welfare center screen and records its id under
        // "activities" rather than "news".
        Notification activity = push("{\"page_type\":\"activities\",\"id\":\"1002\",\"title\":\"活动\",\"content\":\"来玩\"}");
        assertEquals(WelfareCenterActivity.class.getName(), target(activity));
        assertEquals("1002", AccountHelper.getPushedId("activities", 0));

        Notification untyped = push("{\"page_type\":\"news_imp\",\"id\":\"1003\",\"title\":\"无类型\",\"content\":\"x\"}");
        // Without content_type the intent has no component, and the news count stays at 1, so this
        // push is not counted as news.
        assertEquals(null, shadowOf(untyped.contentIntent).getSavedIntent().getComponent());
        assertEquals(1, AccountHelper.getNewsNum());
    }

    @Test
    public void aPushWithANumericIdIsShownUnderThatIdAsText() {
        // Here the id is a JSON number, not a string.
        Notification news = push("{\"page_type\":\"news_imp\",\"id\":1004,\"title\":\"要闻\",\"content\":\"x\",\"content_type\":\"news\"}");
        assertEquals(NewsDetailActivity.class.getName(), target(news));
        // The number 1004 reaches the intent's id extra and the stored pushed id as the string
        // "1004".
        assertEquals("1004", shadowOf(news.contentIntent).getSavedIntent().getStringExtra("id"));
        assertEquals("1004", AccountHelper.getPushedId("news", 0));
    }

    /** The home page's headlines (1001 among them) are cached apart: the pushed 1001 is listed and opens. */
    @Test
    public void pushedItemsAreFetchedStoredAndListed() throws Exception {
        // Loads the headline channel page first, so its items, article 1001 among them, land in
        // the news table. The await repeats the query until that row appears.
        GameToolsSupport.channelPage(new NewsTemplateFragment(), "今日头条", "0", 1);
        GameToolsSupport.await(() -> {
            // try-with-resources closes the cursor on every poll.
            try (android.database.Cursor cached = context.getContentResolver().query(DbContract.NEWS_URI, null, "articleId='1001'", null, null)) {
                return cached.getCount() > 0;
            }
        });
        Notification pushed = push("{\"page_type\":\"news_imp\",\"id\":\"1001\",\"title\":\"要闻\",\"content\":\"x\",\"content_type\":\"news\"}");
        // setup runs the activity through create, start and resume. Its first fragment is the news
        // list read below.
        PushMsgActivity screen = Robolectric.buildActivity(PushMsgActivity.class).setup().get();
        NewsImpFragment fragment = (NewsImpFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // Polls up to 200 times at 25 ms, about 5 s, idling the main looper so results from
        // background work are delivered. It stops as soon as newsMap gets an entry.
        for (int i = 0; i < 200 && fragment.newsMap.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = fragment.listView;
        // More adapter rows than header views means at least one item row is listed.
        assertTrue(list.getAdapter().getCount() > list.getHeaderViewsCount());
        // The expected title differs from the push's own title, so the listed item carries fetched
        // data.
        assertEquals("示例新版本今日上线", fragment.newsMap.get("1001").getInfo().getTitle());
        assertEquals(1, context.getContentResolver()
                .query(com.duowan.webapp.common.db.DbContract.NEWS_CONTENT_URI, null, null, null, null).getCount());
        // Starts the detail screen with the exact intent the notification carries, as a tap on it
        // would.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(pushed.contentIntent).getSavedIntent()).setup().get();
        ShadowWebView page = shadowOf((WebView) detail.findViewById(R.id.webview));
        // Waits until the web view has been handed content through loadDataWithBaseURL.
        GameToolsSupport.await(() -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("示例新版本今日上线"));
    }

    @Test
    public void activityAndAnnouncementPushesAreListedUnderTheirTabsPastABadStoredRow() throws Exception {
        push("{\"page_type\":\"activities\",\"id\":\"1002\",\"title\":\"活动\",\"content\":\"x\"}");
        // A row whose content is not valid JSON goes straight into both the activities and
        // announcement content tables. The pushed items must still be listed past it.
        android.content.ContentValues bad = new android.content.ContentValues();
        bad.put("articleId", "9");
        bad.put("content", "{bad");
        context.getContentResolver().insert(com.duowan.webapp.common.db.DbContract.ACTIVITIES_CONTENT_URI, bad);
        context.getContentResolver().insert(com.duowan.webapp.common.db.DbContract.ANNOUNCE_CONTENT_URI, bad);
        // The page type is sent as spelled here and opens the news detail screen.
        Notification announce = push("{\"page_type\":\"annonce\",\"id\":\"1003\",\"title\":\"公告\",\"content\":\"x\"}");
        assertEquals(NewsDetailActivity.class.getName(), target(announce));
        PushMsgActivity screen = Robolectric.buildActivity(PushMsgActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) screen.findViewById(com.duowan.webapp.R.id.vp)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ActivitiesFragment activities = null;
        AnnounceFragment announcements = null;
        // Keeps the last fragment of each type found; any other fragment leaves both variables as
        // they were.
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            activities = f instanceof ActivitiesFragment ? (ActivitiesFragment) f : activities;
            announcements = f instanceof AnnounceFragment ? (AnnounceFragment) f : announcements;
        }
        final ActivitiesFragment a = activities;
        final AnnounceFragment b = announcements;
        // Up to 400 polls at 25 ms, about 10 s, until both caches hold an entry.
        for (int i = 0; i < 400 && (a.newsCache.isEmpty() || b.newsCache.isEmpty()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("夏季赛程公布", a.newsCache.get("1002").getInfo().getTitle());
        assertEquals("开发者访谈", b.newsCache.get("1003").getInfo().getTitle());
        // Exactly one item row sits between the activities list's headers and footers, although
        // its table also holds the bad row.
        assertEquals(a.listView.getHeaderViewsCount() + 1, a.listView.getAdapter().getCount() - a.listView.getFooterViewsCount());
        // The count of 2 includes the bad row inserted above.
        assertEquals(2, context.getContentResolver()
                .query(com.duowan.webapp.common.db.DbContract.ANNOUNCE_CONTENT_URI, null, null, null, null).getCount());
    }

    @Test
    public void videoAndAlbumPushesOpenTheirDetailsWhichLoadThemByIdAndAreListedUnderMyMessages() throws Exception {
        Notification video = push("{\"page_type\":\"news_imp\",\"id\":\"2001\",\"title\":\"视频\",\"content\":\"x\",\"content_type\":\"video\"}");
        // The video push records its id under "video".
        assertEquals("2001", AccountHelper.getPushedId("video", 0));
        Intent open = shadowOf(video.contentIntent).getSavedIntent();
        com.duowan.webapp.ui.VideoDetailActivity detail = Robolectric.buildActivity(
                com.duowan.webapp.ui.VideoDetailActivity.class, open).setup().get();
        // Polls until the screen has loaded the video URL for the pushed id 2001.
        for (int i = 0; i < 400 && !"http://video.app.example/vu2001_2.mp4".equals(detail.videoUrl); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("http://video.app.example/vu2001_2.mp4", detail.videoUrl);
        assertEquals("解说：精彩对局回顾", detail.backText.getText().toString());
        // The video detail's pager holds two pages.
        assertEquals(2, ((android.support.v4.view.ViewPager) detail.findViewById(com.duowan.webapp.R.id.view_pager)).getAdapter().getCount());

        Notification album = push("{\"page_type\":\"news_imp\",\"id\":\"3001\",\"title\":\"图集\",\"content\":\"x\",\"content_type\":\"album\"}");
        com.duowan.webapp.ui.AlbumsDetailActivity pictures = Robolectric.buildActivity(
                com.duowan.webapp.ui.AlbumsDetailActivity.class, shadowOf(album.contentIntent).getSavedIntent()).setup().get();
        ListView list = (ListView) pictures.findViewById(com.duowan.webapp.R.id.xlistview);
        // Polls until the adapter has more rows than its header and footer views together.
        for (int i = 0; i < 400 && list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two picture rows remain once headers and footers are taken off.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("新地图壁纸", ((android.widget.TextView) pictures.findViewById(com.duowan.webapp.R.id.albums_title_text)).getText().toString());

        // A fresh messages screen, whose first fragment should list both the video and the album.
        NewsImpFragment mine = (NewsImpFragment) Robolectric.buildActivity(PushMsgActivity.class).setup().get()
                .getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 400 && (mine.videoMap.isEmpty() || mine.albumMap.isEmpty()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("解说：精彩对局回顾", mine.videoMap.get("2001").getInfo().getTitle());
        assertEquals("新地图壁纸", mine.albumMap.get("3001").getGalleryCover().getTitle());
        // Exactly two item rows, one per pushed video and album.
        assertEquals(2, mine.listView.getAdapter().getCount() - mine.listView.getHeaderViewsCount() - mine.listView.getFooterViewsCount());
    }
}
