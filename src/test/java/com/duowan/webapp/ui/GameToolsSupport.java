package com.duowan.webapp.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.Channel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Waits for background answers, shows a channel's list page, finds and taps a shown row, follows a player, and reads the page a web view was given, for the tests. */
public final class GameToolsSupport {
    private GameToolsSupport() {
    }

    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** The row at the position as the list shows it on the screen; fails when it is not seen. */
    public static View shownRow(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " is not shown", row != null && row.getHeight() > 0 && row.getTop() < list.getHeight());
        return row;
    }

    /** Taps the row at the position as the user does. */
    public static void tap(AdapterView<?> list, int position) {
        list.performItemClick(shownRow(list, position), position, list.getItemIdAtPosition(position));
    }

    /** The text that the stand-ins answer for a page's address (also with an error status). */
    public static String page(String url) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try (java.io.InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** A channel's list page (type 1 news, 2 videos) on a screen of its own, as the channel tabs show it. */
    public static <T extends Fragment> T channelPage(T page, String name, String id, int type) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Channel channel = new Channel(name, id, "");
        channel.setChannelType(type);
        Bundle args = new Bundle();
        args.putParcelable("com.duowan.channel", channel);
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    public static Uri focus(String server, String sn, String pn) {
        ContentValues values = new ContentValues();
        values.put("serverName", server);
        values.put("sn", sn);
        values.put("pn", pn);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(DbContract.HERO_FOCUS_URI, values);
    }
}
