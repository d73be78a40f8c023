package com.duowan.webapp.ui.fragment;

import static com.duowan.webapp.ui.GameToolsSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.duowan.webapp.logic.model.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTemplateFragmentTest {

    /** V5: a video channel page refreshes, says it is at the last page on load more, and a tap opens the detail. */
    @Test
    public void videoListRefreshesLoadsMoreAndOpensDetail() throws Exception {
        standin.StandIns.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Channel channel = new Channel("解说", "201", "");
        channel.setChannelType(2);
        Bundle args = new Bundle();
        args.putParcelable("com.duowan.channel", channel);
        final VideoTemplateFragment fragment = new VideoTemplateFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> fragment.adapter.getCount() == 2);
        assertEquals(1, fragment.videoList.getPageNo());
        fragment.onLoadMore();
        await(() -> "亲,已经是最后一页了..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, fragment.adapter.getCount());
        fragment.adapter.getView(1, null, fragment.listView).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("com.duowan.webapp.ui.VideoDetailActivity", opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("index", -1));
        assertEquals(2, opened.getParcelableArrayListExtra("com.duowan.video").size());
    }
}
