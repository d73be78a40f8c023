/*
 * One Robolectric test follows the WebView of PrerogativeFragment through a login and a logout. At
 * each step it checks the last URL loaded and the page fetched for that URL through
 * GameToolsSupport.page. Login goes through AccountApi.login with a callback that stores "ok" or
 * the failure message in a one-slot array, which await polls.
 */
package com.duowan.webapp.ui.fragment;

import static com.duowan.webapp.ui.GameToolsSupport.await;
import static com.duowan.webapp.ui.GameToolsSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.duowan.webapp.DuowanApp;
import com.duowan.webapp.logic.AccountApi;
import com.duowan.webapp.util.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrerogativeFragmentTest {

    /** V7: the privilege tab loads the portal logged out, the auth page with the ticket (naming its user) after a login, the portal after logout. */
    @Test
    public void loadsThePortalOrTheAuthPageWithTheTicket() throws Exception {
        standin.StandIns.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrerogativeFragment tab = new PrerogativeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // While logged out, the tab loads the portal root.
        assertEquals("http://portal.example/", shadowOf(tab.webView).getLastLoadedUrl());
        assertTrue(page(shadowOf(tab.webView).getLastLoadedUrl()).contains("<h1>特权</h1>"));

        final String[] result = {null};
        AccountApi.login(host, AccountApi.buildLoginParams("alice", "alice123"), new AccountApi.Callback() {
            public void onSuccess() {
                result[0] = "ok";
            }

            public void onFailure(String message) {
                result[0] = message;
            }
        }).execute(false);
        await(() -> result[0] != null);
        assertEquals("ok", result[0]);
        // After the login the tab loads the authentication URL, with the token from
        // AccountHelper.getToken as ticket and the portal root as busiUrl.
        assertEquals("http://auth.example/authentication.do?appid=YOUR_APP_ID&ticket=" + new String(AccountHelper.getToken())
                + "&busiId=YOUR_BUSI_ID&busiUrl=http://portal.example/&action=authenticate", shadowOf(tab.webView).getLastLoadedUrl());
        String signedIn = page(shadowOf(tab.webView).getLastLoadedUrl());
        // The page fetched for that URL names the user, alice.
        assertTrue(signedIn, signedIn.contains("<h1>特权</h1><p>alice 已登录</p>"));

        DuowanApp.getInstance2().logout();
        // There is no await after logout, so the portal reload must already be the last loaded URL
        // when logout returns.
        assertEquals("http://portal.example/", shadowOf(tab.webView).getLastLoadedUrl());
    }
}
