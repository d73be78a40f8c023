/*
 * Exercises the personal center, the welfare pages and the daily screen, with
 * standin.StandIns.start() run before every test. The center test seeds a download row, a
 * collection row and a 2 MiB cache file. It then checks the counts, waits for the cache total and
 * follows the login button through a login result to the shown user name. The welfare tests sign
 * in first with UserAccountScreensTest.login and expect the loaded URL to wrap the welfare page in
 * an authentication URL whose page names the user. The daily tests check its start URL, its
 * JavaScript bridge, the avatar jump and back navigation inside the WebView.
 */
package com.duowan.webapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The personal center's header and counts, the welfare pages' sign-in wrapping (naming the user), the daily's page and back. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterScreensTest {

    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
    }

    @Test
    public void theCenterShowsTheUserAndTheCounts() throws Exception {
        ContentValues row = new ContentValues();
        row.put("url", "http://video.app.example/1.mp4");
        row.put("status", 1);
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(DbContract.DOWNLOADS_URI, row);
        ContentValues favourite = new ContentValues();
        favourite.put("articleId", "1001");
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(DbContract.COLLECTION_URI, favourite);
        java.io.File cached = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "cached");
        // 2 * 1048576 bytes is 2 MiB. The pattern below accepts "共2MB" or 2 followed by decimals,
        // so other small files already in the cache directory do not break the match.
        java.nio.file.Files.write(cached.toPath(), new byte[2 * 1048576]);
        ActivityController<PersonalCenterActivity> controller = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        PersonalCenterActivity center = controller.get();
        assertEquals(View.VISIBLE, center.findViewById(R.id.user_login_iv).getVisibility());
        assertEquals("1", ((TextView) center.findViewById(R.id.download_count_text)).getText().toString());
        // The size text is polled rather than read once. waitFor idles the main looper until the
        // text matches, and the assert repeats the check with the actual text as its message in
        // case the wait ran out.
        java.util.function.BooleanSupplier measured = () -> center.totalTempText.getText().toString().matches("共2(\\.\\d+)?MB");
        UserAccountScreensTest.waitFor(measured);
        assertTrue(center.totalTempText.getText().toString(), measured.getAsBoolean());
        assertEquals("1", center.collectionCountText.getText().toString());

        center.findViewById(R.id.user_login_iv).performClick();
        Intent login = shadowOf(center).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login goes through the real login screen first, so the RESULT_OK delivered next
        // finds a signed-in account. The header is then expected to hide the login button and show
        // the name.
        UserAccountScreensTest.login("alice", "alice123");
        shadowOf(center).receiveResult(login, android.app.Activity.RESULT_OK, null);
        assertEquals(View.GONE, center.findViewById(R.id.user_login_iv).getVisibility());
        assertEquals("alice", ((TextView) center.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void theWelfarePageIsWrappedInTheSignInOnceAlsoAfterReturning() throws Exception {
        UserAccountScreensTest.login("alice", "alice123");
        WelfareCenterActivity welfare = Robolectric.buildActivity(WelfareCenterActivity.class).setup().get();
        String first = shadowOf(welfare.webView).getLastLoadedUrl();
        // The first load must be the authentication URL with the welfare page as its busiUrl and
        // the authenticate action at the end.
        assertTrue(first, first.startsWith("http://udb.portal.example/authentication.do?"));
        assertTrue(first, first.endsWith("busiUrl=http://szhuodong.portal.example/s/welfare_app/index.html&action=authenticate"));
        assertTrue(GameToolsSupport.page(first).contains("<h1>福利中心</h1><p>alice 已登录</p>"));
        Intent login = new Intent(welfare, UserLoginActivity.class);
        welfare.startActivityForResult(login, 0);
        // A RESULT_OK returned to the welfare screen must not load a new URL. The last loaded URL
        // stays equal to the first one, so the sign-in wrapping happens only once.
        shadowOf(welfare).receiveResult(login, android.app.Activity.RESULT_OK, null);
        assertEquals(first, shadowOf(welfare.webView).getLastLoadedUrl());
    }

    @Test
    public void myWelfareOpensFromTheCenterWithTheSignIn() throws Exception {
        UserAccountScreensTest.login("alice", "alice123");
        WelfareCenterActivity welfare = Robolectric.buildActivity(WelfareCenterActivity.class).setup().get();
        welfare.findViewById(R.id.mywelfare_text).performClick();
        Intent open = shadowOf(welfare).getNextStartedActivity();
        // The Intent captured from the click is used to build the next screen, so any extras it
        // carries reach MyWelfareActivity unchanged.
        MyWelfareActivity mine = Robolectric.buildActivity(MyWelfareActivity.class, open).setup().get();
        String url = shadowOf((android.webkit.WebView) mine.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://auth.example/authentication.do?appid=YOUR_APP_ID&ticket="));
        assertTrue(url, url.endsWith("&busiUrl=http://events.example/s/welfare_app/mywelfare.html&action=authenticate"));
        assertTrue(GameToolsSupport.page(url).contains("<h1>我的福利</h1><p>alice 已登录</p>"));
        // On the user's own welfare page, the link that would open that same page is hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.mywelfare_text).getVisibility());
    }

    @Test
    public void theDailyLoadsItsPageWithTheClientBridgeAndTheAvatarOpensTheCenter() throws Exception {
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Daily4BrotherYActivity.class);
        Daily4BrotherYActivity daily = Robolectric.buildActivity(Daily4BrotherYActivity.class, start).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) daily.findViewById(R.id.webview);
        assertEquals("http://huabao.example/wap", shadowOf(web).getLastLoadedUrl());
        assertTrue(GameToolsSupport.page("http://huabao.example/wap").contains("<h1>歪弟日报</h1>"));
        // The page is expected to reach the app through a JavaScript interface registered under
        // the name "client", and that object must be an HTMLEvent.
        assertTrue(shadowOf(web).getJavascriptInterface("client") instanceof com.duowan.webapp.logic.HTMLEvent);
        daily.findViewById(R.id.avatar_iv).performClick();
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(daily).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, daily.findViewById(R.id.user_push_iv).getVisibility());
    }

    @Test
    public void backOnTheDailyGoesBackAPage() {
        Daily4BrotherYActivity daily = Robolectric.buildActivity(Daily4BrotherYActivity.class).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) daily.findViewById(R.id.webview);
        web.loadUrl("http://huabao.example/wap/2");
        // The shadow WebView keeps no real history, so canGoBack is forced true. Back must then
        // call goBack exactly once and leave the activity running.
        shadowOf(web).setCanGoBack(true);
        daily.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!daily.isFinishing());
    }
}
