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

@RunWith(RobolectricTestRunner.class)
public class BaseSubModuleFragmentTest {

    private BaseSubModuleFragment show(String name) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Channel channel = new Channel(name, "12", name);
        channel.setChannelType(1);
        channel.setPrefectId(3);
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
        HttpStandIn.register("app.example", r -> {
            asked.add(r.path + " " + r.params);
            r.json("{\"list\":[{\"title\":\"第一\",\"pictureUrl\":\"http://img.example/1.png\"},"
                    + "{\"title\":\"第二\",\"pictureUrl\":\"http://img.example/2.png\"}]}");
        });

        BaseSubModuleFragment news = show("新闻");
        assertEquals("[/art/guide.do {tagId=12, tagType=1, prefectId=3}]", asked.toString());
        assertEquals(View.VISIBLE, news.headerView.getVisibility());
        assertEquals(2, news.dots.length);
        assertEquals("第一", news.bannerTitle.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, news.bannerPager.getCurrentItem());
        assertEquals("第二", news.bannerTitle.getText().toString());
        assertEquals(1, news.listView.getHeaderViewsCount() - 1);

        BaseSubModuleFragment headline = show("今日头条");
        assertTrue(asked.toString(), asked.get(1).startsWith("/art/getRelateGuide.do"));
        assertEquals(View.VISIBLE, headline.headerView.getVisibility());
    }
}
