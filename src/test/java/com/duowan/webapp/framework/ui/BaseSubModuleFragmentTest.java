/*
 * Checks that a channel page requests its banner for its own channel and shows the banner header
 * with one dot per item and a title that follows the page. It also checks that the banner turns
 * every few seconds on its own and that the headline channel asks a different endpoint. Requests
 * to app.example are logged, then answered by WebappServer.
 */
package com.duowan.webapp.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.duowan.webapp.logic.model.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.HttpStandIn;
import standin.WebappServer;

@RunWith(RobolectricTestRunner.class)
public class BaseSubModuleFragmentTest {

    /**
     * Builds a type-1 channel with id "101" and passes it as a parcelable argument. It commits the
     * fragment, then polls up to 200 times at 25 ms until headerView becomes visible.
     */
    private BaseSubModuleFragment show(String name) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Channel channel = new Channel(name, "101", name);
        channel.setChannelType(1);
        Bundle args = new Bundle();
        args.putParcelable("com.duowan.channel", channel);
        BaseSubModuleFragment fragment = new BaseSubModuleFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 200 && fragment.headerView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return fragment;
    }

    @Test
    public void everyChannelPageGetsItsBannerAndTheBannerTurnsByItself() throws Exception {
        standin.StandIns.start();
        List<String> asked = new ArrayList<>();
        WebappServer server = WebappServer.start();
        HttpStandIn.register("app.example", r -> {
            // Each request is logged as its path and params before being answered.
            asked.add(r.path + " " + r.params);
            server.answer(r);
        });

        BaseSubModuleFragment news = show("要闻");
        // Exactly one request so far, carrying the channel id, type 1 and prefectId 0.
        assertEquals("[/art/guide.do {tagId=101, tagType=1, prefectId=0}]", asked.toString());
        assertEquals(View.VISIBLE, news.headerView.getVisibility());
        assertEquals(2, news.dots.length);
        assertEquals("示例新版本今日上线", news.bannerTitle.getText().toString());
        // Four seconds of looper time move the banner to page 1, and the title follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, news.bannerPager.getCurrentItem());
        assertEquals("夏季赛程公布", news.bannerTitle.getText().toString());
        assertEquals(1, news.listView.getHeaderViewsCount() - 1);

        BaseSubModuleFragment headline = show("今日头条");
        // The headline channel's request, index 1 in the log, goes to getRelateGuide.
        assertTrue(asked.toString(), asked.get(1).startsWith("/art/getRelateGuide.do"));
        assertEquals(View.VISIBLE, headline.headerView.getVisibility());
    }
}
