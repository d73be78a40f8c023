package com.duowan.webapp.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.Channel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Waits for background answers, shows a channel's list page, and follows a player, for the tests. */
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
