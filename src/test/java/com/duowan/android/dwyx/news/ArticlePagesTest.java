/*
 * Robolectric tests that drive the article detail screen, the picture gallery viewer and the web
 * page screen from end to end. They reuse NewsListsTest's setUp, its polling helper await, its
 * toast reader and its list of recorded API requests. Each test builds its activity from an
 * explicit Intent and waits with await for asynchronous loads to reach the main looper. It then
 * acts through views, or through the JavaScript bridge object that the screen registered on a
 * WebView. Shares are checked through the ShareActivity the screen starts and the log line written
 * under a fixed tag, which is why ShadowLog is cleared just before each share click.
 */
package com.duowan.android.dwyx.news;

import static com.duowan.android.dwyx.news.NewsListsTest.await;
import static com.duowan.android.dwyx.news.NewsListsTest.requests;
import static com.duowan.android.dwyx.news.NewsListsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.android.dwyx.share.ShareActivity;
import com.duowan.webapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.Map;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ArticlePagesTest {
    /**
     * A plain instance, not run as a test itself. It is held only so that its setUp can prepare
     * the HTTP host table, mounted storage and the application before each test here; the static
     * helpers imported above come from the same class.
     */
    private final NewsListsTest lists = new NewsListsTest();

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, because the screens load their data through the
        // hosts that NewsListsTest.setUp starts and wraps for request recording.
        lists.setUp();
    }

    /**
     * Reads from the WebView shadow the last URL handed to loadUrl. This is how both the template
     * page and the later javascript: calls into it are observed.
     */
    private static String lastUrl(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void articleRendersTheTemplateWithItsDetailFillsItsPictureAndSharesItsLink() throws Exception {
        // Article id 101 is the key the detail screen loads. The same id shows up again as the id
        // parameter of the shared link asserted below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID, "101");
        Activity a = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        final WebView body = (WebView) a.findViewById(R.id.article_body);
        // Waiting for the template URL also waits for the detail request, since the test reads the
        // detail from the bridge right after.
        await(() -> "file:///android_asset/newsdetail.html".equals(lastUrl(body)));

        // The object the screen exposed to page script under the name client. Calling its methods
        // directly plays the part of the template's script.
        ArticleDetailActivity.JsBridge client = (ArticleDetailActivity.JsBridge) shadowOf(body).getJavascriptInterface("client");
        JSONObject detail = new JSONObject(client.getArticleDetail());
        assertEquals("新版本上线", detail.getString("title"));
        assertEquals("<p>新版本上线</p>", detail.getString("content"));
        assertEquals("新闻", detail.getString("columnName"));
        JSONArray pictures = new JSONArray(client.getPicInfo());
        assertEquals(1, pictures.length());

        // Asks for picture 0. The screen answers by calling back into the page with fillImageById,
        // passing a file: URL that points at a local copy of the picture.
        client.loadImage(0);
        await(() -> lastUrl(body).startsWith("javascript:webview.fillImageById(\"image\",0,\"file://"));
        // The share button is awaited as clickable only after the page has reported it finished,
        // so this call must come before the wait on news_share.
        client.onPageFinished();
        await(() -> a.findViewById(R.id.news_share).isClickable());
        a.findViewById(R.id.news_share).performClick();
        // The share click starts an activity rather than sharing in place. The started Intent is
        // replayed into a real ShareActivity to reach its target grid.
        Activity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Cleared right before the grid click so that entry 0 of the tag's log is the one this
        // share writes.
        ShadowLog.clear();
        ((GridView) share.findViewById(R.id.custom_gridview)).performItemClick(null, 4, 4);
        assertEquals("share to SINA: 新版本上线 http://api.dwyx.example/share/news.action?id=101",
                ShadowLog.getLogsForTag("UMSocialService").get(0).msg);

        // The template draws what the bridge hands it.
        try (InputStream in = a.getAssets().open("newsdetail.html")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // asset as one string.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Checks that the template itself calls each bridge method exercised above, which ties
            // the direct calls in this test to what the real page does.
            assertTrue(html.contains("client.getArticleDetail()") && html.contains("fillImageById")
                    && html.contains("client.getPicInfo()") && html.contains("client.onPageFinished()"));
        }
    }

    /**
     * Native graphics mode makes Robolectric decode pictures as real bitmaps, which the image view
     * and the saved file in this test rely on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewerPagesThroughThePicturesAndSavesOne() throws Exception {
        // Gallery 107 is opened in its list type. Its answer holds three pictures, as the 1/3
        // counter shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsGalleryActivity.class)
                .putExtra("id", "107").putExtra("type_key", NewsGalleryFragment.TYPE_LIST);
        final FragmentActivity a = Robolectric.buildActivity(NewsGalleryActivity.class, intent).setup().get();
        final TextView number = (TextView) a.findViewById(R.id.page_number);
        // The counter reads the page position plus one over the picture count, so it shows 1/3
        // only once the pictures have loaded.
        await(() -> "1/3".equals(number.getText().toString()));
        assertEquals("皮肤原画", ((TextView) a.findViewById(R.id.page_title)).getText().toString());

        // The gallery is the first fragment in the activity's manager. Calling onPageSelected(1)
        // directly moves the counter to 2/3, as a swipe would.
        NewsGalleryFragment gallery = (NewsGalleryFragment) a.getSupportFragmentManager().getFragments().get(0);
        gallery.onPageSelected(1);
        assertEquals("2/3", number.getText().toString());

        // Picture index 1 of gallery 107, the page now selected. It is loaded into the disc cache
        // first so the save below has a file to copy.
        final String url = "http://img.dwyx.example/news/107_1.png";
        ImageLoader.getInstance().loadImage(url, null);
        await(() -> ImageLoader.getInstance().getDiscCache().get(url).exists());
        final ImageView photo = (ImageView) a.findViewById(R.id.image);
        // The drawable appears only after the loader has bound the picture to the image view.
        await(() -> photo.getDrawable() != null);
        // Only a down event is sent, with no up event, and the main looper is then advanced by a
        // second. A press held this long is what brings up the save dialog.
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The dialog is looked up in the gallery fragment's child manager under the tag
        // save_image_dialog, not in the activity's manager.
        await(() -> gallery.getChildFragmentManager().findFragmentByTag("save_image_dialog") != null);
        DialogFragment save = (DialogFragment) gallery.getChildFragmentManager().findFragmentByTag("save_image_dialog");
        save.getDialog().findViewById(R.id.save).performClick();
        // The expected file lies under DCIM/example on external storage, which NewsListsTest.setUp
        // marked as mounted. It carries the same file name as the picture URL.
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/example/107_1.png");
        assertEquals("图片已保存到" + saved, toast());
        // Comparing the length with the disc cache entry checks that the whole cached file was
        // written out.
        assertEquals(ImageLoader.getInstance().getDiscCache().get(url).length(), saved.length());
    }

    /**
     * The web screen is pointed at the bundled template asset, so loading the page needs no
     * network.
     */
    @Test
    public void webPageLoadsItsUrlAndItsMenuCopiesIt() throws Exception {
        String page = "file:///android_asset/newsdetail.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("web_url", page).putExtra("web_title", "网页");
        FragmentActivity a = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The URL from the web_url extra is loaded unchanged when the screen is created.
        assertEquals(page, lastUrl((WebView) a.findViewById(R.id.app_webview)));

        a.findViewById(R.id.web_more).performClick();
        // Idling runs the pending fragment transaction, so the menu dialog exists before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is the only fragment the activity's manager holds at this point, so index 0
        // finds it.
        Fragment menu = a.getSupportFragmentManager().getFragments().get(0);
        ((DialogFragment) menu).getDialog().findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A remote event page exercises the share path that page script drives through the
     * ShareBridge.
     */
    @Test
    public void webPageShareGoesOutFromASheetWithItsOwnUrlAndIsReported() throws Exception {
        String page = "http://www.dwyx.example/event";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("web_url", page);
        FragmentActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebActivity.ShareBridge bridge = (WebActivity.ShareBridge) shadowOf((WebView) web.findViewById(R.id.app_webview))
                .getJavascriptInterface("client");
        // Title, text and link as page script would pass them. The link is the page URL, so it can
        // be matched in both the share line and the report.
        bridge.share("活动", "快来参加", page);
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(web).getNextStartedActivity();

        Activity a = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.custom_gridview);
        // The sheet offers five targets, at positions 0 to 4.
        assertEquals(5, grid.getAdapter().getCount());
        // A sheet over the page: a translucent window, the targets at its bottom.
        assertTrue(a.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        // Idling lets layout run, so the sheet bounds checked below are real.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = (View) grid.getParent();
        // The sheet's bottom equals its parent's height and its top is positive, so it sits at the
        // bottom without filling the screen.
        assertEquals(((View) sheet.getParent()).getHeight(), sheet.getBottom());
        assertTrue(sheet.getTop() > 0);
        // Both are cleared just before the click so that index 0 of each belongs to this share.
        requests.clear();
        ShadowLog.clear();
        grid.performItemClick(null, 4, 4);
        assertEquals("分享成功", toast());
        // The sheet closes itself once the share succeeds.
        assertTrue(a.isFinishing());
        assertEquals("share to SINA: 快来参加 " + page, ShadowLog.getLogsForTag("UMSocialService").get(0).msg);
        // The report request may arrive after the toast and the finish, so it is awaited on its
        // own.
        await(() -> !requests.isEmpty());
        Map<String, String> report = requests.get(0);
        // The report carries the shared page's URL in its url parameter.
        assertEquals(page, report.get("url"));
    }
}
