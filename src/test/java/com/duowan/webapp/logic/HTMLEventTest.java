/*
 * Checks the JavaScript bridge object HTMLEvent that pages call: each bridge method should start
 * the matching activity with the page's values in its extras, show a dialog, or act on the
 * WebView. Started intents are popped from the host's shadow one at a time in start order, so each
 * assertion consumes the intent of the call just before it. The first test reaches the bridge the
 * way a page does, as the interface registered under "client" on a fragment's WebView; the others
 * construct HTMLEvent directly. The last test calls the bridge from a worker thread to show that
 * WebView work is handed to the main thread.
 */
package com.duowan.webapp.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.duowan.webapp.R;
import com.duowan.webapp.framework.view.imagepager.ImagePagerActivity;
import com.duowan.webapp.logic.model.Picture;
import com.duowan.webapp.ui.CommentActivity;
import com.duowan.webapp.ui.LolBoxAddFocusActivity;
import com.duowan.webapp.ui.LolBoxItemDetailActivity;
import com.duowan.webapp.ui.LolBoxWebActivity;
import com.duowan.webapp.ui.UserLoginActivity;
import com.duowan.webapp.ui.VideoPlayActivity;
import com.duowan.webapp.ui.fragment.PrerogativeFragment;
import com.duowan.webapp.ui.hero.HeroQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HTMLEventTest {

    /** W13: the page's bridge opens the picture viewer on its pictures, as a list of Picture the viewer reads. */
    @Test
    public void pictureCallsFromThePageOpenTheViewer() throws Exception {
        standin.StandIns.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its WebView and bridge exist before
        // the lookup below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PrerogativeFragment()).commitNow();
        // Fetches the object the fragment registered with addJavascriptInterface under the name
        // "client".
        HTMLEvent client = (HTMLEvent) shadowOf((WebView) host.findViewById(R.id.webview)).getJavascriptInterface("client");
        String first = "http://img.app.example/a.png", second = "http://img.app.example/b.png";

        // Passing the second URL as the current one should open the viewer at index 1 of the two
        // pictures.
        client.showPicture(new String[]{first, second}, second);
        Intent shown = shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(1, shown.getIntExtra("com.duowan.image_position", -1));
        // The pictures keep the array's order, so index 1 carries the second URL.
        assertEquals(second, shown.<Picture>getParcelableArrayListExtra("com.duowan.images").get(1).getCompressUrl());

        // init takes a single URL and should still open the viewer with a one-picture list.
        client.init(first);
        Intent one = shadowOf(host).getNextStartedActivity();
        ArrayList<Picture> pictures = one.getParcelableArrayListExtra("com.duowan.images");
        // The null check turns a missing extra into an assertion failure instead of a
        // NullPointerException.
        assertEquals(first, pictures == null ? null : pictures.get(0).getCompressUrl());
        // Building the viewer from that intent shows it accepts a single picture without finishing
        // at once.
        assertFalse(Robolectric.buildActivity(ImagePagerActivity.class, one).setup().get().isFinishing());
    }

    /** W13: the page's other calls open their screens with the page's values; login asks first. */
    @Test
    public void screenCallsFromThePageOpenTheirScreens() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HTMLEvent client = new HTMLEvent(host, new WebView(host));
        client.openCommentActivity("http://news.example/a.html");
        assertEquals("http://news.example/a.html", started(host, CommentActivity.class).getStringExtra("com.duowan.url"));
        // Both hero calls lead to HeroQueryActivity, each with its own name under heroEnName.
        client.openHeroDetailActivity("Annie");
        assertEquals("Annie", started(host, HeroQueryActivity.class).getStringExtra("heroEnName"));
        client.openHeroItemActivity("Garen");
        assertEquals("Garen", started(host, HeroQueryActivity.class).getStringExtra("heroEnName"));
        client.openWebViewActivity("http://portal.example/p");
        assertEquals("http://portal.example/p", started(host, LolBoxWebActivity.class).getStringExtra("page"));
        // The two-argument form also carries a title for the web screen.
        client.openWebViewActivity("http://portal.example/q", "战绩");
        assertEquals("战绩", started(host, LolBoxWebActivity.class).getStringExtra("title"));
        client.openZBItemActivity("1001");
        assertEquals("1001", started(host, LolBoxItemDetailActivity.class).getStringExtra("itemId"));
        // The video URL travels as the intent data and the two ids as extras.
        client.playVideo("http://video.app.example/v.mp4", "uu1", "vu1");
        Intent play = started(host, VideoPlayActivity.class);
        assertEquals("http://video.app.example/v.mp4", play.getDataString());
        assertEquals("uu1", play.getStringExtra("com.duowan.letvuu"));
        assertEquals("vu1", play.getStringExtra("com.duowan.letvvu"));
        client.openBindActivity();
        started(host, LolBoxAddFocusActivity.class);
        client.gotoLogin();
        // gotoLogin starts nothing until the dialog is confirmed; its positive button then opens
        // the login screen once the looper runs.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started(host, UserLoginActivity.class);
    }

    /** The page's stored values and its back call reach the WebView on the main thread, as a WebView requires. */
    @Test
    public void valuesAndBackFromThePageRunOnTheMainThread() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commit writes synchronously, unlike apply, so the values are stored before the bridge
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putString("lol_main_sn", "xc1").putString("lol_main_pn", "Alice").commit();
        final List<Thread> callers = new ArrayList<>();
        // The overrides record which thread each WebView call the bridge makes runs on.
        WebView view = new WebView(host) {
            @Override
            public void loadUrl(String url) {
                callers.add(Thread.currentThread());
                super.loadUrl(url);
            }

            @Override
            public boolean canGoBack() {
                callers.add(Thread.currentThread());
                return false;
            }
        };
        host.setContentView(view);
        final HTMLEvent client = new HTMLEvent(host, view);
        // JavaScript interface methods are called on a thread other than the main one, so the
        // bridge is driven from a separate thread here.
        Thread bridge = new Thread(() -> {
            client.getCurrentSnPn("show");
            client.goBack();
        });
        bridge.start();
        bridge.join();
        // The bridge only posts its WebView work; it runs here, on the test thread, which
        // Robolectric uses as the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Two entries, both the test thread: loadUrl from getCurrentSnPn and canGoBack from
        // goBack.
        assertEquals(Arrays.asList(Thread.currentThread(), Thread.currentThread()), callers);
        // The stored pn and sn values become the arguments of the named callback, pn first.
        assertEquals("javascript:show('Alice','xc1')", shadowOf(view).getLastLoadedUrl());
        // canGoBack returned false, so goBack finishes the host instead of stepping back in the
        // page.
        assertTrue(host.isFinishing());
    }

    /**
     * Pops the next started intent and asserts its target, so calls must be checked in the order
     * they were made.
     */
    private static Intent started(FragmentActivity host, Class<?> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
