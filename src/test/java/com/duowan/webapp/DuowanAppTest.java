/*
 * Runs the manifest's application class under Robolectric and checks app-wide duties: the
 * singletons wired at startup, logout, exit, and the binder service that hands out the token.
 * signIn seeds the state that logout must clear: a saved user, plus the passport and accessToken
 * entries in the "account" preferences. Tests that listen on the EventBus unregister in finally,
 * so a failing call does not leave the listener registered for later tests.
 */
package com.duowan.webapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.bbs.AppContext;
import com.duowan.bbs.bean.Friend;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventListener;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.logic.AppComponents;
import com.duowan.webapp.logic.LogicManager;
import com.duowan.webapp.logic.service.OfferTokenService;
import com.duowan.webapp.logic.service.OfflineDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DuowanAppTest {

    /**
     * The cast holds only because the manifest names DuowanApp as the application class.
     */
    private final DuowanApp app = (DuowanApp) RuntimeEnvironment.getApplication();

    private void signIn() {
        Friend user = new Friend();
        user.setUid(7);
        user.setUsername("alice");
        app.saveLoginUser(user);
        // commit writes synchronously, so the token is in place before the test goes on.
        app.getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("passport", "alice").putString("accessToken", "token-7").commit();
    }

    /** W1: the manifest's application starts every part on the one running instance. */
    @Test
    public void startSetsUpEveryPartOnTheOneApplication() {
        // The three accessors must all return this same object, and the other singletons must
        // exist by the time the test runs.
        assertSame(app, DuowanApp.getInstance2());
        assertSame(app, DuowanApp.getInstance());
        assertSame(app, AppContext.getInstance());
        assertNotNull(DwyxApplication.getInstance());
        assertNotNull(LogicManager.instance);
        assertNotNull(AppComponents.getInstance().getFileDownloader());
        com.duowan.webapp.util.ToastUtils.show("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    /** W2: logout clears session, tokens, cookies and live prefs before LOGOUT is heard. */
    @Test
    public void logoutClearsTheAccountAndIsHeard() {
        signIn();
        CookieManager.getInstance().setCookie("http://portal.example/", "ticket=abc");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("live_username", "alice").putString("live_password", "secret").commit();
        final List<Boolean> heard = new ArrayList<Boolean>();
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(EventType type, Object data) {
                if (type == EventType.LOGOUT) {
                    // This records the login state at the moment LOGOUT is delivered. A false
                    // value proves the session was cleared before the event was raised.
                    heard.add(app.isLoggedIn());
                }
            }
        };
        EventBus.register(listener);
        try {
            app.logout();
        } finally {
            EventBus.unregister(listener);
        }
        // Exactly one LOGOUT event must be heard.
        assertEquals(1, heard.size());
        assertFalse(heard.get(0));
        assertNull(com.duowan.webapp.util.AccountHelper.getToken());
        assertNull(CookieManager.getInstance().getCookie("http://portal.example/"));
        // The live credentials are overwritten with empty strings; had they been removed, the null
        // default would come back instead.
        assertEquals("", prefs.getString("live_username", null));
        assertEquals("", prefs.getString("live_password", null));
    }

    /** W3: exit stops the offline service and, once the reports are sent, ends the registered screens. */
    @Test
    public void exitStopsTheServiceAndEndsRegisteredActivities() {
        Activity open = Robolectric.buildActivity(Activity.class).setup().get();
        Activity closed = Robolectric.buildActivity(Activity.class).setup().get();
        app.addActivity(open);
        app.addActivity(closed);
        // The removed activity is no longer registered, so exit must leave it running.
        app.removeActivity(closed);
        app.exit();
        // The shadow records stopService calls, and the first one must name the offline download
        // service.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(OfflineDownloadService.class.getName(), stopped.getComponent().getClassName());
        // Activities are finished by work queued on the main looper, so it is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(open.isFinishing());
        assertFalse(closed.isFinishing());
    }

    /** W42: other apps get the signed-in account's token from the service, and nothing after logout. */
    @Test
    public void tokenServiceOffersTheTokenUntilLogout() throws Exception {
        signIn();
        OfferTokenService service = Robolectric.buildService(OfferTokenService.class).create().get();
        // The binder from onBind is called directly, as a client in another app would call it.
        IBinder binder = service.onBind(new Intent());
        // The expected reply is the accessToken saved by signIn, as UTF-8 bytes.
        assertArrayEquals("token-7".getBytes(StandardCharsets.UTF_8), askToken(binder));
        app.logout();
        // After logout the reply carries a null array, not an empty one.
        assertNull(askToken(binder));
    }

    private static byte[] askToken(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // transact returns true only when the service handled the code.
            assertTrue(binder.transact(com.duowan.bbs.common.OfferTokenService.GET_TOKEN, data, reply, 0));
            // The reply is rewound to the start before reading, since writing left its position at
            // the end.
            reply.setDataPosition(0);
            // A 0 int comes before the payload; it matches the header Parcel.writeNoException
            // writes.
            assertEquals(0, reply.readInt());
            // createByteArray returns null when a null array was written, which is how the logout
            // case shows.
            return reply.createByteArray();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
